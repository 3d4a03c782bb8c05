/*
 * Plain bean for a bank's revenue in one period; revenue import finds it by bank id, year and
 * quarter, and refuses a bank that has none.
 */
package com.garnotor.commision.dal;

import java.util.Date;

/**
 * Revenue of one bank for one year and quarter; year, quarter and amount are text.
 */
public class RevenueDO {
    /**
     * Detail rows and salary rows are grouped by this id; import deletes and rewrites a revenue's
     * details by it.
     */
    private Integer id;

    private Integer bankId;

    /**
     * Year and quarter are compared as text, so the stored values must match exactly what callers
     * pass.
     */
    private String year;

    private String quarter;

    private String currency;

    /**
     * Total amount kept as text; the detail rows carry their own amounts and currencies.
     */
    private String revenue;

    private Integer creator;

    private Date gmtCreate;

    private Date gmtModified;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBankId() {
        return bankId;
    }

    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getQuarter() {
        return quarter;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public Integer getCreator() {
        return creator;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }
}
