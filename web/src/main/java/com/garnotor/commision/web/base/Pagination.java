/*
 * Describes the page that was served and how many rows exist in all, so a client can work out how
 * many pages there are.
 */
package com.garnotor.commision.web.base;

import com.garnotor.commision.common.model.BaseEntity;

/**
 * Page given back with a PageResponse, and the total count of rows over all pages.
 */
public class Pagination extends BaseEntity {
    /**
     * Fixed so that a serialized instance stays readable after the class changes.
     */
    private static final long serialVersionUID = 4713920645226387119L;

    private int current;

    private int pageSize;

    /**
     * Row count over all pages, not the number of rows on this page; with pageSize 10 and total 23
     * there are three pages.
     */
    private int total;

    public int getCurrent() {
        return current;
    }

    public Pagination setCurrent(int current) {
        this.current = current;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Pagination setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public Pagination setTotal(int total) {
        this.total = total;
        return this;
    }
}
