/*
 * Holds one revenue detail row together with its agent, customer account and split data, for
 * RevenueDetailDAO's listDetailByRevenueId, listDetail, listRevenueDetailBO and listAccountSalary
 * to return. Fastjson maps the snake_case JSON keys in the @JSONField annotations onto the
 * camelCase fields, so serialized output uses keys such as revenue_id and own_salary. Every setter
 * returns this, so a caller can build an instance in one chain. Amounts, rates and salaries are
 * kept as strings, so any arithmetic on them must parse the text first.
 */
package com.garnotor.commision.dal;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RevenueDetailBO implements Serializable {
    private Integer id;

    /**
     * Links this detail to its parent revenue row, the same id that RevenueDetailDAO methods take
     * as revenueId.
     */
    @JSONField(name = "revenue_id")
    private Integer revenueId;

    @JSONField(name = "order_no")
    private String orderNo;
    @JSONField(name = "customer_name")
    private String customerName;

    @JSONField(name = "customer_account")
    private String customerAccount;

    private String currency;

    /**
     * Stored as text, so "100.50" and "100.5" are different strings even when numerically equal.
     */
    private String amount;

    @JSONField(name = "agent_id")
    private Integer agentId;

    @JSONField(name = "agent_name")
    private String agentName;

    /**
     * The three rates are plain strings, and nothing in this class checks their format or that
     * they add up.
     */
    @JSONField(name = "company_rate")
    private String companyRate;

    @JSONField(name = "manager_rate")
    private String managerRate;

    @JSONField(name = "own_rate")
    private String ownRate;

    private String role;

    /**
     * The manager id pairs with managerSalary, and ownId pairs with ownSalary, in the same way as
     * in SalaryDO.
     */
    @JSONField(name = "manager_id")
    private Integer managerId;

    @JSONField(name = "own_id")
    private Integer ownId;

    @JSONField(name = "manager_salary")
    private String managerSalary;

    @JSONField(name = "own_salary")
    private String ownSalary;

    /**
     * Carries the bank the row belongs to, the same kind of id that RevenueDAO filters on as
     * bankId.
     */
    @JSONField(name = "bank_id")
    private Integer bankId;

    public Integer getId() {
        return id;
    }

    /**
     * A fluent setter, for example new RevenueDetailBO().setId(1).setAmount("10") yields one
     * object with both fields set.
     */
    public RevenueDetailBO setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public RevenueDetailBO setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public String getCustomerName() {
        return customerName;
    }

    public RevenueDetailBO setCustomerName(String customerName) {
        this.customerName = customerName;
        return this;
    }

    public String getCustomerAccount() {
        return customerAccount;
    }

    public RevenueDetailBO setCustomerAccount(String customerAccount) {
        this.customerAccount = customerAccount;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public RevenueDetailBO setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public RevenueDetailBO setAgentId(Integer agentId) {
        this.agentId = agentId;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public RevenueDetailBO setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public String getCompanyRate() {
        return companyRate;
    }

    public RevenueDetailBO setCompanyRate(String companyRate) {
        this.companyRate = companyRate;
        return this;
    }

    public String getManagerRate() {
        return managerRate;
    }

    public RevenueDetailBO setManagerRate(String managerRate) {
        this.managerRate = managerRate;
        return this;
    }

    public String getOwnRate() {
        return ownRate;
    }

    public RevenueDetailBO setOwnRate(String ownRate) {
        this.ownRate = ownRate;
        return this;
    }

    public Integer getRevenueId() {
        return revenueId;
    }

    public RevenueDetailBO setRevenueId(Integer revenueId) {
        this.revenueId = revenueId;
        return this;
    }

    public String getRole() {
        return role;
    }

    public RevenueDetailBO setRole(String role) {
        this.role = role;
        return this;
    }

    public Integer getManagerId() {
        return managerId;
    }

    public RevenueDetailBO setManagerId(Integer managerId) {
        this.managerId = managerId;
        return this;
    }

    public Integer getOwnId() {
        return ownId;
    }

    public RevenueDetailBO setOwnId(Integer ownId) {
        this.ownId = ownId;
        return this;
    }

    public String getManagerSalary() {
        return managerSalary;
    }

    public RevenueDetailBO setManagerSalary(String managerSalary) {
        this.managerSalary = managerSalary;
        return this;
    }

    public String getOwnSalary() {
        return ownSalary;
    }

    public RevenueDetailBO setOwnSalary(String ownSalary) {
        this.ownSalary = ownSalary;
        return this;
    }

    public Integer getBankId() {
        return bankId;
    }

    public RevenueDetailBO setBankId(Integer bankId) {
        this.bankId = bankId;
        return this;
    }

    public String getAgentName() {
        return agentName;
    }

    public RevenueDetailBO setAgentName(String agentName) {
        this.agentName = agentName;
        return this;
    }
}
