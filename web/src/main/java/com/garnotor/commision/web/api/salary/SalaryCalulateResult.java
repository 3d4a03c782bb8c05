/*
 * Carries one year-and-quarter salary calculation result: the period, the revenue and salary
 * totals as strings, and a list of per-person SalaryDetailBO rows. Each setter returns this, so a
 * caller can chain them. fastjson writes the two totals under snake_case keys and leaves the other
 * fields under their own names.
 */
package com.garnotor.commision.web.api.salary;

import com.alibaba.fastjson.annotation.JSONField;
import com.garnotor.commision.biz.model.SalaryDetailBO;

import java.io.Serializable;
import java.util.List;

public class SalaryCalulateResult implements Serializable {

    private String year;
    private String quarter;
    @JSONField(name = "total_revenue")
    private String totalRevenue;
    @JSONField(name = "total_salary")
    private String totalSalary;
    /**
     * The setter stores the list reference it is given, so later changes to that list show up here
     * too.
     */
    private List<SalaryDetailBO> details;

    public String getYear() {
        return year;
    }

    public SalaryCalulateResult setYear(String year) {
        this.year = year;
        return this;
    }

    public String getQuarter() {
        return quarter;
    }

    public SalaryCalulateResult setQuarter(String quarter) {
        this.quarter = quarter;
        return this;
    }

    public String getTotalRevenue() {
        return totalRevenue;
    }

    public SalaryCalulateResult setTotalRevenue(String totalRevenue) {
        this.totalRevenue = totalRevenue;
        return this;
    }

    public String getTotalSalary() {
        return totalSalary;
    }

    public SalaryCalulateResult setTotalSalary(String totalSalary) {
        this.totalSalary = totalSalary;
        return this;
    }

    public List<SalaryDetailBO> getDetails() {
        return details;
    }

    public SalaryCalulateResult setDetails(List<SalaryDetailBO> details) {
        this.details = details;
        return this;
    }
}
