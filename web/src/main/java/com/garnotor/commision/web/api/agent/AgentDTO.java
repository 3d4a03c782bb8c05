/*
 * Carries one agent in two shapes built by AgentApi. buildDTO fills it with raw values for /get,
 * while convertFromAgentDO fills it with display values for the list endpoints, so which fields
 * are set depends on the path. The @JSONField names give the snake_case keys of the manager, rate
 * and account fields.
 */
package com.garnotor.commision.web.api.agent;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AgentDTO implements Serializable {
    private Integer id;

    private String name;

    private String username;

    /**
     * Set only on the /get path, where it holds the stored MD5 hash rather than plain text.
     */
    private String password;

    /**
     * The RoleEnum constant name from /get, or RoleEnum's display name in lists.
     */
    private String role;

    private String contract;

    /**
     * Filled only by /get; lists show managerName instead.
     */
    @JSONField(name = "manager_id")
    private Integer managerId;

    /**
     * Looked up by manager id in lists; null when the agent has no manager or the id is not found.
     */
    @JSONField(name = "manager_name")
    private String managerName;

    /**
     * The raw string, such as "12.5", from /get; in lists, the same value with "%" appended, as
     * "12.5%". The same holds for the other two rates.
     */
    @JSONField(name = "company_rate")
    private String companyRate;

    @JSONField(name = "manager_rate")
    private String managerRate;

    @JSONField(name = "own_rate")
    private String ownRate;

    private String comment;

    /**
     * The stored status string, such as ACTIVE or LEAVE; filled only in lists.
     */
    private String status;

    /**
     * Set only when AgentApi builds DTOs with accounts, as /list does; otherwise null.
     */
    @JSONField(name = "agent_account_list")
    private List<AgentAccountDTO> agentAccountList;

    public Integer getId() {
        return id;
    }

    public AgentDTO setId(Integer id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public AgentDTO setName(String name) {
        this.name = name;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public AgentDTO setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public AgentDTO setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getRole() {
        return role;
    }

    public AgentDTO setRole(String role) {
        this.role = role;
        return this;
    }

    public String getContract() {
        return contract;
    }

    public AgentDTO setContract(String contract) {
        this.contract = contract;
        return this;
    }

    public String getCompanyRate() {
        return companyRate;
    }

    public AgentDTO setCompanyRate(String companyRate) {
        this.companyRate = companyRate;
        return this;
    }

    public String getManagerRate() {
        return managerRate;
    }

    public AgentDTO setManagerRate(String managerRate) {
        this.managerRate = managerRate;
        return this;
    }

    public String getOwnRate() {
        return ownRate;
    }

    public AgentDTO setOwnRate(String ownRate) {
        this.ownRate = ownRate;
        return this;
    }

    public String getManagerName() {
        return managerName;
    }

    public AgentDTO setManagerName(String managerName) {
        this.managerName = managerName;
        return this;
    }

    public Integer getManagerId() {
        return managerId;
    }

    public AgentDTO setManagerId(Integer managerId) {
        this.managerId = managerId;
        return this;
    }

    public List<AgentAccountDTO> getAgentAccountList() {
        return agentAccountList;
    }

    public AgentDTO setAgentAccountList(List<AgentAccountDTO> agentAccountList) {
        this.agentAccountList = agentAccountList;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public AgentDTO setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getComment() {
        return comment;
    }

    public AgentDTO setComment(String comment) {
        this.comment = comment;
        return this;
    }
}
