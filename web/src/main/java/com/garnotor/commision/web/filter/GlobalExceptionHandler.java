/*
 * Turns exceptions from controllers, and those ApiFilter hands to Spring's exception resolver,
 * into ApiResponse bodies marked FAIL. Spring picks the handler declared for the closest matching
 * exception type, so defaultErrorHandler only gets what the others do not. Validation and
 * body-parsing failures get PARAM_ERROR, CommisionException keeps its own ErrorEnum, and anything
 * else gets UNKNOWN_ERROR.
 */
package com.garnotor.commision.web.filter;

import com.garnotor.commision.common.enums.ErrorEnum;
import com.garnotor.commision.common.model.CommisionException;
import com.garnotor.commision.web.base.ApiResponse;
import com.garnotor.commision.web.base.ResultCodeEnum;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindException;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ControllerAdvice
public class GlobalExceptionHandler {

    private Logger logger = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    /**
     * Two placeholders: the request URL, then the exception message or, in defaultErrorHandler,
     * the exception object itself.
     */
    private static final String LOG_FORMAT = "请求:{},发生异常:{}";

    @SuppressWarnings("rawtypes")
    @ExceptionHandler(MethodArgumentNotValidException.class)
    @ResponseBody
    public Object argumentValidErrorHandler(HttpServletRequest req, Exception e) {
        return buildValidateError(req, e);
    }

    /**
     * Covers javax.validation failures, including its subclass ConstraintViolationException, and
     * returns the exception message as the description.
     */
    @SuppressWarnings("rawtypes")
    @ExceptionHandler(ValidationException.class)
    @ResponseBody
    public Object validErrorHandler(HttpServletRequest req, Exception e) {
        ApiResponse apiResponse = new ApiResponse<>();
        apiResponse.setResultCode(ResultCodeEnum.FAIL.getValue());
        apiResponse.setErrorCode(ErrorEnum.PARAM_ERROR.getValue());
        apiResponse.setErrorDesc(e.getMessage());
        logger.error(LOG_FORMAT, req.getRequestURL(), e.getMessage());
        return apiResponse;
    }

    /**
     * Raised when the request body cannot be read or converted, such as a missing or malformed
     * body; the reply uses a fixed description, and the parser's message is only logged.
     */
    @ExceptionHandler(HttpMessageNotReadableException.class)
    @ResponseBody
    public Object messageNotReadableHandler(HttpServletRequest req, Exception e) {
        ApiResponse apiResponse = new ApiResponse<>();
        apiResponse.setResultCode(ResultCodeEnum.FAIL.getValue());
        apiResponse.setErrorCode(ErrorEnum.PARAM_ERROR.getValue());
        String errorDesc = "param cannot be empty";
        apiResponse.setErrorDesc(errorDesc);
        logger.error(LOG_FORMAT, req.getRequestURL(), e.getMessage());
        return apiResponse;
    }

    /**
     * Shared by the MethodArgumentNotValidException and BindException handlers. Only field errors
     * are listed, and any other exception type yields an empty description.
     */
    @SuppressWarnings("rawtypes")
    private Object buildValidateError(HttpServletRequest req, Exception e) {
        ApiResponse apiResponse = new ApiResponse<>();
        apiResponse.setResultCode(ResultCodeEnum.FAIL.getValue());
        apiResponse.setErrorCode(ErrorEnum.PARAM_ERROR.getValue());
        StringBuilder errorDesc = new StringBuilder();
        List<FieldError> fieldErrors = new ArrayList<>();
        // MethodArgumentNotValidException is tested first, so it takes this branch even where it
        // is also a BindException.
        if (e instanceof MethodArgumentNotValidException) {
            fieldErrors.addAll(((MethodArgumentNotValidException) e).getBindingResult().getFieldErrors());
        } else if (e instanceof BindException) {
            fieldErrors.addAll(((BindException) e).getBindingResult().getFieldErrors());
        }
        for (FieldError error : fieldErrors) {
            // Each field error adds "field message(rejected); ". For example, field age with
            // message "must be positive" and rejected value -1 gives "age must be positive(-1); ".
            errorDesc.append(error.getField()).append(" ").append(error.getDefaultMessage()).append("(").append(error.getRejectedValue()).append("); ");
        }
        apiResponse.setErrorDesc(errorDesc.toString());
        logger.error(LOG_FORMAT, req.getRequestURL(), e.getMessage());
        return apiResponse;
    }

    @SuppressWarnings("rawtypes")
    @ExceptionHandler(BindException.class)
    @ResponseBody
    public Object bindErrorHandler(HttpServletRequest req, Exception e) {
        return buildValidateError(req, e);
    }

    /**
     * Fallback for any exception that no more specific handler here claims; the reply carries the
     * raw exception message, which may be null.
     */
    @SuppressWarnings("rawtypes")
    @ExceptionHandler(Exception.class)
    @ResponseBody
    public Object defaultErrorHandler(HttpServletRequest req, Exception e) {
        ApiResponse apiResponse = new ApiResponse<>();
        apiResponse.setResultCode(ResultCodeEnum.FAIL.getValue());
        apiResponse.setErrorCode(ErrorEnum.UNKNOWN_ERROR.getValue());
        apiResponse.setErrorDesc(e.getMessage());
        logger.error(LOG_FORMAT, req.getRequestURL(), e);
        return apiResponse;
    }

    /**
     * Builds the reply with ApiResponse.error from the exception's own ErrorEnum and message;
     * nothing is logged on this path.
     */
    @ExceptionHandler(CommisionException.class)
    @ResponseBody
    public Object commisionExceptionHandler(HttpServletRequest req, Exception e) {
        if (e instanceof CommisionException) {
            CommisionException ex = ((CommisionException) e);
            return ApiResponse.error(ex.getErrorEnum(), e.getMessage());
        }
        return null;
    }
}
