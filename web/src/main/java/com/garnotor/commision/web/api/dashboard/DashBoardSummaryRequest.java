/*
 * Query for the dashboard summary, with the same year and quarter shape as the pie query. Both are
 * unvalidated, nullable strings, and setters return this so that calls can be chained.
 */
package com.garnotor.commision.web.api.dashboard;

public class DashBoardSummaryRequest {

    private String year;
    private String quarter;

    public String getYear() {
        return year;
    }

    public DashBoardSummaryRequest setYear(String year) {
        this.year = year;
        return this;
    }

    public String getQuarter() {
        return quarter;
    }

    public DashBoardSummaryRequest setQuarter(String quarter) {
        this.quarter = quarter;
        return this;
    }
}
