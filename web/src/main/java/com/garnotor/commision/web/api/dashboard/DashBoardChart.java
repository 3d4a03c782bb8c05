/*
 * Serializable response for the dashboard chart view. It bundles the chart points, a revenue
 * ranking and a salary ranking. fastjson writes the two rankings under the snake_case keys
 * revenue_ranks and salary_ranks. Setters return this so that calls can be chained.
 */
package com.garnotor.commision.web.api.dashboard;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DashBoardChart implements Serializable {
    private List<ChartDTO> charts;
    /**
     * The list elements are RevenueRank and SalaryRank instances. Any of the three lists may be
     * null if never set.
     */
    @JSONField(name = "revenue_ranks")
    private List<RevenueRank> revenueRanks;
    @JSONField(name = "salary_ranks")
    private List<SalaryRank> salaryRanks;

    public List<ChartDTO> getCharts() {
        return charts;
    }

    public DashBoardChart setCharts(List<ChartDTO> charts) {
        this.charts = charts;
        return this;
    }

    public List<RevenueRank> getRevenueRanks() {
        return revenueRanks;
    }

    public DashBoardChart setRevenueRanks(List<RevenueRank> revenueRanks) {
        this.revenueRanks = revenueRanks;
        return this;
    }

    public List<SalaryRank> getSalaryRanks() {
        return salaryRanks;
    }

    public DashBoardChart setSalaryRanks(List<SalaryRank> salaryRanks) {
        this.salaryRanks = salaryRanks;
        return this;
    }
}
