/*
 * Takes a payment string from the server and hands it to WeChat or Alipay, turning the outcome
 * into a success screen or a toast. The WeChat path parses payInfo into a PayReq. The Alipay path
 * passes payInfo unchanged on a worker thread. Both paths share the activity held in context.
 */
package com.lanlazo.fazhicunmerchant.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.fazhicunmerchant.activity.PayFinishActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 合同支付：把服务器给的支付信息交给微信或支付宝；
 * 支付成功进入PayFinishActivity并关闭支付页，未支付提示用户
 */
public class PayUitl {
    private Activity context;
    ////微信：pay_info(JSON字符串)；支付宝：订单字符串
    private String payInfo;

    public PayUitl(Activity context, String payInfo) {
        this.context = context;
        this.payInfo = payInfo;
    }

    /**
     * 微信支付，pay_info为{"appid","partnerid","prepayid","package","noncestr","timestamp","sign"}
     */
    public void WechePay() {
        // Malformed JSON makes Gson throw here, and a missing key leaves the matching PayReq field
        // null.
        Map<String, String> info = new Gson().fromJson(payInfo, new TypeToken<Map<String, String>>() {
        }.getType());
        PayReq req = new PayReq();
        req.appId = info.get("appid");
        req.partnerId = info.get("partnerid");
        req.prepayId = info.get("prepayid");
        req.packageValue = info.get("package");
        req.nonceStr = info.get("noncestr");
        req.timeStamp = info.get("timestamp");
        req.sign = info.get("sign");
        // The API is created with the appId read from the payload itself, so that string decides
        // which registered app receives the request.
        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
        api.sendReq(req, new IWXAPIEventHandler() {
            @Override
            public void onResp(BaseResp resp) {
                // Only ERR_OK counts as paid; every other code except user cancel gets the generic
                // failure toast.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    paySuccess();
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    ToolUitl.show(context, "支付已取消");
                } else {
                    ToolUitl.show(context, "支付失败");
                }
            }
        });
    }

    /**
     * 支付宝支付：payV2会阻塞到支付结束，所以在子线程调用，结果回到主线程。
     * 9000为支付成功，6001为用户取消
     */
    public void AlipayPay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only resultStatus is read from the returned map. A missing entry gives null,
                // which matches neither code and so ends in the failure toast.
                final String status = new PayTask(context).payV2(payInfo, true).get("resultStatus");
                // Toasts and starting an activity need the UI thread, so the status is posted
                // there before any branch runs.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(status)) {
                            paySuccess();
                        } else if ("6001".equals(status)) {
                            ToolUitl.show(context, "支付已取消");
                        } else {
                            ToolUitl.show(context, "支付失败");
                        }
                    }
                });
            }
        }).start();
    }

    private void paySuccess() {
        // Passing true finishes the paying screen after PayFinishActivity starts, so Back does not
        // return to it.
        GOTO.execute(context, PayFinishActivity.class, true);
    }
}
