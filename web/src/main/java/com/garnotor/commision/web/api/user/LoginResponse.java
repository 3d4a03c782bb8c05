/*
 * Is the data part of a successful login answer: the agent's numeric id under user_id and the role
 * under current_authority.
 */
package com.garnotor.commision.web.api.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The logged-in agent's id and role; the role is the front end's current authority.
 */
public class LoginResponse implements Serializable {
    /**
     * The tests read this with getString and use the text, such as "1" for the admin, as the key
     * under which they keep the session cookie.
     */
    @JSONField(name = "user_id")
    private Integer userId;

    /**
     * Serialized as current_authority, the key the front end reads for the role.
     */
    @JSONField(name = "current_authority")
    private String currentAuthority;

    public Integer getUserId() {
        return userId;
    }

    public LoginResponse setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public String getCurrentAuthority() {
        return currentAuthority;
    }

    public LoginResponse setCurrentAuthority(String currentAuthority) {
        this.currentAuthority = currentAuthority;
        return this;
    }
}
