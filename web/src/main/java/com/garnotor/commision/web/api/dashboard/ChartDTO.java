/*
 * One point of a dashboard chart: a label with revenue and salary amounts. Both amounts are
 * nullable Double values, set through setters that return this so that calls can be chained.
 */
package com.garnotor.commision.web.api.dashboard;

public class ChartDTO {
    private String label;
    private Double revenue;
    private Double salary;

    public String getLabel() {
        return label;
    }

    public ChartDTO setLabel(String label) {
        this.label = label;
        return this;
    }

    public Double getRevenue() {
        return revenue;
    }

    public ChartDTO setRevenue(Double revenue) {
        this.revenue = revenue;
        return this;
    }

    public Double getSalary() {
        return salary;
    }

    public ChartDTO setSalary(Double salary) {
        this.salary = salary;
        return this;
    }
}
