// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served here). Payment is billing
// and is not rebuilt: payV2 answers at once with resultStatus "6001" (cancelled, unpaid) unless
// test code (same package, under src/test) set paid to true, which makes it answer "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    ////only test code in this package sets it: true makes the following payments answer "9000"
    static boolean paid = false;

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo is the order string from the server; the answer holds resultStatus.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        return result;
    }
}
