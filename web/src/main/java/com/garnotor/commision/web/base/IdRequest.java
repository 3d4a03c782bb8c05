/*
 * Request body carrying a single integer id; @NotNull makes bean validation reject a request whose
 * id is missing.
 */
package com.garnotor.commision.web.base;

import com.garnotor.commision.common.model.BaseEntity;

import javax.validation.constraints.NotNull;

public class IdRequest extends BaseEntity {
    private static final long serialVersionUID = 8058236810964560637L;

    @NotNull
    private Integer id;

    public Integer getId() {
        return id;
    }

    public IdRequest setId(Integer id) {
        this.id = id;
        return this;
    }
}
