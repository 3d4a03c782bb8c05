/*
 * Input for a salary detail query. Year and quarter must be non-blank under bean validation.
 * agent_id and account_id are optional Integers that stay null when the body omits them. The
 * constraints take effect only where a caller applies @Valid to this object.
 */
package com.garnotor.commision.web.api.salary;

import com.alibaba.fastjson.annotation.JSONField;

import javax.validation.constraints.NotBlank;

public class SalaryDetailRequest {

    @NotBlank
    private String year;

    @NotBlank
    private String quarter;

    @JSONField(name = "agent_id")
    private Integer agentId;

    @JSONField(name = "account_id")
    private Integer accountId;

    public String getYear() {
        return year;
    }

    public SalaryDetailRequest setYear(String year) {
        this.year = year;
        return this;
    }

    public String getQuarter() {
        return quarter;
    }

    public SalaryDetailRequest setQuarter(String quarter) {
        this.quarter = quarter;
        return this;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public SalaryDetailRequest setAgentId(Integer agentId) {
        this.agentId = agentId;
        return this;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public SalaryDetailRequest setAccountId(Integer accountId) {
        this.accountId = accountId;
        return this;
    }
}
