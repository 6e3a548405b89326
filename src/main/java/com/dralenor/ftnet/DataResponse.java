/*
 * Server reply wrapper that carries a status code, a message and a payload typed by T, exposed
 * through getters only.
 */
package com.dralenor.ftnet;

/**
 * 接口返回：code 为 200 时成功
 */
public class DataResponse<T> {
    public static final int OK = 200;
    private int code;
    private String message;
    private T data;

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
