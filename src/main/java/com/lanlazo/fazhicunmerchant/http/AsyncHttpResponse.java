/*
 * Holds a status code and body already read on the network thread, so main-thread handlers never
 * touch the closed response.
 */
package com.lanlazo.fazhicunmerchant.http;

/**
 * 响应：HTTP状态码和body文本
 */
public class AsyncHttpResponse {

    private int code;
    private String body;

    public AsyncHttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "code=" + code + " body=" + body;
    }
}
