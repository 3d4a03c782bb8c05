/*
 * Carries the filters for the agent list endpoints on top of PageRequest's fields. A value of -1
 * for id or manager_id, or "ALL" for role, means no filter on that field.
 */
package com.garnotor.commision.web.api.agent;

import com.alibaba.fastjson.annotation.JSONField;
import com.garnotor.commision.web.base.PageRequest;

import javax.validation.constraints.NotNull;

public class AgentListRequest extends PageRequest {
    private Integer id;

    /**
     * For a MANAGER caller, /list ignores this value and uses the caller's own id.
     */
    @JSONField(name = "manager_id")
    private Integer managerId;

    private String role;

    /**
     * Required when /list validates its body; /listByRole does not validate.
     */
    @NotNull
    @JSONField(name = "current_user_id")
    private Integer currentUserId;

    public Integer getId() {
        return id;
    }

    public AgentListRequest setId(Integer id) {
        this.id = id;
        return this;
    }

    public Integer getManagerId() {
        return managerId;
    }

    public AgentListRequest setManagerId(Integer managerId) {
        this.managerId = managerId;
        return this;
    }

    public String getRole() {
        return role;
    }

    public AgentListRequest setRole(String role) {
        this.role = role;
        return this;
    }

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public AgentListRequest setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
        return this;
    }
}
