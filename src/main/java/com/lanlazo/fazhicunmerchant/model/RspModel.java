/*
 * Generic reply envelope in which T is the payload type, so one class serves every endpoint.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * 接口返回的外层：code、message、data
 */
public class RspModel<T> {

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

    @Override
    public String toString() {
        // The payload is joined through its own toString, so a null payload prints as null.
        return "RspModel{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
