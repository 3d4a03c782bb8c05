/*
 * Holds criteria for listing revenues: a bank id bound from the bank_id key, plus year, quarter,
 * currency and sorter kept as plain strings. Nothing is parsed or checked here, so each value
 * reaches its reader exactly as sent, null included, and each setter returns this for chaining.
 */
package com.garnotor.commision.web.api.revenue;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RevenueListRequest implements Serializable {
    @JSONField(name = "bank_id")
    private Integer bankId;
    private String year;
    private String currency;
    private String quarter;
    private String sorter;

    public Integer getBankId() {
        return bankId;
    }

    public RevenueListRequest setBankId(Integer bankId) {
        this.bankId = bankId;
        return this;
    }

    public String getYear() {
        return year;
    }

    public RevenueListRequest setYear(String year) {
        this.year = year;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public RevenueListRequest setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public String getSorter() {
        return sorter;
    }

    public RevenueListRequest setSorter(String sorter) {
        this.sorter = sorter;
        return this;
    }

    public String getQuarter() {
        return quarter;
    }

    public RevenueListRequest setQuarter(String quarter) {
        this.quarter = quarter;
        return this;
    }
}
