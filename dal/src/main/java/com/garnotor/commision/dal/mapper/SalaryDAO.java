/*
 * Declares the MyBatis mapper for salary split rows. Besides the key-based CRUD, it reads, deletes
 * and batch-inserts salaries by revenue id.
 */
package com.garnotor.commision.dal.mapper;

import com.garnotor.commision.dal.SalaryDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface SalaryDAO {
    int deleteByPrimaryKey(Integer id);

    int insert(SalaryDO record);

    int insertSelective(SalaryDO record);

    SalaryDO selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(SalaryDO record);

    int updateByPrimaryKey(SalaryDO record);

    List<SalaryDO> listByRevenueId(@Param("revenueId") Integer revenueId);

    /**
     * Adds an accountId argument to the revenue id list, bound as "revenueIdList" and "accountId".
     */
    List<SalaryDO> listByRevenueIds(@Param("revenueIdList") List<Integer> revenueIdList,
                                    @Param("accountId") Integer accountId);

    /**
     * Deletes by the same "revenueIdList" name that listByRevenueIds uses.
     */
    void deleteByRevenueIds(@Param("revenueIdList") List<Integer> revenueIdList);

    /**
     * Inserts all given SalaryDO rows in one call, with the list bound as "list".
     */
    void batchInsert(@Param("list") List<SalaryDO> salaryDOList);
}
