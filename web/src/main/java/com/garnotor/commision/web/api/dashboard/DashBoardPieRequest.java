/*
 * Query for the dashboard pie, with a year and a quarter. Both are unvalidated strings and may be
 * null. Setters return this so that calls can be chained.
 */
package com.garnotor.commision.web.api.dashboard;

public class DashBoardPieRequest {

    private String year;
    private String quarter;

    public String getYear() {
        return year;
    }

    public DashBoardPieRequest setYear(String year) {
        this.year = year;
        return this;
    }

    public String getQuarter() {
        return quarter;
    }

    public DashBoardPieRequest setQuarter(String quarter) {
        this.quarter = quarter;
        return this;
    }
}
