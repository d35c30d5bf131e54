/*
 * Lets tests set PayTask's static paid flag, reachable because both classes share this package.
 */
package com.alipay.sdk.app;

/**
 * 测试用：让支付宝替身回答已支付（9000）或未支付
 */
public final class AlipayPaid {

    private AlipayPaid() {
    }

    public static void set(boolean paid) {
        PayTask.paid = paid;
    }
}
