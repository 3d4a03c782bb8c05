/*
 * Result codes written into ApiResponse's result_code; each value string is the same as its
 * constant name.
 */
package com.garnotor.commision.web.base;

public enum ResultCodeEnum {

    /**
     * 成功
     */
    SUCC("SUCC"),
    /**
     * 失败
     */
    FAIL("FAIL"),
    /**
     * 系统错误
     */
    ERROR("ERROR");

    String value;

    ResultCodeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
