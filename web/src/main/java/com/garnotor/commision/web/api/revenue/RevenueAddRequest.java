/*
 * Carries the body of a request that records one bank's revenue for a given year and quarter,
 * checked by Bean Validation before use. The bank comes in under the JSON key bank_id and the
 * other fields under their own names, and the setters return this for chaining.
 */
package com.garnotor.commision.web.api.revenue;

import com.alibaba.fastjson.annotation.JSONField;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * Revenue of one bank for one year and quarter. Every field is required; revenue must parse as a
 * number and is stored with two decimals.
 */
public class RevenueAddRequest {
    @NotNull
    @JSONField(name = "bank_id")
    private Integer bankId;

    @NotBlank
    private String year;

    @NotBlank
    private String quarter;

    /**
     * The currency code the revenue is given in; here it only has to be non-blank.
     */
    @NotBlank
    private String currency;

    /**
     * Kept as text so the amount the client typed is not rounded by a floating-point conversion
     * before the service parses it.
     */
    @NotBlank
    private String revenue;

    public Integer getBankId() {
        return bankId;
    }

    public RevenueAddRequest setBankId(Integer bankId) {
        this.bankId = bankId;
        return this;
    }

    public String getYear() {
        return year;
    }

    public RevenueAddRequest setYear(String year) {
        this.year = year;
        return this;
    }

    public String getQuarter() {
        return quarter;
    }

    public RevenueAddRequest setQuarter(String quarter) {
        this.quarter = quarter;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public RevenueAddRequest setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public String getRevenue() {
        return revenue;
    }

    public RevenueAddRequest setRevenue(String revenue) {
        this.revenue = revenue;
        return this;
    }
}
