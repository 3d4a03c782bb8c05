/*
 * Plain bean for one agent row, read and filled by the agent, revenue-import and salary services;
 * it does no checks itself, so the rules below are kept by its callers.
 */
package com.garnotor.commision.dal;

import java.util.Date;

/**
 * Agent: a staff member, manager or admin, with the three commission rates in percent.
 */
public class AgentDO {
    /**
     * Salary totals are summed under this key, and each agent id found in salary rows must match
     * an agent here.
     */
    private Integer id;

    /**
     * Revenue import matches agents by exact name, and two active agents with one name make that
     * import fail.
     */
    private String name;

    private String username;

    private String password;

    /**
     * Must be a RoleEnum constant name such as STAFF, or building a salary detail throws.
     */
    private String role;

    private String contract;

    private Integer managerId;

    /**
     * The three rates are stored as text, like the money fields elsewhere.
     */
    private String companyRate;

    private String managerRate;

    private String ownRate;

    /**
     * Copied as is into the agent's salary detail.
     */
    private String comment;

    /**
     * Holds an AgentStatusEnum name; only ACTIVE agents can be named on imported rows.
     */
    private String status;

    private Integer creator;

    private Date gmtCreate;

    private Date gmtModified;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public Integer getManagerId() {
        return managerId;
    }

    public void setManagerId(Integer managerId) {
        this.managerId = managerId;
    }

    public String getCompanyRate() {
        return companyRate;
    }

    public void setCompanyRate(String companyRate) {
        this.companyRate = companyRate;
    }

    public String getManagerRate() {
        return managerRate;
    }

    public void setManagerRate(String managerRate) {
        this.managerRate = managerRate;
    }

    public String getOwnRate() {
        return ownRate;
    }

    public void setOwnRate(String ownRate) {
        this.ownRate = ownRate;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
