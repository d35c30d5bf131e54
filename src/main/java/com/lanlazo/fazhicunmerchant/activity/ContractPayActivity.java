/*
 * Runs a contract payment screen: doBusiness requests an order from the server, stores its
 * contract code, shows its fee and starts a 15-minute countdown. Tapping one of the two method
 * rows sets pay_type and moves the check mark. Tapping the pay button posts the contract code and
 * pay_type, then hands the returned payload to PayUitl for WeChat Pay or Alipay, depending on
 * pay_type. When the countdown finishes it clears isPay, after which the pay button only shows a
 * timeout toast; onDestroy cancels the countdown.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.ContractModel;
import com.lanlazo.fazhicunmerchant.model.PayWecheModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.PayUitl;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;

public class ContractPayActivity extends BaseActivity {
    @Bind(R.id.img_wechat)
    ImageView imgWechat;
    @Bind(R.id.img_alipay)
    ImageView imgAlipay;
    @Bind(R.id.contract_sj)
    TextView contract_sj;
    @Bind(R.id.txt_pay)
    TextView txt_pay;
    @Bind(R.id.contract_price)
    TextView contract_price;
    /**
     * "1" selects WeChat and "2" Alipay; the value is sent as pay_code and also decides how the
     * pay response is parsed.
     */
    String pay_type = "1";
    /**
     * Stays empty until the create-order response is parsed, and the pay button refuses to post
     * while it is empty.
     */
    String contract_code = "";
    /**
     * Cleared only by the countdown's onFinish; nothing in this class sets it back to true.
     */
    boolean isPay = true;

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Formats a remaining duration as mm:ss with whole seconds truncated, padding minutes and
     * seconds under 10 with a zero; for example 61500 ms gives 61 s, m = 1, s = 1, so "01:01", and
     * 900000 ms gives "15:00". Minutes are not capped at 59.
     */
    public String formatTime(long millis) {
        int totalSeconds = (int) (millis / 1000);//总秒数
        int m = totalSeconds / 60; //分钟
        int s = totalSeconds % 60;  //多少秒
        if (m < 10) {
            s = totalSeconds % 60;  //多少秒
            if (s < 10) {
                return "0" + m + ":" + "0" + s;
            } else {
                return "0" + m + ":" + s;
            }
        } else {
            s = totalSeconds % 60;  //多少秒
            if (s < 10) {
                return m + ":" + "0" + s;
            }
            return m + ":" + s;
        }
    }

    /**
     * Counts down 15 minutes (900000 ms) with a tick each second; start is called only from the
     * response handlers, so the display begins after a server reply.
     */
    private CountDownTimer timer = new CountDownTimer(1000 * 60 * 15, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            contract_sj.setText("剩余支付时间" + formatTime(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // Blocks later pay taps and greys the button; the text is forced to 00:00 because the
            // last onTick normally reports a remaining time above zero.
            isPay = false;
            txt_pay.setBackgroundColor(getResources().getColor(R.color.navIconNormal));
            contract_sj.setText("剩余支付时间00:00");
        }

    };

    @Override
    public void initView(View view) {
        StatusBarUtil.setFragmentRelativeAllColor(context, view);
        ToolUitl.back(context);
        // WeChat is marked as chosen at start to match the default pay_type of "1".
        imgWechat.setImageResource(R.mipmap.icon_gouxuan);
    }

    @Override
    public void doBusiness(Context mContext) {
        getOder();
    }

    @Override
    public int bindLayout() {
        return R.layout.contract_pay_activity;
    }

    /**
     * Posts the account token as shop_id to create the contract order; the progress dialog shown
     * here is dismissed in both callbacks.
     */
    private void getOder() {
        CustomProgressDialog.showprogress(context);
        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData parms = new AsyncHttpPostFormData();
        parms.addFormData("shop_id", AccountManagers.getToken());
        asyncOkHttpClient.post("/s1/contract/create-order", parms, new AsyncResponseHandler() {

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                // The countdown starts on any successful HTTP reply, before the body is parsed, so
                // it runs even when parsing fails.
                timer.start();
                LogE("OPEN_URL " + response.toString());
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    Type jsonType = new TypeToken<RspModel<ContractModel>>() {
                    }.getType();
                    RspModel<ContractModel> rspModel = gson.fromJson(response.getBody(), jsonType);
                    // A body that is not JSON, or that lacks data or msg, throws here and is
                    // caught below, leaving contract_code empty so paying stays blocked.
                    contract_code = rspModel.getData().getMsg().getContract_code();
                    contract_price.setText("¥" + rspModel.getData().getMsg().getService_charge());
                } catch (JsonSyntaxException | NullPointerException e) {     ////不是json，或空body、缺data
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }

            }


            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }
        });
    }


    @OnClick({R.id.txt_pay, R.id.wechat_pay, R.id.app_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_pay:
                // Paying needs both an unexpired countdown and a contract code; if either is
                // missing, the same timeout toast is shown.
                if (isPay && !contract_code.equals("")) {
                    CustomProgressDialog.showprogress(context);
                    AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
                    AsyncHttpPostFormData parms = new AsyncHttpPostFormData();
                    parms.addFormData("contract_code", contract_code);
                    parms.addFormData("pay_code", pay_type);
                    asyncOkHttpClient.post("/s1/contract/pay", parms, new AsyncResponseHandler() {

                        @Override
                        public void onSuccess(AsyncHttpResponse response) {
                            // This calls start on the same timer again, which begins the 15-minute
                            // count anew from the full duration.
                            timer.start();
                            LogE("OPEN_URL " + response.toString());
                            CustomProgressDialog.dismissprogress();
                            Gson gson = new Gson();
                            try {
                                // The shape of data depends on the method: for "1", data carries
                                // pay_info for the WeChat call; otherwise data's msg is passed to
                                // PayUitl as the Alipay payload. pay_type is read when the
                                // response arrives, so a method tap during the request changes
                                // which branch runs.
                                if (pay_type.equals("1")) {
                                    Type jsonType = new TypeToken<RspModel<PayWecheModel>>() {
                                    }.getType();
                                    RspModel<PayWecheModel> rspModel = gson.fromJson(response.getBody(), jsonType);
                                    PayUitl payUitl = new PayUitl(context, rspModel.getData().getPay_info());
                                    payUitl.WechePay();
                                } else {
                                    Type jsonType = new TypeToken<RspModel<StatusModel>>() {
                                    }.getType();
                                    RspModel<StatusModel> rspModel = gson.fromJson(response.getBody(), jsonType);
                                    PayUitl payUitl = new PayUitl(context, rspModel.getData().getMsg());
                                    payUitl.AlipayPay();
                                }
                            } catch (JsonSyntaxException | NullPointerException e) {     ////不是json，或空body、缺data
                                ToolUitl.show(context, "数据格式异常");
                                e.printStackTrace();
                            }

                        }


                        @Override
                        public void onFailure(IOException e) {
                            e.printStackTrace();
                            CustomProgressDialog.dismissprogress();
                            ToolUitl.show(context, getString(R.string.net_error));
                        }
                    });
                } else {

                    ToolUitl.show(context, "订单超时");
                }


                break;
            case R.id.wechat_pay:
                pay_type = "1";
                // Both check marks are cleared first so that exactly one shows after each tap.
                weigouxuan();
                imgWechat.setImageResource(R.mipmap.icon_gouxuan);
                break;
            case R.id.app_pay:
                pay_type = "2";
                weigouxuan();
                imgAlipay.setImageResource(R.mipmap.icon_gouxuan);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks so onTick and onFinish do not touch the views after the activity is
        // gone.
        timer.cancel();
    }

    private void weigouxuan() {
        imgWechat.setImageResource(R.mipmap.icon_weixuan);
        imgAlipay.setImageResource(R.mipmap.icon_weixuan);
    }

    private void wechatPay() {

    }
}
