package com.garnotor.commision.web.api.dashboard;

import java.io.Serializable;

/**
 * A bank in the revenue ranking, with its formatted revenue in HKD.
 */
public class RevenueRank implements Serializable {
	private String bank;

	private String revenue;

	public String getBank() {
		return bank;
	}

	public RevenueRank setBank(String bank) {
		this.bank = bank;
		return this;
	}

	public String getRevenue() {
		return revenue;
	}

	public RevenueRank setRevenue(String revenue) {
		this.revenue = revenue;
		return this;
	}
}
