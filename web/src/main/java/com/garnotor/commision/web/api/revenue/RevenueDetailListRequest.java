/*
 * Holds the filters for listing revenue detail rows: the revenue id and customer account number go
 * unchanged to RevenueService.listDetail, and currency selects the target of amount conversion.
 */
package com.garnotor.commision.web.api.revenue;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RevenueDetailListRequest implements Serializable {


    /**
     * Bound from the customer_account key of the request body.
     */
    @JSONField(name = "customer_account")
    private String customerAccount;
    @JSONField(name = "revenue_id")
    private Integer revenueId;
    /**
     * Optional; when null the list endpoint converts amounts into HKD.
     */
    private String currency;

    public String getCustomerAccount() {
        return customerAccount;
    }

    public RevenueDetailListRequest setCustomerAccount(String customerAccount) {
        this.customerAccount = customerAccount;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public RevenueDetailListRequest setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public Integer getRevenueId() {
        return revenueId;
    }

    public RevenueDetailListRequest setRevenueId(Integer revenueId) {
        this.revenueId = revenueId;
        return this;
    }
}
