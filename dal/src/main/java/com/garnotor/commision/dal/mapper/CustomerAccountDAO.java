/*
 * Declares the MyBatis mapper for customer accounts. Besides the key-based CRUD, it looks accounts
 * up by account string, by agent, or by bank and account together.
 */
package com.garnotor.commision.dal.mapper;

import com.garnotor.commision.dal.CustomerAccountDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface CustomerAccountDAO {
    int deleteByPrimaryKey(Integer id);

    int insert(CustomerAccountDO record);

    int insertSelective(CustomerAccountDO record);

    CustomerAccountDO selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(CustomerAccountDO record);

    int updateByPrimaryKey(CustomerAccountDO record);

    /**
     * The only filter is bankId, so this lists accounts per bank rather than every account.
     */
    List<CustomerAccountDO> listAll(@Param("bankId") Integer bankId);

    /**
     * Returns one record, and MyBatis throws if more than one row matches.
     */
    CustomerAccountDO getByAccount(@Param("account") String account);

    CustomerAccountDO getById(@Param("id") Integer id);

    List<CustomerAccountDO> listByAgentId(@Param("agentId") Integer agentId);

    /**
     * Returns a single record despite the name, so more than one matching row makes MyBatis throw.
     */
    CustomerAccountDO listByBankAndAccount(@Param("bankId") Integer bankId, @Param("account") String account);
}
