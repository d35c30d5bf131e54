/*
 * Opens a wallet by setting only a six-digit payment password, with no company details.
 * onViewClicked checks both entries and posts the password with the account token. On a reply with
 * status "1" it stores open_money and calls GOTO.execute with MoneyBagActivity; every other
 * outcome only shows a message.
 */
package com.lanlazo.fazhicunmerchant.fragment;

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
import com.lanlazo.fazhicunmerchant.activity.MoneyBagActivity;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.http.utils.SPUtil;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;

import java.io.IOException;
import java.lang.reflect.Type;

public class OpenMoneyMineFragment extends BaseFragment {


    @Bind(R.id.openmoney_post)
    TextView openmoneyPost;
    @Bind(R.id.pay_pwd)
    EditText payPwd;
    @Bind(R.id.pay_pwd_chcek)
    EditText payPwdChcek;


    @Override
    protected int getLayoutId() {
        return R.layout.moneyopen_acticity_fragment_mine;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.openmoney_post)
    public void onViewClicked() {

        String pwd = payPwd.getText().toString();
        String chcek = payPwdChcek.getText().toString();
        // The entries are not trimmed and only their length is checked, so " 12345" passes as six
        // characters while "12345" is rejected.
        if (pwd.length() != 6 || chcek.length() != 6) {
            ToolUitl.show(mActivity, "支付密码只能是6位数");
            return;
        }

        // This is reached only when both entries are six characters, so a mismatch here is a real
        // difference, for example "123456" against "123465".
        if (!pwd.equals(chcek)) {
            ToolUitl.show(mActivity, "两次密码输入不一致");
            return;
        }

        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("shop_id", AccountManagers.getToken());
        formData.addFormData("pay_pwd", pwd);
        // Sends type "1" where OpenMoneyCompanyFragment sends "2" to the same endpoint with the
        // same fields.
        formData.addFormData("type", "1");
        client.post("/s1/wallet/pay-pwd", formData, new AsyncResponseHandler() {
            // A network failure shows a message and leaves the form as typed, so the user can
            // submit again.
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                ToolUitl.show(mActivity, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("PAYPWD_URL: " + response.toString());
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    Type jsonType = new TypeToken<RspModel<StatusModel>>() {
                    }.getType();
                    // Parsed as RspModel wrapping StatusModel. A null data object, message or
                    // status throws NullPointerException, which is caught below along with JSON
                    // errors.
                    RspModel<StatusModel> data = gson.fromJson(response.getBody(), jsonType);
                    ToolUitl.show(mActivity, data.getData().getMessage());
                    // Only status "1" counts as success. The status is then saved under open_money
                    // before GOTO.execute is called with MoneyBagActivity.
                    if (data.getData().getStatus().equals("1")) {
                        //开通成功
                        SPUtil.put("open_money", data.getData().getStatus());
                        GOTO.execute(mActivity, MoneyBagActivity.class, true);
                    }
                } catch (JsonSyntaxException | NullPointerException e) {
                    ToolUitl.show(mActivity, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });


    }


}
