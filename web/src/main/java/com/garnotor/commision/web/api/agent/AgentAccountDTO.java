/*
 * Holds one bank account of an agent for the /api/agent/list response: the account id, the account
 * string and the bank's name, which AgentApi looks up from the account's bank id. Setters return
 * this so calls can be chained.
 */
package com.garnotor.commision.web.api.agent;

public class AgentAccountDTO {
    private Integer id;

    private String bank;

    private String account;

    public Integer getId() {
        return id;
    }

    public AgentAccountDTO setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getBank() {
        return bank;
    }

    public AgentAccountDTO setBank(String bank) {
        this.bank = bank;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public AgentAccountDTO setAccount(String account) {
        this.account = account;
        return this;
    }
}
