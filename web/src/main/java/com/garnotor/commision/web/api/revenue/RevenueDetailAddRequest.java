/*
 * Carries the input for adding one detail line to a revenue record. It holds the parent revenue
 * id, the bank, the amount and its currency, plus an optional order number, agent, customer
 * account id and account text. Constraint annotations mark the fields that validation requires.
 * JSONField names give the snake_case keys that fastjson maps, while bankId, which has no
 * JSONField, uses its field name. Setters return this for chaining.
 */
package com.garnotor.commision.web.api.revenue;

import com.alibaba.fastjson.annotation.JSONField;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class RevenueDetailAddRequest {

    @JSONField(name = "order_no")
    private String orderNo;

    /**
     * Required; links the detail line to its parent revenue record.
     */
    @NotNull
    @JSONField(name = "revenue_id")
    private Integer revenueId;

    @JSONField(name = "agent_id")
    private Integer agentId;

    /**
     * Refers to a customer account by id, while account below carries account text; neither field
     * is required.
     */
    @JSONField(name = "customer_account_id")
    private Integer customerAccountId;



    @JSONField(name = "account")
    private String account;

    @NotBlank
    private String currency;

    /**
     * Kept as text; it must be non-blank, but its numeric form is not checked here.
     */
    @NotBlank
    private String amount;

    /**
     * Required, and read from the key bankId because no JSON name is given.
     */
    @NotNull
    private Integer bankId;

    public String getOrderNo() {
        return orderNo;
    }

    public RevenueDetailAddRequest setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public Integer getRevenueId() {
        return revenueId;
    }

    public RevenueDetailAddRequest setRevenueId(Integer revenueId) {
        this.revenueId = revenueId;
        return this;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public RevenueDetailAddRequest setAgentId(Integer agentId) {
        this.agentId = agentId;
        return this;
    }

    public Integer getCustomerAccountId() {
        return customerAccountId;
    }

    public RevenueDetailAddRequest setCustomerAccountId(Integer customerAccountId) {
        this.customerAccountId = customerAccountId;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public RevenueDetailAddRequest setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public RevenueDetailAddRequest setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public RevenueDetailAddRequest setAccount(String account) {
        this.account = account;
        return this;
    }

    public Integer getBankId() {
        return bankId;
    }

    public RevenueDetailAddRequest setBankId(Integer bankId) {
        this.bankId = bankId;
        return this;
    }
}
