/*
 * Reads paging values from a PageWithDataRequest and turns them into a bounded page number, page
 * size and row offset for queries.
 */
package com.garnotor.commision.web.base;

import com.garnotor.commision.common.model.BaseEntity;

public class PageRequestWrapper extends BaseEntity {
    private static final long serialVersionUID = -5287137184333999163L;
    private static final int DEFAULT_SIZE = 20;
    private static final int MAX_SIZE = 1000;

    private final PageWithDataRequest request;

    /**
     * A null request is replaced by an empty one, so the getters read its default pagination
     * instead of throwing.
     */
    private PageRequestWrapper(PageWithDataRequest request) {
        if (request == null) {
            this.request = new PageWithDataRequest<>();
        } else {
            this.request = request;
        }
    }

    public static PageRequestWrapper of(PageWithDataRequest request) {
        return new PageRequestWrapper(request);
    }

    /**
     * Zero-based row offset: current 3 and pageSize 50 give (3 - 1) * 50 = 100, and a page below 1
     * becomes 1, giving 0.
     */
    public int getOffset() {
        int page = getPage();
        int size = getSize();
        return (page - 1) * size;
    }

    public int getPage() {
        return request.getPagination().getCurrent() <= 0 ? 1 : request.getPagination().getCurrent();
    }

    /**
     * Clamps the size: 0 or less becomes 20, and 1000 or more becomes 1000, so 5000 yields 1000
     * while 50 stays 50.
     */
    public int getSize() {
        int size = request.getPagination().getPageSize();
        if (size <= 0) {
            return DEFAULT_SIZE;
        } else if (size >= MAX_SIZE) {
            return MAX_SIZE;
        } else {
            return size;
        }
    }
}
