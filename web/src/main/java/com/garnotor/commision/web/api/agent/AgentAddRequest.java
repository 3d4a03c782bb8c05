/*
 * Carries the JSON body of /api/agent/add. Bean validation rejects it when name, username,
 * password, role, company rate or own rate is blank, and the @JSONField names give the snake_case
 * keys of the rate and manager fields. AgentApi checks the name and username for duplicates, then
 * copies these values into a new active AgentDO.
 */
package com.garnotor.commision.web.api.agent;

import com.alibaba.fastjson.annotation.JSONField;

import javax.validation.constraints.NotBlank;

public class AgentAddRequest {
    @NotBlank
    private String name;

    @NotBlank
    private String username;

    /**
     * Plain text as sent; AgentApi stores only its MD5 hash.
     */
    @NotBlank
    private String password;

    /**
     * Stored as given, but AgentApi later calls RoleEnum.valueOf on it when listing, which throws
     * for any value that is not a RoleEnum constant name.
     */
    @NotBlank
    private String role;

    private String contract;

    @NotBlank
    @JSONField(name = "company_rate")
    private String companyRate;

    /**
     * Optional, unlike the other two rates; a null value is stored as "0".
     */
    @JSONField(name = "manager_rate")
    private String managerRate;

    @NotBlank
    @JSONField(name = "own_rate")
    private String ownRate;

    /**
     * Kept only when role is STAFF; for any other role the new agent is stored with no manager.
     */
    @JSONField(name = "manager_id")
    private Integer managerId;

    private String comment;

    public String getName() {
        return name;
    }

    public AgentAddRequest setName(String name) {
        this.name = name;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public AgentAddRequest setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public AgentAddRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getRole() {
        return role;
    }

    public AgentAddRequest setRole(String role) {
        this.role = role;
        return this;
    }

    public String getContract() {
        return contract;
    }

    public AgentAddRequest setContract(String contract) {
        this.contract = contract;
        return this;
    }

    public String getCompanyRate() {
        return companyRate;
    }

    public AgentAddRequest setCompanyRate(String companyRate) {
        this.companyRate = companyRate;
        return this;
    }

    public String getManagerRate() {
        return managerRate;
    }

    public AgentAddRequest setManagerRate(String managerRate) {
        this.managerRate = managerRate;
        return this;
    }

    public String getOwnRate() {
        return ownRate;
    }

    public AgentAddRequest setOwnRate(String ownRate) {
        this.ownRate = ownRate;
        return this;
    }

    public Integer getManagerId() {
        return managerId;
    }

    public AgentAddRequest setManagerId(Integer managerId) {
        this.managerId = managerId;
        return this;
    }

    public String getComment() {
        return comment;
    }

    public AgentAddRequest setComment(String comment) {
        this.comment = comment;
        return this;
    }
}
