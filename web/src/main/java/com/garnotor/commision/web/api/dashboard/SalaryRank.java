package com.garnotor.commision.web.api.dashboard;

import java.io.Serializable;

/**
 * An agent in the commission ranking, with the agent's formatted commission in HKD.
 */
public class SalaryRank implements Serializable {
	private String agent;

	private String salary;

	public String getAgent() {
		return agent;
	}

	public SalaryRank setAgent(String agent) {
		this.agent = agent;
		return this;
	}

	public String getSalary() {
		return salary;
	}

	public SalaryRank setSalary(String salary) {
		this.salary = salary;
		return this;
	}
}
