/*
 * Unchecked exception that tags each failure with an ErrorEnum code alongside its message, so
 * handlers can branch on the code.
 */
package com.garnotor.commision.common.model;

import com.garnotor.commision.common.enums.ErrorEnum;

import org.slf4j.helpers.MessageFormatter;

/**
 * 自定义异常对象
 */
public class CommisionException extends RuntimeException {
    private static final long serialVersionUID = 6419539923977883665L;

    private final ErrorEnum errorEnum;

    /**
     * Fills each {} in message with params in order via SLF4J formatting, e.g. ("id {} missing",
     * 7) gives "id 7 missing".
     */
    public CommisionException(ErrorEnum errorEnum, String message, Object... params) {
        super(MessageFormatter.arrayFormat(message, params).getMessage());
        this.errorEnum = errorEnum;
    }

    /**
     * Uses the message as given, with no placeholder substitution.
     */
    public CommisionException(Throwable cause, ErrorEnum errorEnum, String message) {
        super(message, cause);
        this.errorEnum = errorEnum;
    }

    public CommisionException(Throwable cause, ErrorEnum errorEnum, String message, Object... params) {
        super(MessageFormatter.arrayFormat(message, params).getMessage(), cause);
        this.errorEnum = errorEnum;
    }

    public ErrorEnum getErrorEnum() {
        return errorEnum;
    }

}
