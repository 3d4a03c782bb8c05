/*
 * Holds the two credentials posted to the login endpoint, with the user name read from the JSON
 * key user_name; both must be non-blank before the login is tried.
 */
package com.garnotor.commision.web.api.user;

import com.alibaba.fastjson.annotation.JSONField;

import javax.validation.constraints.NotBlank;

/**
 * User name and plain password; the password is compared as its MD5.
 */
public class LoginRequest {
    /**
     * JSON key is user_name; a missing, empty or whitespace-only name fails validation.
     */
    @NotBlank
    @JSONField(name = "user_name")
    private String userName;

    /**
     * Arrives as plain text in the body; here it only has to be non-blank.
     */
    @NotBlank
    private String password;

    public String getUserName() {
        return userName;
    }

    public LoginRequest setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public LoginRequest setPassword(String password) {
        this.password = password;
        return this;
    }
}
