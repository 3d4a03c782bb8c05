/*
 * Query for the dashboard chart, with a chart type read from chart_type and a year. Both are
 * free-form strings with no validation, so callers must handle null or unexpected values.
 */
package com.garnotor.commision.web.api.dashboard;

import com.alibaba.fastjson.annotation.JSONField;

public class DashBoardChartRequest {

    @JSONField(name = "chart_type")
    private String chartType;
    private String year;

    public String getChartType() {
        return chartType;
    }

    public DashBoardChartRequest setChartType(String chartType) {
        this.chartType = chartType;
        return this;
    }

    public String getYear() {
        return year;
    }

    public DashBoardChartRequest setYear(String year) {
        this.year = year;
        return this;
    }
}
