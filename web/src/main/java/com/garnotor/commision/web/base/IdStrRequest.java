/*
 * Request body carrying a single string id; @NotNull rejects a missing id on validation but still
 * accepts an empty string.
 */
package com.garnotor.commision.web.base;

import com.garnotor.commision.common.model.BaseEntity;

import javax.validation.constraints.NotNull;

public class IdStrRequest extends BaseEntity {
    private static final long serialVersionUID = 8058236810964560637L;

    @NotNull
    private String id;

    public String getId() {
        return id;
    }

    public IdStrRequest setId(String id) {
        this.id = id;
        return this;
    }
}
