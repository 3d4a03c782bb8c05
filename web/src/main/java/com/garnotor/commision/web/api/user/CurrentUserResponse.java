/*
 * Profile returned by UserApi.current. It holds the user id under the user_id key, plus role,
 * name, username, password and contract as plain strings copied field by field from the agent
 * record. It implements Serializable, and its setters chain by returning this.
 */
package com.garnotor.commision.web.api.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CurrentUserResponse implements Serializable {

    @JSONField(name = "user_id")
    private Integer userId;

    private String role;

    private String name;

    private String username;

    /**
     * UserApi.current fills this from AgentDO.getPassword, so it holds whatever value the agent
     * record carries.
     */
    private String password;

    /**
     * Copied from AgentDO.getContract with no conversion.
     */
    private String contract;

    public Integer getUserId() {
        return userId;
    }

    public CurrentUserResponse setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public String getRole() {
        return role;
    }

    public CurrentUserResponse setRole(String role) {
        this.role = role;
        return this;
    }

    public String getName() {
        return name;
    }

    public CurrentUserResponse setName(String name) {
        this.name = name;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public CurrentUserResponse setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public CurrentUserResponse setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getContract() {
        return contract;
    }

    public CurrentUserResponse setContract(String contract) {
        this.contract = contract;
        return this;
    }
}
