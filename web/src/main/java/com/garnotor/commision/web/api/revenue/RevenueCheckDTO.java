/*
 * Holds one bank's reconciliation row as returned by check: the bank name, the revenue, the sum of
 * its detail amounts and their absolute difference, with all amounts as formatted strings in the
 * requested currency. Setters return this so that calls can be chained.
 */
package com.garnotor.commision.web.api.revenue;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RevenueCheckDTO implements Serializable {

    private String bank;
    private String revenue;
    /**
     * fastjson serializes this field as total_amount; the other fields keep their own names.
     */
    @JSONField(name = "total_amount")
    private String totalAmount;
    private String difference;


    public String getRevenue() {
        return revenue;
    }

    public RevenueCheckDTO setRevenue(String revenue) {
        this.revenue = revenue;
        return this;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public RevenueCheckDTO setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
        return this;
    }

    public String getDifference() {
        return difference;
    }

    public RevenueCheckDTO setDifference(String difference) {
        this.difference = difference;
        return this;
    }

    public String getBank() {
        return bank;
    }

    public RevenueCheckDTO setBank(String bank) {
        this.bank = bank;
        return this;
    }
}
