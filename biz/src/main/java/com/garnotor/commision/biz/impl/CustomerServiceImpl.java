/*
 * Spring service implementing CustomerService over two injected DAOs: CustomerDAO serves the
 * customer read and CustomerAccountDAO serves every account operation. Creating an account takes
 * two calls: buildAccountDO fills a new object, then addCustomerAccount inserts it and reads back
 * its id.
 */
package com.garnotor.commision.biz.impl;

import com.garnotor.commision.biz.CustomerService;
import com.garnotor.commision.dal.CustomerAccountDO;
import com.garnotor.commision.dal.CustomerDO;
import com.garnotor.commision.dal.mapper.CustomerAccountDAO;
import com.garnotor.commision.dal.mapper.CustomerDAO;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerServiceImpl implements CustomerService {

    @Autowired
    private CustomerDAO customerDAO;

    @Autowired
    private CustomerAccountDAO customerAccountDAO;

    @Override
    public List<CustomerDO> listAllCustomer() {
        return customerDAO.listAll();
    }

    @Override
    public List<CustomerAccountDO> listAllAccount(Integer bankId) {
        return customerAccountDAO.listAll(bankId);
    }

    @Override
    public CustomerAccountDO getCustomerAccountByAccount(String account) {
        return customerAccountDAO.getByAccount(account);
    }

    @Override
    public Integer addCustomerAccount(CustomerAccountDO accountDO) {
        customerAccountDAO.insertSelective(accountDO);
        // Returns the id held by the passed object, not the DAO's return value; it stays null
        // unless the caller set it or the mapper writes the generated key back.
        return accountDO.getId();
    }

    @Override
    public CustomerAccountDO getCustomerAccountById(Integer id) {
        return customerAccountDAO.getById(id);
    }

    @Override
    public CustomerAccountDO buildAccountDO(Integer bankId, String account, Integer agentId,Integer creator) {
        CustomerAccountDO customerAccountDO = new CustomerAccountDO();
        customerAccountDO.setBankId(bankId);
        customerAccountDO.setAccount(account);
        customerAccountDO.setAgentId(agentId);
        customerAccountDO.setCreator(creator);
        // Stamps the creation time from this JVM's clock when the object is built, so a delay
        // before the insert is not reflected.
        customerAccountDO.setGmtCreate(new Date());
        return customerAccountDO;
    }

    @Override
    public void updateCustomerAccount(CustomerAccountDO customerAccountDO) {
        // Uses the non-selective update, so null fields in the object are written too; load the
        // account first when changing only some fields.
        customerAccountDAO.updateByPrimaryKey(customerAccountDO);
    }

    @Override
    public List<CustomerAccountDO> listByAgentId(Integer agentId) {
        return customerAccountDAO.listByAgentId(agentId);
    }

    @Override
    public void deleteAccount(Integer id) {
        customerAccountDAO.deleteByPrimaryKey(id);
    }

    @Override
    public CustomerAccountDO listByBankAndAccount(Integer bankId, String account) {
        return customerAccountDAO.listByBankAndAccount(bankId,account);
    }

}
