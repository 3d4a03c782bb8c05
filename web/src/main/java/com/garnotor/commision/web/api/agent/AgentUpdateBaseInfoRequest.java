/*
 * Carries the fields for updating an agent's base info: the agent id, username, password and an
 * optional contract. When the object is validated, a null id or a blank username or password is
 * rejected, and each setter returns this so that calls can be chained.
 */
package com.garnotor.commision.web.api.agent;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class AgentUpdateBaseInfoRequest {
    @NotNull
    private Integer id;
    @NotBlank
    private String username;
    @NotBlank
    private String password;
    /**
     * Has no constraint, so the contract may be null or blank.
     */
    private String contract;

    public Integer getId() {
        return id;
    }

    public AgentUpdateBaseInfoRequest setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public AgentUpdateBaseInfoRequest setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public AgentUpdateBaseInfoRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getContract() {
        return contract;
    }

    public AgentUpdateBaseInfoRequest setContract(String contract) {
        this.contract = contract;
        return this;
    }
}
