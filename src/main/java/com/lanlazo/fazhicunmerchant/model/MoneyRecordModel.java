/*
 * Holds one withdrawal record with only getters and every field as a String, including the amount,
 * time and status code, so callers parse values before doing arithmetic or comparisons.
 */
package com.lanlazo.fazhicunmerchant.model;

import java.io.Serializable;

/**
 * 提现记录model，作为extra传给提现页
 */
public class MoneyRecordModel implements Serializable {

    private String withdraw_no;
    private String account_name;
    /**
     * Text, while AndroidMobile.NumberFormat takes a double, so the amount must be parsed before
     * it is formatted.
     */
    private String amount;
    private String create_time;  ////秒
    private String withdraw_status;  ////1.提现中 2.提现成功 3.提现失败 4.提现重试
    private String failure_reason;

    public String getWithdraw_no() {
        return withdraw_no;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getWithdraw_status() {
        return withdraw_status;
    }

    public String getFailure_reason() {
        return failure_reason;
    }
}
