/*
 * Wraps any serializable payload in one response envelope whose fields are written under
 * snake_case JSON keys through fastjson annotations. The static factories set the result code from
 * ResultCodeEnum and add either a payload or an error code with a description. The time and cost
 * fields stay at zero until a caller fills them in with the chained setters.
 */
package com.garnotor.commision.web.base;

import com.alibaba.fastjson.annotation.JSONField;
import com.garnotor.commision.common.enums.ErrorEnum;
import com.garnotor.commision.common.model.BaseEntity;

import java.io.Serializable;

public class ApiResponse<T extends Serializable> extends BaseEntity {
    private static final long serialVersionUID = 5386040809578526766L;

    /**
     * Both time and cost stay 0 unless set, and their setters return this so they can be chained
     * after a factory call.
     */
    @JSONField(name = "time")
    private long time;
    @JSONField(name = "cost")
    private long cost;

    @JSONField(name = "result_code")
    private String resultCode;
    @JSONField(name = "error_code")
    private String errorCode;
    @JSONField(name = "error_desc")
    private String errorDesc;

    @JSONField(name = "data")
    private T data;

    /**
     * Sets result code ERROR and copies the enum's value into error_code, while data stays null; a
     * null errorCode throws NullPointerException on getValue.
     */
    public static <T extends Serializable> ApiResponse<T> error(ErrorEnum errorCode, String errorDesc) {
        ApiResponse<T> response = new ApiResponse<>();
        response.setResultCode(ResultCodeEnum.ERROR.getValue());
        response.setErrorCode(errorCode.getValue());
        response.setErrorDesc(errorDesc);
        return response;
    }

    public static <T extends Serializable> ApiResponse<T> succ(T data) {
        ApiResponse<T> response = new ApiResponse<>();
        response.setData(data);
        response.setResultCode(ResultCodeEnum.SUCC.getValue());
        return response;
    }

    /**
     * Differs from succ(data) only in the result code FAIL, so a failed call can still carry a
     * payload to the client.
     */
    public static <T extends Serializable> ApiResponse<T> fail(T data) {
        ApiResponse<T> response = new ApiResponse<>();
        response.setData(data);
        response.setResultCode(ResultCodeEnum.FAIL.getValue());
        return response;
    }

    /**
     * Success with no payload: data stays null and only the result code is set.
     */
    public static <T extends Serializable> ApiResponse<T> succ() {
        ApiResponse<T> response = new ApiResponse<>();
        response.setResultCode(ResultCodeEnum.SUCC.getValue());
        return response;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getTime() {
        return time;
    }

    public ApiResponse<T> setTime(long time) {
        this.time = time;
        return this;
    }

    public long getCost() {
        return cost;
    }

    public ApiResponse<T> setCost(long cost) {
        this.cost = cost;
        return this;
    }

}
