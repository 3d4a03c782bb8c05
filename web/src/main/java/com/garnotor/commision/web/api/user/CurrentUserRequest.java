/*
 * Body of the current-user call: only the caller's id, read from the user_id JSON key and left
 * null when absent.
 */
package com.garnotor.commision.web.api.user;

import com.alibaba.fastjson.annotation.JSONField;

public class CurrentUserRequest {

    @JSONField(name = "user_id")
    private Integer userId;

    public Integer getUserId() {
        return userId;
    }

    public CurrentUserRequest setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }
}
