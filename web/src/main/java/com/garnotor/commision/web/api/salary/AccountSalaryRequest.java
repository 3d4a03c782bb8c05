/*
 * Request body naming one agent, a year and a quarter whose per-account commissions are wanted.
 * agentId is read from the JSON key agent_id, and each setter returns this for chaining.
 */
package com.garnotor.commision.web.api.salary;

import com.alibaba.fastjson.annotation.JSONField;

public class AccountSalaryRequest {

	@JSONField(name = "agent_id")
	private Integer agentId;

	private String year;

	private String quarter;

	public Integer getAgentId() {
		return agentId;
	}

	public AccountSalaryRequest setAgentId(Integer agentId) {
		this.agentId = agentId;
		return this;
	}

	public String getYear() {
		return year;
	}

	public AccountSalaryRequest setYear(String year) {
		this.year = year;
		return this;
	}

	public String getQuarter() {
		return quarter;
	}

	public AccountSalaryRequest setQuarter(String quarter) {
		this.quarter = quarter;
		return this;
	}

}
