/*
 * Declares bank reads: every bank, or the banks with given ids.
 */
package com.garnotor.commision.biz;

import com.garnotor.commision.dal.BankDO;

import java.util.List;

public interface BankService {

    List<BankDO> listAll();

    List<BankDO> listByIds(List<Integer> asList);
}
