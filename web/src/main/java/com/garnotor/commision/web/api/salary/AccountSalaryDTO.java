/*
 * Carries one customer account's commission row for an agent: the bank name, the account, the
 * summed salary as text, the agent name, the salary source and a comment. Setters return this so
 * calls can be chained, and fastjson maps customerAccount, agentName and salarySource to
 * snake_case JSON keys.
 */
package com.garnotor.commision.web.api.salary;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AccountSalaryDTO implements Serializable {

	private String bank;

	@JSONField(name = "customer_account")
	private String customerAccount;

	/**
	 * The sum is held as text. It first comes from String.valueOf on a double, and some callers
	 * then replace it with a formatted value.
	 */
	private String salary;

	@JSONField(name = "agent_name")
	private String agentName;

	@JSONField(name = "salary_source")
	private String salarySource;

	private String comment;

	public String getBank() {
		return bank;
	}

	public AccountSalaryDTO setBank(String bank) {
		this.bank = bank;
		return this;
	}

	public String getCustomerAccount() {
		return customerAccount;
	}

	public AccountSalaryDTO setCustomerAccount(String customerAccount) {
		this.customerAccount = customerAccount;
		return this;
	}

	public String getSalary() {
		return salary;
	}

	public AccountSalaryDTO setSalary(String salary) {
		this.salary = salary;
		return this;
	}

	public String getAgentName() {
		return agentName;
	}

	public AccountSalaryDTO setAgentName(String agentName) {
		this.agentName = agentName;
		return this;
	}

	public String getSalarySource() {
		return salarySource;
	}

	public AccountSalaryDTO setSalarySource(String salarySource) {
		this.salarySource = salarySource;
		return this;
	}

	public String getComment() {
		return comment;
	}

	public AccountSalaryDTO setComment(String comment) {
		this.comment = comment;
		return this;
	}

}
