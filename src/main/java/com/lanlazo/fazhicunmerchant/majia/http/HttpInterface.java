package com.lanlazo.fazhicunmerchant.majia.http;

/**
 * Httprequest的回调，在主线程执行
 */
public interface HttpInterface {

    ////HTTP 200：原始body和解析出的HttpCBean（解析失败为null）
    void ok(String data, HttpCBean bean);

    ////其他状态码，网络错误时为-1
    void error(int error_code, String data);
}
