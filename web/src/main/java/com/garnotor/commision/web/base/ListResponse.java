/*
 * Serializable wrapper that returns a plain list to clients under a single list field.
 */
package com.garnotor.commision.web.base;

import com.garnotor.commision.common.model.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ListResponse<T extends Serializable> extends BaseEntity {
    private static final long serialVersionUID = -9175032740842233940L;

    private List<T> list;

    /**
     * The constructor is private, so instances come from of, which keeps the given list reference
     * as is, including null.
     */
    private ListResponse(List<T> list) {
        this.list = list;
    }

    public static <T extends Serializable> ListResponse<T> of(List<T> list) {
        return new ListResponse<>(list);
    }

    public List<T> getList() {
        return list;
    }

    public ListResponse<T> setList(List<T> list) {
        this.list = list;
        return this;
    }
}
