package com.lanlazo.fazhicunmerchant.http;

import java.io.IOException;

/**
 * 请求回调，两个方法都在主线程执行
 */
public abstract class AsyncResponseHandler {

    ////网络错误，没有拿到响应
    public abstract void onFailure(IOException e);

    ////拿到响应（任何HTTP状态码都走这里）
    public abstract void onSuccess(AsyncHttpResponse response);
}
