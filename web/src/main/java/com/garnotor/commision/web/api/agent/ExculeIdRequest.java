/*
 * Extends BaseEntity with one nullable Integer, exculedId, whose setter returns this so that calls
 * can be chained.
 */
package com.garnotor.commision.web.api.agent;

import com.garnotor.commision.common.model.BaseEntity;

public class ExculeIdRequest extends BaseEntity {
    private static final long serialVersionUID = 8058236810964560637L;
    private Integer exculedId;

    public Integer getExculedId() {
        return exculedId;
    }

    public ExculeIdRequest setExculedId(Integer exculedId) {
        this.exculedId = exculedId;
        return this;
    }
}
