/*
 * Declares the MyBatis mapper for customer records, with the key-based CRUD and one unfiltered
 * list.
 */
package com.garnotor.commision.dal.mapper;

import com.garnotor.commision.dal.CustomerDO;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface CustomerDAO {
    int deleteByPrimaryKey(Integer id);

    int insert(CustomerDO record);

    int insertSelective(CustomerDO record);

    CustomerDO selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(CustomerDO record);

    int updateByPrimaryKey(CustomerDO record);

    /**
     * Takes no arguments, so it returns every customer the statement selects.
     */
    List<CustomerDO> listAll();
}
