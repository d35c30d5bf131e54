/*
 * Resets a forgotten password in two steps, both routed through onViewClicked, which picks the
 * branch by view id. The send-code view posts the phone number to the SMS endpoint. The submit
 * view checks the form and posts name, code, phone and both passwords to the reset endpoint. After
 * an SMS reply with the expected success text, disableReSend locks the send-code view and runs a
 * one-second java.util.Timer that counts sec down to zero; each value goes to a Handler that
 * updates the button and unlocks it at zero. The reSend flag and sec are shared by the click
 * handler, the timer task and the Handler.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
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
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.custom.LimitEditText;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetActivity extends BaseActivity {
    @Bind(R.id.forget_phone)
    LimitEditText forgetPhone;
    @Bind(R.id.forget_code)
    EditText forgetCode;
    @Bind(R.id.forget_code_post)
    TextView forgetCodePost;
    @Bind(R.id.forget_pwd)
    EditText forgetPwd;
    @Bind(R.id.forget_pwd_too)
    EditText forgetPwdToo;
    @Bind(R.id.forget_name)
    TextView forget_name;
    /**
     * While false, taps on the send-code view do nothing beyond the phone-length check;
     * disableReSend sets it false and it becomes true again when the countdown reaches zero.
     */
    private boolean reSend = true;
    /**
     * Remaining seconds of the resend lockout; reset to 60 before each SMS request and decremented
     * on the timer thread.
     */
    int sec = 60;

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setFragmentRelativeAllColor(context, view);
        ToolUitl.back(context);
    }

    @OnClick({R.id.forget_code_post, R.id.forget_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_post:
                String code = forgetCode.getText().toString();
                String pwd = forgetPwd.getText().toString();
                String pwdtoo = forgetPwdToo.getText().toString();
                String tel = forgetPhone.getText().toString();
                String name = forget_name.getText().toString();
                // Checks run in this order and only the first failing one is shown: name present,
                // phone exactly 11 characters, code present, each password at least 6 characters,
                // then both passwords equal.
                if (name.length() == 0) {
                    ToolUitl.show(context, "请输入用户名");
                } else if (tel.length() != 11) {
                    ToolUitl.show(context, "请输入11位手机号");
                } else if (code.length() == 0) {
                    ToolUitl.show(context, "请填写验证码");
                } else if (pwd.length() < 6 || pwdtoo.length() < 6) {
                    ToolUitl.show(context, "账号密码只6-16字符");
                } else if (!pwd.equals(pwdtoo)) {
                    ToolUitl.show(context, "两次密码输入不一致");
                } else {
                    CustomProgressDialog.showprogress(context);
                    AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
                    AsyncHttpPostFormData parms = new AsyncHttpPostFormData();
                    parms.addFormData("name", name);
                    parms.addFormData("code", code);
                    parms.addFormData("tel", tel);
                    parms.addFormData("pwd1", pwd);
                    parms.addFormData("pwd2", pwdtoo);

                    // The progress dialog shown above is dismissed in both callbacks.
                    asyncOkHttpClient.post("/s1/user/forgot-pwd", parms, new AsyncResponseHandler() {

                        @Override
                        public void onSuccess(AsyncHttpResponse response) {
                            LogE("ACCOUNT_PWD_URL " + response.toString());
                            CustomProgressDialog.dismissprogress();
                            try {
                                Gson gson = new Gson();
                                Type jsonType = new TypeToken<RspModel<StatusModel>>() {
                                }.getType();
                                RspModel<StatusModel> rspModel = gson.fromJson(response.getBody(), jsonType);
                                ToolUitl.show(context, rspModel.getData().getMsg());
                                // Status "1" alone decides success; for any other status the
                                // message is shown and the screen stays open.
                                if (rspModel.getData().getStatus().equals("1")) {
                                    finish();
                                }
                            } catch (JsonSyntaxException | NullPointerException e) {     ////空body或缺data也到这里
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
                break;
            case R.id.forget_code_post:
                String phone = forgetPhone.getText().toString();
                if (phone.length() != 11) {
                    ToolUitl.show(context, "请输入11位手机号");
                } else if (reSend) {
                    // sec is reset before the request so that a new countdown starts from 60 even
                    // if an earlier one ran out.
                    sec = 60;
                    CustomProgressDialog.showprogress(context);
                    AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
                    AsyncHttpPostFormData parms = new AsyncHttpPostFormData();
                    parms.addFormData("mobile", phone);
                    asyncOkHttpClient.post("/s1/user/send-sms", parms, new AsyncResponseHandler() {

                        @Override
                        public void onSuccess(AsyncHttpResponse response) {
                            LogE("SMS_URL " + response.toString());
                            CustomProgressDialog.dismissprogress();
                            try {
                                Gson gson = new Gson();
                                Type jsonType = new TypeToken<RspModel<StatusModel>>() {
                                }.getType();
                                RspModel<StatusModel> rspModel = gson.fromJson(response.getBody(), jsonType);
                                ToolUitl.show(context, rspModel.getData().getMsg());
                                // Success is recognised only by this exact message text, so any
                                // other reply leaves the button enabled.
                                if (rspModel.getData().getMsg().equals("发送成功")) {
                                    disableReSend();
                                }
                            } catch (JsonSyntaxException | NullPointerException e) {     ////空body或缺data也到这里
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

                break;
        }
    }

    public void disableReSend() {
        reSend = false;
        // Runs on the looper of the thread that calls disableReSend; each message's what carries
        // the remaining seconds, and 0 means the lockout is over.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    reSend = true;
                    forgetCodePost.setBackgroundResource(R.drawable.round_role_lanse_solid);
                    forgetCodePost.setText("重发验证码");
                } else {
                    reSend = false;
                    forgetCodePost.setBackgroundResource(R.drawable.buttom_round_off);
                    forgetCodePost.setText("已发送(" + msg.what + ")");
                }
            }
        };
        final Timer timer = new Timer();
        // Runs at once and then every 1000 ms on the Timer's own thread. With sec at 60 the first
        // run sends 59 and the 60th run sends 0, which unlocks the button and cancels both task
        // and timer about 59 seconds after the start.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                sec--;
                Message msg = new Message();
                msg.what = sec;
                handler.sendMessage(msg);

                if (sec <= 0) {
                    this.cancel();
                    timer.cancel();
                }
            }
        };
        timer.schedule(task, 0, 1000);
    }

    @Override
    public int bindLayout() {
        return R.layout.forget_acticity;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

}
