/*
 * One page of results for clients: the items plus a Pagination block holding the current page,
 * page size and total count.
 */
package com.garnotor.commision.web.base;

import com.garnotor.commision.common.model.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageResponse<T extends Serializable> extends BaseEntity {
    private static final long serialVersionUID = 5427550372640609898L;

    /**
     * Both fields start non-null, so a response built without of still has a pagination block and
     * an empty list.
     */
    private Pagination pagination = new Pagination();
    private List<T> list = new ArrayList<>();

    /**
     * Fills the existing Pagination in place and replaces the list with the given one, which may
     * be null.
     */
    public static <T extends Serializable> PageResponse<T> of(int page, int size, int total, List<T> list) {
        PageResponse<T> response = new PageResponse<>();
        response.getPagination().setCurrent(page);
        response.getPagination().setPageSize(size);
        response.getPagination().setTotal(total);
        response.setList(list);
        return response;
    }

    public List<T> getList() {
        return list;
    }

    public PageResponse<T> setList(List<T> list) {
        this.list = list;
        return this;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
