/*
 * Status reply with four read-only string fields. status is text rather than a number, so it is
 * compared with equals, and a reply may leave any field unset.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * 通用状态model；有的接口把提示放在msg，有的放在message
 */
public class StatusModel {

    private String status;
    private String msg;
    private String message;
    private String merchant_telphone;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public String getMerchant_telphone() {
        return merchant_telphone;
    }
}
