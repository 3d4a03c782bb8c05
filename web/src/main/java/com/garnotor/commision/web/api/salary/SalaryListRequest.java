/*
 * Filter for listing salaries by year and currency. Both are free-form strings with no validation,
 * so either may be null, and the setters chain by returning this.
 */
package com.garnotor.commision.web.api.salary;

import java.io.Serializable;

public class SalaryListRequest implements Serializable {

    private String year;
    private String currency;

    public String getYear() {
        return year;
    }

    public SalaryListRequest setYear(String year) {
        this.year = year;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public SalaryListRequest setCurrency(String currency) {
        this.currency = currency;
        return this;
    }
}
