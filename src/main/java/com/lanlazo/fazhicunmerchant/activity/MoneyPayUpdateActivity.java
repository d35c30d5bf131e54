/*
 * Screen for changing the wallet payment password. A tap on submit reads the old password, the new
 * one and its repeat, checks them locally, and posts the old and new passwords with the account
 * token to the edit endpoint. The reply is parsed with Gson as RspModel<StatusModel>; status "1"
 * closes the screen, and the server's message is shown either way. Nothing runs at start-up beyond
 * the status bar setup.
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

public class MoneyPayUpdateActivity extends BaseActivity {
    @Bind(R.id.update_post)
    TextView updatePost;
    @Bind(R.id.update_pwd_old)
    EditText updatePwdOld;
    @Bind(R.id.update_pwd_news)
    EditText updatePwdNews;
    @Bind(R.id.update_pwd_news_check)
    EditText updatePwdNewsCheck;

    @Override
    public int bindLayout() {
        return R.layout.moneypay_update_acticity;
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

    }

    @OnClick(R.id.update_post)
    public void onViewClicked() {
        String pwdOld = updatePwdOld.getText().toString();
        String pwdNews = updatePwdNews.getText().toString();
        String pwdAgainNews = updatePwdNewsCheck.getText().toString();

        // All three must be exactly six characters, and this is checked before the match test. For
        // example, "12345" as the old password stops here even if the new pair matches.
        if (pwdOld.length() != 6 || pwdNews.length() != 6 || pwdAgainNews.length() != 6) {
            ToolUitl.show(context, "支付密码只能是6位数");
            return;
        }

        // Only the two new entries are compared with each other; pwdAgainNews is never sent.
        if (!pwdNews.equals(pwdAgainNews)) {
            ToolUitl.show(context, "两次密码输入不一致");
            return;
        }
        // Dismissed once the reply arrives or the request fails.
        CustomProgressDialog.showprogress(context);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData data = new AsyncHttpPostFormData();
        data.addFormData("shop_id", AccountManagers.getToken());
        data.addFormData("oldpassword", pwdOld);
        data.addFormData("newpassword", pwdNews);
        client.post("/s1/wallet/edit-pwd", data, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException exception) {
                // On a network failure the dialog closes and the net_error string is shown,
                // leaving the inputs filled for a retry.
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
                    // The TypeToken keeps the generic RspModel<StatusModel> type, so Gson builds
                    // the nested data object.
                    Type type = new TypeToken<RspModel<StatusModel>>() {
                    }.getType();
                    RspModel<StatusModel> model = gson.fromJson(response.getBody(), type);
                    // Status "1" closes the screen. finish() returns normally, so the message
                    // below is shown in both outcomes.
                    if (model.getData().getStatus().equals("1")) {
                        finish();
                    }
                    ToolUitl.show(context, model.getData().getMessage());
                } catch (JsonSyntaxException e) {
                    // A malformed body shows a generic message and keeps the screen open; other
                    // runtime exceptions are not caught here.
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });

    }
}
