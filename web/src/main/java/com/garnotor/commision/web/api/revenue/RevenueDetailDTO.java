/*
 * Carries one revenue detail row back to the client, filled by RevenueDetailApi's list mapping,
 * with the annotated fields written under snake-case fastjson keys. Each setter returns the same
 * instance, so calls can be chained.
 */
package com.garnotor.commision.web.api.revenue;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RevenueDetailDTO implements Serializable {

    /**
     * id and amount carry no annotation, so they are written under their field names.
     */
    private Integer id;
    @JSONField(name = "order_no")
    private String orderNo;
    @JSONField(name = "customer_name")
    private String customerName;
    @JSONField(name = "customer_account")
    private String customerAccount;
    /**
     * Already converted into the currency the list request asked for and formatted as text, so the
     * response carries no separate currency field.
     */
    private String amount;
    @JSONField(name = "agent_name")
    private String agentName;
    /**
     * Holds the agent's numeric id, taken from the row's agentId, while agentName holds the
     * display name.
     */
    @JSONField(name = "agent")
    private Integer agent;

    public Integer getId() {
        return id;
    }

    public RevenueDetailDTO setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public RevenueDetailDTO setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public String getCustomerName() {
        return customerName;
    }

    public RevenueDetailDTO setCustomerName(String customerName) {
        this.customerName = customerName;
        return this;
    }

    public String getCustomerAccount() {
        return customerAccount;
    }

    public RevenueDetailDTO setCustomerAccount(String customerAccount) {
        this.customerAccount = customerAccount;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public RevenueDetailDTO setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public Integer getAgent() {
        return agent;
    }

    public RevenueDetailDTO setAgent(Integer agent) {
        this.agent = agent;
        return this;
    }

    public String getAgentName() {
        return agentName;
    }

    public RevenueDetailDTO setAgentName(String agentName) {
        this.agentName = agentName;
        return this;
    }
}
