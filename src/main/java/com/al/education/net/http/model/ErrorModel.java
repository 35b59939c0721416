/*
 * An error code and a message set once in the constructor; with no setters, they keep the values
 * the failure was created with.
 */
package com.al.education.net.http.model;

/**
 * 请求失败信息，交给 RetrofitCallback.onFailed
 */
public class ErrorModel {

    private int errorCode;
    private String errorMsg;

    public ErrorModel(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
