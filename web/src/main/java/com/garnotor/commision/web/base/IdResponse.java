/*
 * Response body carrying one Long id; the static of factory builds it through the chained setter
 * in a single call.
 */
package com.garnotor.commision.web.base;

import com.garnotor.commision.common.model.BaseEntity;

public class IdResponse extends BaseEntity {
    private static final long serialVersionUID = 2553623997242307932L;
    private Long id;

    public static IdResponse of(Long id) {
        return new IdResponse().setId(id);
    }

    public Long getId() {
        return id;
    }

    public IdResponse setId(Long id) {
        this.id = id;
        return this;
    }
}
