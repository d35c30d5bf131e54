/*
 * Outer reply object; Gson fills the public data field by name.
 */
package com.lanlazo.fazhicunmerchant.majia.http;

/**
 * 状态服务器返回的外层，data为base64编码
 */
public class HttpCBean {

    public String data;
}
