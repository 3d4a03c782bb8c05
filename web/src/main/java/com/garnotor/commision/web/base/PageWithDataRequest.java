/*
 * Paged request body that pairs a required query payload with paging parameters.
 */
package com.garnotor.commision.web.base;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public class PageWithDataRequest<T extends Serializable> {
    private static final long serialVersionUID = 2082232059260432840L;

    @NotNull
    @Valid
    private T data;

    /**
     * Defaults to a new PageRequest, so a body that omits pagination still has a non-null paging
     * object.
     */
    private PageRequest pagination = new PageRequest();

    public T getData() {
        return data;
    }

    public PageWithDataRequest<T> setData(T data) {
        this.data = data;
        return this;
    }

    public PageRequest getPagination() {
        return pagination;
    }

    public PageWithDataRequest<T> setPagination(PageRequest pagination) {
        this.pagination = pagination;
        return this;
    }
}
