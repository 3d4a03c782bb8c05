package com.garnotor.commision.web.base;

import com.garnotor.commision.common.model.BaseEntity;

/**
 * Page asked for: current counts from 1; PageRequestWrapper turns values of 0 or less into the
 * first page and the default size.
 */
public class PageRequest extends BaseEntity {
    private static final long serialVersionUID = -1563726590370961617L;

    private int current;

    private int pageSize;

    public int getCurrent() {
        return current;
    }

    public PageRequest setCurrent(int current) {
        this.current = current;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public PageRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
