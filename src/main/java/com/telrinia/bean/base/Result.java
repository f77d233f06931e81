package com.telrinia.bean.base;

/**
 * Reply envelope of the Retrofit 1 APIs: {"code":200,"message":"...","data":...}. Code 200 is
 * success and 300 means the token is missing or expired; any other code carries an error message.
 */
public class Result<T> {

    private int code;
    private String message;
    private T data;

    public boolean isOk() {
        return code == 200;
    }

    public boolean isAuthTimeOut() {
        return code == 300;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
