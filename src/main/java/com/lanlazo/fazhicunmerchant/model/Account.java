/*
 * Login reply; fields have no setters, so only reflection-based parsing fills them.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * 登录返回：status为1时msg是token，否则是错误提示
 */
public class Account {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
