/*
 * Carries the dashboard's figures to the front end as one JSON object, serialized by fastjson
 * under the snake_case names given in each @JSONField, so renaming a Java field leaves the JSON
 * key unchanged while editing a name attribute breaks the client. Its fields fall into three
 * groups: revenue, detail count and salary. Each group has a year total with a yoy change, and a
 * quarter total with both a cr and a yoy change. Every change has a sibling _trend field, and the
 * two are meant to be set together. Each setter returns this, so a summary can be filled in one
 * chained expression.
 */
package com.garnotor.commision.web.api.dashboard;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Year and quarter totals of revenue, detail count and commission, in HKD, with their changes:
 * yoy against the same period a year before, cr against the quarter before. A change is a
 * percentage such as "25.0%" with UP or DOWN as its trend, and stays null when there is nothing
 * to compare with.
 */
public class DashboardSummary implements Serializable {
	/**
	 * Revenue is held as an already formatted string, not a number, so a client can show it as it
	 * is but cannot add it up.
	 */
	@JSONField(name = "total_revenue")
	private String totalRevenue;

	/**
	 * Year-over-year change of the total revenue, a percentage string; revenueYoyTrend below gives
	 * its direction.
	 */
	@JSONField(name = "revenue_yoy")
	private String revenueYoy;

	@JSONField(name = "revenue_yoy_trend")
	private String revenueYoyTrend;

	/**
	 * The quarter group differs from the year group by having two comparisons: cr against the
	 * previous quarter and yoy against the same quarter a year before.
	 */
	@JSONField(name = "quarter_revenue_total")
	private String quarterRevenueTotal;

	/**
	 * Each cr or yoy string needs its _trend partner, since the percentage alone does not say UP
	 * or DOWN.
	 */
	@JSONField(name = "quarter_revenue_cr")
	private String quarterRevenueCr;

	@JSONField(name = "quarter_revenue_cr_trend")
	private String quarterRevenueCrTrend;

	@JSONField(name = "quarter_revenue_yoy")
	private String quarterRevenueYoy;

	@JSONField(name = "quarter_revenue_yoy_trend")
	private String quarterRevenueYoyTrend;

	/**
	 * Only the two detail counts are Integer, because a count is shown raw and not formatted like
	 * the money fields.
	 */
	@JSONField(name = "revenue_count")
	private Integer revenueCount;

	/**
	 * The count changes follow the same percentage and trend form as the revenue changes, even
	 * though the totals are integers.
	 */
	@JSONField(name = "revenue_count_yoy")
	private String revenueCountYoy;

	@JSONField(name = "revenue_count_yoy_trend")
	private String revenueCountYoyTrend;

	/**
	 * Quarter detail count; compared like quarterRevenueTotal, with both a cr and a yoy change.
	 */
	@JSONField(name = "quarter_revenue_count")
	private Integer quarterRevenueCount;

	@JSONField(name = "quarter_revenue_count_cr")
	private String quarterRevenueCountCr;

	@JSONField(name = "quarter_revenue_count_cr_trend")
	private String quarterRevenueCountCrTrend;

	@JSONField(name = "quarter_revenue_count_yoy")
	private String quarterRevenueCountYoy;

	@JSONField(name = "quarter_revenue_count_yoy_trend")
	private String quarterRevenueCountYoyTrend;

	/**
	 * Total commission paid out, formatted in HKD like totalRevenue.
	 */
	@JSONField(name = "total_salary")
	private String totalSalary;

	@JSONField(name = "salary_yoy")
	private String salaryYoy;

	@JSONField(name = "salary_yoy_trend")
	private String salaryYoyTrend;

	/**
	 * The salary quarter group mirrors the revenue quarter group field for field, so a new
	 * comparison added to one group is usually needed in the other two.
	 */
	@JSONField(name = "quarter_salary_total")
	private String quarterSalaryTotal;

	@JSONField(name = "quarter_salary_cr")
	private String quarterSalaryCr;

	@JSONField(name = "quarter_salary_cr_trend")
	private String quarterSalaryCrTrend;

	@JSONField(name = "quarter_salary_yoy")
	private String quarterSalaryYoy;

	@JSONField(name = "quarter_salary_yoy_trend")
	private String quarterSalaryYoyTrend;

	public String getTotalRevenue() {
		return totalRevenue;
	}

	/**
	 * Returns this rather than void, so a caller can chain the setters; the other setters follow
	 * the same rule.
	 */
	public DashboardSummary setTotalRevenue(String totalRevenue) {
		this.totalRevenue = totalRevenue;
		return this;
	}

	public String getRevenueYoy() {
		return revenueYoy;
	}

	public DashboardSummary setRevenueYoy(String revenueYoy) {
		this.revenueYoy = revenueYoy;
		return this;
	}

	public String getRevenueYoyTrend() {
		return revenueYoyTrend;
	}

	public DashboardSummary setRevenueYoyTrend(String revenueYoyTrend) {
		this.revenueYoyTrend = revenueYoyTrend;
		return this;
	}

	public String getQuarterRevenueTotal() {
		return quarterRevenueTotal;
	}

	public DashboardSummary setQuarterRevenueTotal(String quarterRevenueTotal) {
		this.quarterRevenueTotal = quarterRevenueTotal;
		return this;
	}

	public String getQuarterRevenueCr() {
		return quarterRevenueCr;
	}

