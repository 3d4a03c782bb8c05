/*
 * Paging request whose query payload is optional: the paging fields come from PageRequest, and the
 * payload is validated only when present because @Valid skips null.
 */
package com.garnotor.commision.web.base;

import java.io.Serializable;

import javax.validation.Valid;

public class PageWithNullDataRequest<T extends Serializable> extends PageRequest {
    private static final long serialVersionUID = 2082232059260432840L;

    @Valid
    private T data;

    public T getData() {
        return data;
    }

    public PageWithNullDataRequest<T> setData(T data) {
        this.data = data;
        return this;
    }
}
