/*
 * Sets the static WXAPIFactory.paid flag from test code; it lasts until set again.
 */
package com.tencent.mm.opensdk.openapi;

/**
 * 测试用：让微信替身回答已支付（ERR_OK）或未支付
 */
public final class WechatPaid {

    private WechatPaid() {
    }

    public static void set(boolean paid) {
        WXAPIFactory.paid = paid;
    }
}
