/*
 * Parameters for a salary report: the requesting user's id, the agent being queried, and the year
 * and quarter. Nothing here is validated, so any field may arrive null. fastjson reads
 * current_user_id and agent_id into the two Integer fields, while year and quarter use their plain
 * names.
 */
package com.garnotor.commision.web.api.salary;

import com.alibaba.fastjson.annotation.JSONField;

public class SalaryReportRequest {

    /**
     * A boxed Integer, so a body without current_user_id leaves it null instead of zero.
     */
    @JSONField(name = "current_user_id")
    private Integer currentUserId;

    @JSONField(name = "agent_id")
    private Integer agentId;

    private String year;

    private String quarter;

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public SalaryReportRequest setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
        return this;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public SalaryReportRequest setAgentId(Integer agentId) {
        this.agentId = agentId;
        return this;
    }

    public String getYear() {
        return year;
    }

    public SalaryReportRequest setYear(String year) {
        this.year = year;
        return this;
    }

    public String getQuarter() {
        return quarter;
    }

    public SalaryReportRequest setQuarter(String quarter) {
        this.quarter = quarter;
        return this;
    }
}
