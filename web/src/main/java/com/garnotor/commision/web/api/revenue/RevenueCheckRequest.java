/*
 * Carries the filters for the revenue check endpoint: year and quarter must be non-blank when the
 * request is validated, while currency is optional.
 */
package com.garnotor.commision.web.api.revenue;

import javax.validation.constraints.NotBlank;

public class RevenueCheckRequest {
    @NotBlank
    private String year;
    @NotBlank
    private String quarter;
    /**
     * A blank or missing value makes the check convert into HKD.
     */
    private String currency;

    public String getYear() {
        return year;
    }

    public RevenueCheckRequest setYear(String year) {
        this.year = year;
        return this;
    }

    public String getQuarter() {
        return quarter;
    }

    public RevenueCheckRequest setQuarter(String quarter) {
        this.quarter = quarter;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public RevenueCheckRequest setCurrency(String currency) {
        this.currency = currency;
        return this;
    }
}
