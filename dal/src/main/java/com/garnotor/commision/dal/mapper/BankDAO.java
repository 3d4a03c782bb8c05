/*
 * Declares the MyBatis mapper for bank records: the standard key-based CRUD plus two list reads.
 */
package com.garnotor.commision.dal.mapper;

import com.garnotor.commision.dal.BankDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface BankDAO {
    int deleteByPrimaryKey(Integer id);

    int insert(BankDO record);

    int insertSelective(BankDO record);

    BankDO selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(BankDO record);

    int updateByPrimaryKey(BankDO record);

    List<BankDO> listAll();

    /**
     * The ids list is passed to the statement under the name "ids".
     */
    List<BankDO> listByIds(@Param("ids") List<Integer> ids);
}
