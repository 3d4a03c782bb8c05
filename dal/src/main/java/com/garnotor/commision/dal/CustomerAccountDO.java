/*
 * Plain bean linking an account number at one bank to one agent; revenue import loads these per
 * bank, creates missing ones, and checks each row's agent against agentId.
 */
package com.garnotor.commision.dal;

import java.util.Date;

/**
 * Account number at a bank, bound to the agent who brought it in.
 */
public class CustomerAccountDO {
    /**
     * Set by the insert; imported details point to an account through this id.
     */
    private Integer id;

    private Integer customerId;

    private Integer bankId;

    /**
     * Must be unique within a bank, since import keys a bank's accounts by this text.
     */
    private String account;

    /**
     * On import, a row that names any other agent, or an agent who is no longer active, is
     * refused.
     */
    private Integer agentId;

    private Integer creator;

    private Date gmtCreate;

    private Date gmtModified;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public Integer getBankId() {
        return bankId;
    }

    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    public Integer getCreator() {
        return creator;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }
}
