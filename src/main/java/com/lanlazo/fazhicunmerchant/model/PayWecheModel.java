/*
 * Holds the WeChat payment string that PayUitl parses as a JSON map of request fields.
 */
package com.lanlazo.fazhicunmerchant.model;

/**
 * 微信支付返回：pay_info交给PayUitl
 */
public class PayWecheModel {

    private String pay_info;

    public String getPay_info() {
        return pay_info;
    }
}
