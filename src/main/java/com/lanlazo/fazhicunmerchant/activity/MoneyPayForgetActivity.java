/*
 * Screen for resetting the wallet payment password with a code. On start it fetches and shows the
 * shop's phone number. A tap on the get-code button asks the server for a code, and a tap on
 * submit checks the three inputs before posting the code and the new password. Every request is a
 * form POST that carries the account token as shop_id, and every reply is parsed with Gson as
 * RspModel<StatusModel>. The view fields are filled by the view binder, so they can only be used
 * after binding.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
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
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;

public class MoneyPayForgetActivity extends BaseActivity {
    /**
     * Written once, from the get-shop reply; the screen never reads it back.
     */
    @Bind(R.id.forget_phone_pay)
    TextView forget_phone_pay;
    /**
     * Read only when submit is tapped: the code must not be empty, and both password fields must
     * hold exactly six characters and match.
     */
    @Bind(R.id.forget_edit_code)
    EditText forgetEditCode;
    @Bind(R.id.forget_newpwd)
    EditText forgetNewpwd;
    @Bind(R.id.forget_newpwd_check)
    EditText forgetNewpwdCheck;

    @Override
    public int bindLayout() {
        // The layout must contain all six ids the view binder looks up, or binding fails.
        return R.layout.moneypay_forget_acticity;
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setColor(context, getResources().getColor(R.color.colorWhite), 0);
        ToolUitl.back(context);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Loads the phone number for display. This request opens no progress dialog, and a failure
        // is only printed, so the text stays unchanged.
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData data = new AsyncHttpPostFormData();
        data.addFormData("shop_id", AccountManagers.getToken());
        client.post("/s1/wallet/get-shop", data, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException exception) {
                exception.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("FORGET_CODE_URL " + response.toString());
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic type RspModel<StatusModel>, so Gson fills
                    // the nested data object instead of a plain map.
                    Type type = new TypeToken<RspModel<StatusModel>>() {
                    }.getType();
                    RspModel<StatusModel> model = gson.fromJson(response.getBody(), type);
                    // Only a JsonSyntaxException is caught here; the shown number comes from the
                    // data object's merchant_telphone.
                    forget_phone_pay.setText(model.getData().getMerchant_telphone());
                } catch (JsonSyntaxException e) {
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick({R.id.forget_code_get, R.id.forget_post})
    public void onViewClicked(View view) {
        // Both buttons share this handler. The switch on view id picks the request, and ids
        // outside the two cases do nothing.
        switch (view.getId()) {
            case R.id.forget_code_get:
                // Requests a code using only the token, sent as shop_id. The server's reply
                // message is shown without checking its status.
                AsyncOkHttpClient client = new AsyncOkHttpClient();
                AsyncHttpPostFormData data = new AsyncHttpPostFormData();
                data.addFormData("shop_id", AccountManagers.getToken());
                client.post("/s1/wallet/forget-code", data, new AsyncResponseHandler() {
                    @Override
                    public void onFailure(IOException exception) {
                        exception.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AsyncHttpResponse response) {
                        LogE("FORGET_CODE_URL " + response.toString());
                        CustomProgressDialog.dismissprogress();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<RspModel<StatusModel>>() {
                            }.getType();
                            RspModel<StatusModel> model = gson.fromJson(response.getBody(), type);
                            ToolUitl.show(context, model.getData().getMessage());
                        } catch (JsonSyntaxException e) {
                            ToolUitl.show(context, "数据格式异常");
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.forget_post:
                // The checks run in order and stop at the first failure: empty code, then lengths,
                // then match. For example, an empty code gets the code prompt even if the
                // passwords are also wrong.
                String code = forgetEditCode.getText().toString();
                String newpwd = forgetNewpwd.getText().toString();
                String newpwdCheck = forgetNewpwdCheck.getText().toString();
                if (code.length() == 0) {
                    ToolUitl.show(context, "请填写验证码");
                    return;
                }

                // Length counts characters. "12345" fails here, while "123456" paired with
                // "123457" passes and is caught by the match check below.
                if (newpwd.length() != 6 || newpwdCheck.length() != 6) {
                    ToolUitl.show(context, "支付密码只能是6位数");
                    return;
                }

                if (!newpwd.equals(newpwdCheck)) {
                    ToolUitl.show(context, "两次密码输入不一致");
                    return;
                }
                // Only this request shows the progress dialog; its reply or failure dismisses it.
                CustomProgressDialog.showprogress(context);
                AsyncOkHttpClient asy = new AsyncOkHttpClient();
                AsyncHttpPostFormData form = new AsyncHttpPostFormData();
                // newpwdCheck is not sent; it only guards the typed password against typos.
                form.addFormData("shop_id", AccountManagers.getToken());
                form.addFormData("code", code);
                form.addFormData("newpassword", newpwd);
                asy.post("/s1/wallet/forget-password", form, new AsyncResponseHandler() {
                    @Override
                    public void onFailure(IOException exception) {
                        exception.printStackTrace();
                        CustomProgressDialog.dismissprogress();
                        ToolUitl.show(context, getString(R.string.net_error));
                    }

                    @Override
                    public void onSuccess(AsyncHttpResponse response) {
                        LogE("EDIT_URL " + response.toString());
                        CustomProgressDialog.dismissprogress();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<RspModel<StatusModel>>() {
                            }.getType();
                            RspModel<StatusModel> model = gson.fromJson(response.getBody(), type);
                            // Status "1" closes the screen. finish() returns normally, so the
                            // message below is shown in both outcomes.
                            if (model.getData().getStatus().equals("1")) {
                                finish();
                            }
                            ToolUitl.show(context, model.getData().getMessage());
                        } catch (JsonSyntaxException e) {
                            // A malformed body shows a generic message and leaves the screen open.
                            ToolUitl.show(context, "数据格式异常");
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }
}
