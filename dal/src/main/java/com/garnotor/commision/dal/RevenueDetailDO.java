/*
 * Plain bean for one imported detail line; import builds a list of these per file and
 * batch-inserts them after deleting the revenue's old lines.
 */
package com.garnotor.commision.dal;

import java.util.Date;

/**
 * One row of a revenue: an amount brought in on a customer account.
 */
public class RevenueDetailDO {
    private Integer id;

    private Integer revenueId;

    /**
     * Free text from the sheet, unchecked; a blank cell gives an empty string.
     */
    private String orderNo;

    private Integer customerAccountId;

    /**
     * Never empty after import, since blanks become HKD.
     */
    private String currency;

    /**
     * Always has two decimals after import: a cell of 1234.5 is stored as "1234.50".
     */
    private String amount;

    private Integer creator;

    /**
     * Set when the import builds the line, before the batch insert runs.
     */
    private Date gmtCreate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRevenueId() {
        return revenueId;
    }

    public void setRevenueId(Integer revenueId) {
        this.revenueId = revenueId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getCustomerAccountId() {
        return customerAccountId;
    }

    public void setCustomerAccountId(Integer customerAccountId) {
        this.customerAccountId = customerAccountId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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
}