	public DashboardSummary setQuarterRevenueCr(String quarterRevenueCr) {
		this.quarterRevenueCr = quarterRevenueCr;
		return this;
	}

	public String getQuarterRevenueCrTrend() {
		return quarterRevenueCrTrend;
	}

	public DashboardSummary setQuarterRevenueCrTrend(String quarterRevenueCrTrend) {
		this.quarterRevenueCrTrend = quarterRevenueCrTrend;
		return this;
	}

	public String getQuarterRevenueYoy() {
		return quarterRevenueYoy;
	}

	public DashboardSummary setQuarterRevenueYoy(String quarterRevenueYoy) {
		this.quarterRevenueYoy = quarterRevenueYoy;
		return this;
	}

	public String getQuarterRevenueYoyTrend() {
		return quarterRevenueYoyTrend;
	}

	public DashboardSummary setQuarterRevenueYoyTrend(String quarterRevenueYoyTrend) {
		this.quarterRevenueYoyTrend = quarterRevenueYoyTrend;
		return this;
	}

	/**
	 * Boxed Integer, so an unset count is serialized as absent or null rather than 0.
	 */
	public Integer getRevenueCount() {
		return revenueCount;
	}

	public DashboardSummary setRevenueCount(Integer revenueCount) {
		this.revenueCount = revenueCount;
		return this;
	}

	public String getRevenueCountYoy() {
		return revenueCountYoy;
	}

	public DashboardSummary setRevenueCountYoy(String revenueCountYoy) {
		this.revenueCountYoy = revenueCountYoy;
		return this;
	}

	public String getRevenueCountYoyTrend() {
		return revenueCountYoyTrend;
	}

	public DashboardSummary setRevenueCountYoyTrend(String revenueCountYoyTrend) {
		this.revenueCountYoyTrend = revenueCountYoyTrend;
		return this;
	}

	public Integer getQuarterRevenueCount() {
		return quarterRevenueCount;
	}

	public DashboardSummary setQuarterRevenueCount(Integer quarterRevenueCount) {
		this.quarterRevenueCount = quarterRevenueCount;
		return this;
	}

	public String getQuarterRevenueCountCr() {
		return quarterRevenueCountCr;
	}

	public DashboardSummary setQuarterRevenueCountCr(String quarterRevenueCountCr) {
		this.quarterRevenueCountCr = quarterRevenueCountCr;
		return this;
	}

	public String getQuarterRevenueCountCrTrend() {
		return quarterRevenueCountCrTrend;
	}

	public DashboardSummary setQuarterRevenueCountCrTrend(String quarterRevenueCountCrTrend) {
		this.quarterRevenueCountCrTrend = quarterRevenueCountCrTrend;
		return this;
	}

	public String getQuarterRevenueCountYoy() {
		return quarterRevenueCountYoy;
	}

	public DashboardSummary setQuarterRevenueCountYoy(String quarterRevenueCountYoy) {
		this.quarterRevenueCountYoy = quarterRevenueCountYoy;
		return this;
	}

	public String getQuarterRevenueCountYoyTrend() {
		return quarterRevenueCountYoyTrend;
	}

	public DashboardSummary setQuarterRevenueCountYoyTrend(String quarterRevenueCountYoyTrend) {
		this.quarterRevenueCountYoyTrend = quarterRevenueCountYoyTrend;
		return this;
	}

	public String getTotalSalary() {
		return totalSalary;
	}

	public DashboardSummary setTotalSalary(String totalSalary) {
		this.totalSalary = totalSalary;
		return this;
	}

	public String getSalaryYoy() {
		return salaryYoy;
	}

	public DashboardSummary setSalaryYoy(String salaryYoy) {
		this.salaryYoy = salaryYoy;
		return this;
	}

	public String getSalaryYoyTrend() {
		return salaryYoyTrend;
	}

	public DashboardSummary setSalaryYoyTrend(String salaryYoyTrend) {
		this.salaryYoyTrend = salaryYoyTrend;
		return this;
	}

	public String getQuarterSalaryTotal() {
		return quarterSalaryTotal;
	}

	public DashboardSummary setQuarterSalaryTotal(String quarterSalaryTotal) {
		this.quarterSalaryTotal = quarterSalaryTotal;
		return this;
	}

	public String getQuarterSalaryCr() {
		return quarterSalaryCr;
	}

	public DashboardSummary setQuarterSalaryCr(String quarterSalaryCr) {
		this.quarterSalaryCr = quarterSalaryCr;
		return this;
	}

	public String getQuarterSalaryCrTrend() {
		return quarterSalaryCrTrend;
	}

	public DashboardSummary setQuarterSalaryCrTrend(String quarterSalaryCrTrend) {
		this.quarterSalaryCrTrend = quarterSalaryCrTrend;
		return this;
	}

	public String getQuarterSalaryYoy() {
		return quarterSalaryYoy;
	}

	public DashboardSummary setQuarterSalaryYoy(String quarterSalaryYoy) {
		this.quarterSalaryYoy = quarterSalaryYoy;
		return this;
	}

	public String getQuarterSalaryYoyTrend() {
		return quarterSalaryYoyTrend;
	}

	public DashboardSummary setQuarterSalaryYoyTrend(String quarterSalaryYoyTrend) {
		this.quarterSalaryYoyTrend = quarterSalaryYoyTrend;
		return this;
	}
}
