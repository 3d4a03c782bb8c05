/*
 * Holds one salary summary row: an Integer id, the year and quarter, and the revenue and salary
 * totals as strings. Setters return the same object so they can be chained. fastjson maps
 * totalRevenue and totalSalary to total_revenue and total_salary, while id, year and quarter keep
 * their field names.
 */
package com.garnotor.commision.web.api.salary;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SalaryDTO implements Serializable {

    /**
     * A boxed Integer, so it stays null until a caller sets it.
     */
    private Integer id;
    private String year;
    private String quarter;
    @JSONField(name = "total_revenue")
    private String totalRevenue;
    @JSONField(name = "total_salary")
    private String totalSalary;

    public Integer getId() {
        return id;
    }

    public SalaryDTO setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getYear() {
        return year;
    }

    public SalaryDTO setYear(String year) {
        this.year = year;
        return this;
    }

    public String getQuarter() {
        return quarter;
    }

    public SalaryDTO setQuarter(String quarter) {
        this.quarter = quarter;
        return this;
    }

    public String getTotalRevenue() {
        return totalRevenue;
    }

    public SalaryDTO setTotalRevenue(String totalRevenue) {
        this.totalRevenue = totalRevenue;
        return this;
    }

    public String getTotalSalary() {
        return totalSalary;
    }

    public SalaryDTO setTotalSalary(String totalSalary) {
        this.totalSalary = totalSalary;
        return this;
    }
}
