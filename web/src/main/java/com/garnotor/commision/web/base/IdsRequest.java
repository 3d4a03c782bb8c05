/*
 * Request body carrying a list of Long ids; @NotEmpty makes validation reject both a null list and
 * an empty one, while single null elements still pass.
 */
package com.garnotor.commision.web.base;

import com.garnotor.commision.common.model.BaseEntity;

import java.util.List;

import javax.validation.constraints.NotEmpty;

public class IdsRequest extends BaseEntity {
    private static final long serialVersionUID = 8058236810964560637L;

    @NotEmpty
    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }

    public IdsRequest setIds(List<Long> ids) {
        this.ids = ids;
        return this;
    }
}
