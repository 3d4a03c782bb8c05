/*
 * Represents one revenue record as returned by list and get. It holds the bank id and resolved
 * bank name, the year and quarter with their joined time label, the stored currency, and the
 * revenue as a formatted string converted into the requested currency. Setters return this for
 * chaining, and fastjson writes bankId and bankName as bank_id and bank_name.
 */
package com.garnotor.commision.web.api.revenue;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RevenueDTO implements Serializable{

    private Integer id;
    @JSONField(name = "bank_id")
    private Integer bankId;
    @JSONField(name = "bank_name")
    private String bankName;
    private String year;
    private String quarter;
    /**
     * Year and quarter joined by a hyphen.
     */
    private String time;
    /**
     * The record's stored currency, which need not match the currency that revenue was converted
     * into.
     */
    private String currency;
    private String revenue;

    /**
     * Filled only when detail lines are requested, as list does; get leaves it null.
     */
    private List<RevenueDetailDTO> revenueDetailList;


    public Integer getId() {
        return id;
    }

    public RevenueDTO setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getBankName() {
        return bankName;
    }

    public RevenueDTO setBankName(String bankName) {
        this.bankName = bankName;
        return this;
    }

    public String getYear() {
        return year;
    }

    public RevenueDTO setYear(String year) {
        this.year = year;
        return this;
    }

    public String getQuarter() {
        return quarter;
    }

    public RevenueDTO setQuarter(String quarter) {
        this.quarter = quarter;
        return this;
    }

    public String getRevenue() {
        return revenue;
    }

    public RevenueDTO setRevenue(String revenue) {
        this.revenue = revenue;
        return this;
    }

    public String getTime() {
        return time;
    }

    public RevenueDTO setTime(String time) {
        this.time = time;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public RevenueDTO setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public Integer getBankId() {
        return bankId;
    }

    public RevenueDTO setBankId(Integer bankId) {
        this.bankId = bankId;
        return this;
    }

    public List<RevenueDetailDTO> getRevenueDetailList() {
        return revenueDetailList;
    }

    public RevenueDTO setRevenueDetailList(List<RevenueDetailDTO> revenueDetailList) {
        this.revenueDetailList = revenueDetailList;
        return this;
    }
}
