/*
 * Spring service implementing BankService by delegating both reads directly to the injected
 * BankDAO.
 */
package com.garnotor.commision.biz.impl;

import com.garnotor.commision.biz.BankService;
import com.garnotor.commision.dal.BankDO;
import com.garnotor.commision.dal.mapper.BankDAO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankServiceImpl implements BankService {

    @Autowired
    private BankDAO bankDAO;

    @Override
    public List<BankDO> listAll() {
        return bankDAO.listAll();
    }

    @Override
    public List<BankDO> listByIds(List<Integer> bankIds) {
        // The id list goes to BankDAO unchanged; a null or empty list gets no special handling
        // here.
        return bankDAO.listByIds(bankIds);
    }

}
