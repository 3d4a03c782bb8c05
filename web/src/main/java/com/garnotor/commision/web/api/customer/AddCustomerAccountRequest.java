/*
 * Carries the fields needed to bind a bank account number to an agent. When the object is
 * validated, a null agent id or bank id, or a blank account, is rejected. fastjson reads the ids
 * from agent_id and bank_id. CustomerApi.addAccount copies these three values into a
 * CustomerAccountDO.
 */
package com.garnotor.commision.web.api.customer;

import com.alibaba.fastjson.annotation.JSONField;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class AddCustomerAccountRequest {
    @NotNull
    @JSONField(name = "agent_id")
    private Integer agentId;
    @NotNull
    @JSONField(name = "bank_id")
    private Integer bankId;
    /**
     * The account number is kept as text, so leading zeros survive.
     */
    @NotBlank
    private String account;

    public Integer getAgentId() {
        return agentId;
    }

    public AddCustomerAccountRequest setAgentId(Integer agentId) {
        this.agentId = agentId;
        return this;
    }

    public Integer getBankId() {
        return bankId;
    }

    public AddCustomerAccountRequest setBankId(Integer bankId) {
        this.bankId = bankId;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public AddCustomerAccountRequest setAccount(String account) {
        this.account = account;
        return this;
    }
}
