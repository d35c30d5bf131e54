/*
 * Collects fields into an OkHttp url-encoded form; build is package-private, so only code in the
 * http package turns it into a request body.
 */
package com.lanlazo.fazhicunmerchant.http;

import okhttp3.FormBody;

/**
 * POST表单（url编码）
 */
public class AsyncHttpPostFormData {

    private FormBody.Builder builder = new FormBody.Builder();

    ////值可以是String、int等；null按空字符串发送
    public void addFormData(String key, Object value) {
        builder.add(key, value == null ? "" : String.valueOf(value));
    }

    FormBody build() {
        return builder.build();
    }
}
