/*
 * Carries the full field set for updating an agent: id, name, login credentials, role, contract,
 * three rates, manager id and comment. When the object is validated, a null id and a blank name,
 * username, password, role or rate are rejected. The contract, manager id and comment may be left
 * out. Each setter returns this so that calls can be chained.
 */
package com.garnotor.commision.web.api.agent;

import com.alibaba.fastjson.annotation.JSONField;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class AgentUpdateRequest {

    @NotNull
    private Integer id;
    @NotBlank
    private String name;
    @NotBlank
    private String username;
    @NotBlank
    private String password;
    @NotBlank
    private String role;
    /**
     * Has no constraint and may be null.
     */
    private String contract;
    @NotBlank
    @JSONField(name = "company_rate")
    private String companyRate;
    @NotBlank
    @JSONField(name = "manager_rate")
    private String managerRate;
    @NotBlank
    @JSONField(name = "own_rate")
    private String ownRate;
    /**
     * Has no constraint, so an agent may be sent without a manager. fastjson reads this from
     * manager_id.
     */
    @JSONField(name = "manager_id")
    private Integer managerId;
    /**
     * Has no constraint and may be null.
     */
    private String comment;

    public Integer getId() {
        return id;
    }

    public AgentUpdateRequest setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public AgentUpdateRequest setName(String name) {
        this.name = name;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public AgentUpdateRequest setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public AgentUpdateRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getRole() {
        return role;
    }

    public AgentUpdateRequest setRole(String role) {
        this.role = role;
        return this;
    }

    public String getContract() {
        return contract;
    }

    public AgentUpdateRequest setContract(String contract) {
        this.contract = contract;
        return this;
    }

    public String getCompanyRate() {
        return companyRate;
    }

    public AgentUpdateRequest setCompanyRate(String companyRate) {
        this.companyRate = companyRate;
        return this;
    }

    public String getManagerRate() {
        return managerRate;
    }

    public AgentUpdateRequest setManagerRate(String managerRate) {
        this.managerRate = managerRate;
        return this;
    }

    public String getOwnRate() {
        return ownRate;
    }

    public AgentUpdateRequest setOwnRate(String ownRate) {
        this.ownRate = ownRate;
        return this;
    }

    public Integer getManagerId() {
        return managerId;
    }

    public AgentUpdateRequest setManagerId(Integer managerId) {
        this.managerId = managerId;
        return this;
    }

    public String getComment() {
        return comment;
    }

    public AgentUpdateRequest setComment(String comment) {
        this.comment = comment;
        return this;
    }
}
