/*
 * Declares salary operations: reading, deleting and bulk-inserting salary rows by revenue id, and
 * summing salary rows into per-agent details, optionally for one agent.
 */
package com.garnotor.commision.biz;

import com.garnotor.commision.biz.model.SalaryDetailBO;
import com.garnotor.commision.dal.SalaryDO;

import java.util.List;

public interface SalaryService {

    List<SalaryDO> listByRevenueId(Integer revenueId);

    List<SalaryDO> listByRevenueIds(List<Integer> revenueIdList, Integer accountId);

    void deleteByRevenueIds(List<Integer> revenueIdList);

    void batchInsert(List<SalaryDO> salaryDOList);

    List<SalaryDetailBO> listSalaryDetail(List<SalaryDO> salaryDOList, Integer agentId);

}
