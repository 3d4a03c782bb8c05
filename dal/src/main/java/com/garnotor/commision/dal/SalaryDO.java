/*
 * Holds one salary split row: a link to a revenue detail and its revenue, the total, company,
 * manager and own shares as strings, the manager and own ids, and creator and timestamp fields.
 * SalaryDAO reads and writes it, including the batchInsert and listByRevenueIds methods. Unlike
 * RevenueDetailBO, its setters return void, so calls can't be chained.
 */
package com.garnotor.commision.dal;

import java.util.Date;

public class SalaryDO {
    private Integer id;

    /**
     * Points at the revenue detail row this salary was split from.
     */
    private Integer revenueDetailId;

    /**
     * Kept next to revenueDetailId so that SalaryDAO can list or delete salaries for whole
     * revenues without going through the details.
     */
    private Integer revenueId;

    /**
     * The shares are strings, so this class doesn't check that companySalary, managerSalary and
     * ownSalary add up to this total.
     */
    private String totalSalary;

    /**
     * The company's share, stored in the column comany_salary.
     */
    private String companySalary;

    private String managerSalary;

    private Integer managerId;

    private String ownSalary;

    private Integer ownId;

    /**
     * An Integer id of whoever created the row, not a name.
     */
    private Integer creator;

    /**
     * The setters store the given Date reference without copying, so mutating that Date afterwards
     * changes this object's value too.
     */
    private Date gmtCreate;

    private Date gmtModified;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRevenueDetailId() {
        return revenueDetailId;
    }

    public void setRevenueDetailId(Integer revenueDetailId) {
        this.revenueDetailId = revenueDetailId;
    }

    public Integer getRevenueId() {
        return revenueId;
    }

    public void setRevenueId(Integer revenueId) {
        this.revenueId = revenueId;
    }

    public String getTotalSalary() {
        return totalSalary;
    }

    public void setTotalSalary(String totalSalary) {
        this.totalSalary = totalSalary;
    }

    public String getCompanySalary() {
        return companySalary;
    }

    public void setCompanySalary(String companySalary) {
        this.companySalary = companySalary;
    }

    public String getManagerSalary() {
        return managerSalary;
    }

    public void setManagerSalary(String managerSalary) {
        this.managerSalary = managerSalary;
    }

    public Integer getManagerId() {
        return managerId;
    }

    public void setManagerId(Integer managerId) {
        this.managerId = managerId;
    }

    public String getOwnSalary() {
        return ownSalary;
    }

    public void setOwnSalary(String ownSalary) {
        this.ownSalary = ownSalary;
    }

    public Integer getOwnId() {
        return ownId;
    }

    public void setOwnId(Integer ownId) {
        this.ownId = ownId;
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
