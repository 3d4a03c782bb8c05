/*
 * Row sent to the client for one customer account, filled by CustomerApi.buildDTO. fastjson writes
 * agentName under agent_name.
 */
package com.garnotor.commision.web.api.customer;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CustomerAccountDTO implements Serializable {
    private Integer id;
    /**
     * Holds a display label, not a bare name: either "account-customerName" or, when no customer
     * name is found, the account alone.
     */
    private String name;
    @JSONField(name = "agent_name")
    private String agentName;

    public Integer getId() {
        return id;
    }

    public CustomerAccountDTO setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public CustomerAccountDTO setName(String name) {
        this.name = name;
        return this;
    }

    public String getAgentName() {
        return agentName;
    }

    public CustomerAccountDTO setAgentName(String agentName) {
        this.agentName = agentName;
        return this;
    }
}
