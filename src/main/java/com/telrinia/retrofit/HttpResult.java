package com.telrinia.retrofit;

/**
 * Reply envelope of the Rx API, the same JSON as bean.base.Result read through its fields: code 200
 * is success and 300 means the token is missing or expired.
 */
public class HttpResult<T> {

    public int code;
    public String message;
    public T data;
}
