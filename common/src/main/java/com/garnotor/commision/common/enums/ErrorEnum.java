/*
 * Pairs each error kind with a stable code string and a readable description. CommisionException
 * carries one of these, so handlers can tell failures apart by code rather than by message text.
 */
package com.garnotor.commision.common.enums;

public enum ErrorEnum {
    // 签名错误
    SIGN_ERROR("SIGN_ERROR", "签名错误"),
    // token错误
    TOKEN_ERROR("TOKEN_ERROR", "token错误"),
    // 参数错误
    PARAM_ERROR("PARAM_ERROR", "參數錯誤"),
    // 数据不存在
    DATA_NOT_FOUND("DATA_NOT_FOUND", "数据不存在(data not found)"),
    // 数据唯一性重复
    DATA_UNIQUE_DUPLICATED("DATA_UNIQUE_DUPLICATED", "数据唯一性重复(data unique duplicated)"),
    // 未知异常
    UNKNOWN_ERROR("UNKNOWN_ERROR", "未知异常(unknown error)"),
    // 业务异常
    BUSINESS_ERROR("BUSINESS_ERROR", "业务异常(business error)"),
    SESSION_TIMEOUT("SESSION_TIMEOUT", "登陸超時,請重新登陸");


    /**
     * In every entry the code string equals the constant's name, so either can serve as the key.
     */
    private final String value;
    private final String desc;

    ErrorEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
