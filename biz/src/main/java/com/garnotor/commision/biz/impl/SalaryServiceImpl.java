/*
 * Passes salary reads and writes to SalaryDAO, returning without a DAO call when a delete or
 * insert list is null or empty, and builds per-agent salary summaries. listSalaryDetail adds each
 * row's own and manager amounts into one total per agent and optionally keeps only the requested
 * agent. It then joins each total with that agent's record and formats it to two decimals.
 */
package com.garnotor.commision.biz.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.garnotor.commision.biz.AgentService;
import com.garnotor.commision.biz.SalaryService;
import com.garnotor.commision.biz.model.SalaryDetailBO;
import com.garnotor.commision.common.enums.RoleEnum;
import com.garnotor.commision.dal.AgentDO;
import com.garnotor.commision.dal.SalaryDO;
import com.garnotor.commision.dal.mapper.SalaryDAO;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SalaryServiceImpl implements SalaryService {

    @Autowired
    private SalaryDAO salaryDAO;
    @Autowired
    private AgentService agentService;

    private static final ThreadLocal<DecimalFormat> df = ThreadLocal.withInitial(() -> new DecimalFormat("0.00"));

    @Override
    public List<SalaryDO> listByRevenueId(Integer revenueId) {
        return salaryDAO.listByRevenueId(revenueId);
    }

    @Override
    public List<SalaryDO> listByRevenueIds(List<Integer> revenueIdList, Integer accountId) {
        return salaryDAO.listByRevenueIds(revenueIdList, accountId);
    }

    @Override
    public void deleteByRevenueIds(List<Integer> revenueIdList) {
        if (CollectionUtils.isEmpty(revenueIdList)){ return; }
        salaryDAO.deleteByRevenueIds(revenueIdList);
    }

    @Override
    public void batchInsert(List<SalaryDO> salaryDOList) {
        if (CollectionUtils.isEmpty(salaryDOList)){ return; }
        salaryDAO.batchInsert(salaryDOList);
    }

    @Override
    public List<SalaryDetailBO> listSalaryDetail(List<SalaryDO> salaryDOList, Integer agentId) {
        // Each row can credit two agents, the owning agent and the manager. For example, rows (own
        // 5: "100.5", manager 7: "20") and (own 5: "50") give agent 5 a total of 150.5 and agent 7
        // a total of 20.0. A null id or blank amount skips that half of the row, and a non-numeric
        // amount makes Double.valueOf throw.
        Map<Integer, Double> agentSalaryMap = Maps.newHashMapWithExpectedSize(salaryDOList.size());
        for (SalaryDO salaryDO: salaryDOList){
            if (salaryDO.getOwnId() != null && StringUtils.isNotBlank(salaryDO.getOwnSalary())){
                agentSalaryMap.merge(salaryDO.getOwnId(), Double.valueOf(salaryDO.getOwnSalary()), Double::sum);
            }
            if (salaryDO.getManagerId() != null && StringUtils.isNotBlank(salaryDO.getManagerSalary())){
                agentSalaryMap.merge(salaryDO.getManagerId(), Double.valueOf(salaryDO.getManagerSalary()), Double::sum);
            }
        }
        // Totals are still summed over all rows and only the requested agent's total is kept; an
        // agent with no amounts yields an empty list.
        if (agentId != null){
            Double salary = agentSalaryMap.get(agentId);
            agentSalaryMap.clear();
            if (salary != null){
                agentSalaryMap.put(agentId, salary);
            }
        }
        List<SalaryDetailBO> details = Lists.newArrayListWithExpectedSize(agentSalaryMap.size());
        // Agents are loaded with both filters null; output order follows the HashMap's iteration,
        // not the order of the input rows.
        Map<Integer, AgentDO> agentMap = agentService.listAll(null, null).stream().collect(Collectors.toMap(AgentDO::getId, Function.identity()));
        for (Map.Entry<Integer, Double> entry: agentSalaryMap.entrySet()){
            AgentDO agentDO = agentMap.get(entry.getKey());
            SalaryDetailBO detailDTO = new SalaryDetailBO();
            detailDTO.setId(agentDO.getId());
            detailDTO.setName(agentDO.getName());
            detailDTO.setRole(agentDO.getRole());
            // Enum.valueOf throws IllegalArgumentException if the stored role is not the name of a
            // RoleEnum constant.
            detailDTO.setRoleName(Enum.valueOf(RoleEnum.class, agentDO.getRole()).getName());
            // A total of 150.5 is formatted as "150.50".
            detailDTO.setSalary(df.get().format(entry.getValue()));
            detailDTO.setComment(agentDO.getComment());
            details.add(detailDTO);
        }
        return details;
    }
}
