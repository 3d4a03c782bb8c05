/*
 * Declares revenue operations: revenue records filtered by bank, year and quarter, and the detail
 * rows that belong to a revenue id.
 */
package com.garnotor.commision.biz;

import com.garnotor.commision.dal.RevenueDO;
import com.garnotor.commision.dal.RevenueDetailBO;
import com.garnotor.commision.dal.RevenueDetailDO;

import java.io.InputStream;
import java.util.List;

public interface RevenueService {

    int total(Integer bank, String year, String quarter);

    void add(RevenueDO revenueDO);

    List<RevenueDO> list(Integer bankId, String year, String quarter);

    RevenueDO get(Integer id);

    void update(RevenueDO revenueDO);

    List<RevenueDetailBO> listRevenueDetailBO(List<Integer> revenueIdList);

    /**
     * Takes detail data as a raw InputStream for one year and quarter, with the creator id.
     */
    void importRevenueDetail(String year, String quarter, Integer creator, InputStream inputStream);

    /**
     * Looks up a single revenue by the same three filters that list takes.
     */
    RevenueDO getByKey(Integer bankId, String year, String quarter);

    void delete(Integer revenueId);

    /**
     * This overload returns RevenueDetailBO rows for one revenue; the list overload below returns
     * plain RevenueDetailDO rows for many revenues.
     */
    List<RevenueDetailBO> listRevenueDetail(Integer revenueId);

    List<RevenueDetailBO> listDetail(Integer revenueId, String customerName);

    void addDetail(RevenueDetailDO detailDO);

    void updateDetail(RevenueDetailDO revenueDetailDO);

    void deleteDetail(Integer detailId);

    List<RevenueDetailDO> listByRevenueId(Integer revenueId);

    List<RevenueDO> listByYearAndQuarter(String year, String quarter);

    List<RevenueDetailDO> listRevenueDetail(List<Integer> revenueIdList);

    List<RevenueDetailBO> listAccountSalary(Integer accountId,String year, String quarter);

    List<RevenueDO> listByYears(List<String> queryYearList);
}
