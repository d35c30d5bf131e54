package com.lanlazo.fazhicunmerchant.http.utils;

/**
 * 常量
 */
public class Common {

    ////接口地址，路径（/s1/...）直接拼在后面
    public static final String BASE_URL = "http://api.merchant.example";

    ////拍照文件目录，相对外部存储根目录
    public static final String DIR = "fazhicunmerchant/images/";

    ////扫描二维码的请求码
    public static final int REQUESTCODE_SCAN_ZXING = 1001;
}
