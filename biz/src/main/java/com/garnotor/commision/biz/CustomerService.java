/*
 * Declares customer and customer-account operations, which CustomerServiceImpl backs with
 * CustomerDAO and CustomerAccountDAO.
 */
package com.garnotor.commision.biz;

import com.garnotor.commision.dal.CustomerAccountDO;
import com.garnotor.commision.dal.CustomerDO;

import java.util.List;

public interface CustomerService {
    List<CustomerDO> listAllCustomer();

    List<CustomerAccountDO> listAllAccount(Integer bankId);

    CustomerAccountDO getCustomerAccountByAccount(String account);

    Integer addCustomerAccount(CustomerAccountDO accountDO);

    CustomerAccountDO getCustomerAccountById(Integer customerAccountId);

    /**
     * Only assembles an unsaved account; pass the result to addCustomerAccount to store it.
     */
    CustomerAccountDO buildAccountDO(Integer bankId, String account, Integer agentId, Integer creator);

    void updateCustomerAccount(CustomerAccountDO customerAccountDO);

    List<CustomerAccountDO> listByAgentId(Integer agentId);

    void deleteAccount(Integer id);

    /**
     * Returns one account, matched on both bank id and account.
     */
    CustomerAccountDO listByBankAndAccount(Integer bankId, String account);
}
