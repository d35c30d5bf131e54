/*
 * Parses once in the constructor and keeps the result; any parse exception becomes null, so
 * callers check getBean's result.
 */
package com.lanlazo.fazhicunmerchant.majia.http;

import com.google.gson.Gson;

/**
 * 用Gson把json解析成cls；json为null或格式不对时getBean()返回null
 */
public class HttpJsonBean {

    private Object bean;

    public HttpJsonBean(String json, Class<?> cls) {
        try {
            bean = new Gson().fromJson(json, cls);
        } catch (Exception e) {
            bean = null;
        }
    }

    public Object getBean() {
        return bean;
    }
}
