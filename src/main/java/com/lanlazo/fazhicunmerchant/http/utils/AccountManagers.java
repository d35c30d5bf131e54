/*
 * Keeps the login token and account name as plain strings in SPUtil, so App must have started
 * before any call.
 */
package com.lanlazo.fazhicunmerchant.http.utils;

/**
 * 登录账号：token和账号名存在SPUtil里，SPUtil.clear()即退出登录
 */
public class AccountManagers {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_ACCOUNT = "account_name";

    public static void login(String token, String accountName) {
        SPUtil.put(KEY_TOKEN, token);
        SPUtil.put(KEY_ACCOUNT, accountName);
    }

    ////未登录返回""
    public static String getToken() {
        // The cast holds because SPUtil.get returns getString's result.
        return (String) SPUtil.get(KEY_TOKEN, "");
    }
}
