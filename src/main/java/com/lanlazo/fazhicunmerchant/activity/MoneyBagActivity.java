/*
 * Shows the merchant's wallet balance and routes to the details, withdrawal and account-management
 * screens. doBusiness posts the stored token as shop_id, and its reply fills the balance and
 * total-income texts and saves the balance string in moneyPut. onViewClicked reads moneyPut to
 * allow withdrawal only from 20 up. Until the reply arrives, or when it carries no balance, the
 * default of 0 blocks withdrawal.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.lanlazo.fazhicunmerchant.model.MoneyBagModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;

public class MoneyBagActivity extends BaseActivity {

    @Bind(R.id.moneybag_txt_details)
    TextView moneybagTxtDetails;
    @Bind(R.id.moneybag_txt_put)
    TextView moneybagTxtPut;
    @Bind(R.id.moneybag_txt_moneybag)
    TextView moneybagTxtMoneybag;
    @Bind(R.id.moneybag_txt_all_moneybag)
    TextView moneybagTxtAllMoneybag;
    @Bind(R.id.moneybag_linear_manage)
    LinearLayout moneybagLinearManage;
    /**
     * Holds the balance as text from the server and is parsed only when withdrawal is tapped. It
     * stays 0 until a reply with a balance comes in.
     */
    String moneyPut = "0";

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.moneybag_activity;
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setColor(context, getResources().getColor(R.color.colorWhite), 0);
        ToolUitl.back(context);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Shown before the request; both callbacks dismiss it, so it closes on a network failure
        // and on any reply.
        CustomProgressDialog.showprogress(context);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData map = new AsyncHttpPostFormData();
        map.addFormData("shop_id", AccountManagers.getToken());
        client.post("/s1/wallet/withdraw-account", map, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("ACCOUNT_URL " + response.toString());
                CustomProgressDialog.dismissprogress();
                // A body that is not JSON, or a reply without data, lands in the catch and shows
                // the format-error toast. In that case the texts and moneyPut keep their previous
                // values.
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<MoneyBagModel>>() {
                    }.getType();
                    RspModel<MoneyBagModel> model = gson.fromJson(response.getBody(), type);
                    // Kept for the withdrawal check in onViewClicked; a reply without a balance
                    // leaves "0".
                    if (model.getData().getShop_money() != null) {
                        moneyPut = model.getData().getShop_money();
                    }
                    moneybagTxtMoneybag.setText("¥" + model.getData().getShop_money());
                    moneybagTxtAllMoneybag.setText("累计收入 ¥ " + model.getData().getTotal_shop_money());
                } catch (JsonSyntaxException | NullPointerException e) {
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.moneybag_txt_details, R.id.moneybag_txt_put, R.id.moneybag_linear_manage})
    public void onViewClicked(View view) {
        // All three bound views share this handler, so the clicked id picks the branch.
        switch (view.getId()) {
            case R.id.moneybag_txt_details:
                //收支明细
                GOTO.execute(context, MoneyRecordActivity.class);
                break;
            case R.id.moneybag_txt_put:
                // Example: a balance of 19.99 is refused with the toast, while 20 or 20.5 opens
                // MoneyPutActivity. The default 0 is always refused.
                if (Double.parseDouble(moneyPut) < 20){
                    ToolUitl.show(context, "提现金额不能小于20");
                    return;
                }
                GOTO.execute(context, MoneyPutActivity.class);
                //提现
                break;
            case R.id.moneybag_linear_manage:
                ////提现管理
                GOTO.execute(context, MoneyPayManageActivity.class);
                break;
        }
    }

}
