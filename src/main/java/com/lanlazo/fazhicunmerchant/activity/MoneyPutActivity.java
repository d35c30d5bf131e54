/*
 * Lets a shop withdraw its wallet balance to an account. doBusiness fetches the current balance
 * into allNum. A click on putmoney_all copies that balance into the amount field, and a click on
 * openmoney_post validates account, name and amount, then opens a password dialog. A finished
 * password is checked by one request, and only a status of "1" leads to inputMoney, which posts
 * the withdrawal from the values captured at validation and, on success, opens
 * MoneyPutFinishActivity. Every request sends AccountManagers.getToken() as shop_id.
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
import com.jungly.gridpasswordview.GridPasswordView;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.dialog.PutMoneyDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.MoneyBagModel;
import com.lanlazo.fazhicunmerchant.model.MoneyRecordModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;

public class MoneyPutActivity extends BaseActivity {


    @Bind(R.id.putmoney_all)
    TextView putmoneyAll;
    @Bind(R.id.openmoney_post)
    TextView openmoneyPost;
    @Bind(R.id.moneyput_num)
    EditText moneyputNum;
    @Bind(R.id.moneyput_name)
    EditText moneyputName;
    @Bind(R.id.moneyput_all)
    TextView moneyputAll;
    @Bind(R.id.moneyput_input)
    EditText moneyput_input;


    /**
     * A new dialog is built on each valid submit click, and the password callbacks close it
     * through this field, so it always refers to the latest one.
     */
    PutMoneyDialog putMoneyDialog;

    /**
     * Balance text from the server, copied into the amount field by putmoney_all; it stays "0.00"
     * until the balance request succeeds.
     */
    String allNum = "0.00";

    /**
     * Trimmed values taken at the last submit click and read later by inputMoney, so edits made
     * while the password dialog is open do not change what is sent.
     */
    String numPut = "";
    String namePut = "";
    String inputPut = "";

    @Override
    public int bindLayout() {
        return R.layout.moneyput_activity;
    }

    @Override
    public void initParms(Bundle parms) {
        // The form is prefilled only when parameters are given, and the cast assumes the "intent"
        // key holds a MoneyRecordModel.
        if (parms != null) {
            MoneyRecordModel moneyRecordModel = (MoneyRecordModel) parms.getSerializable("intent");
            moneyputNum.setText(moneyRecordModel.getWithdraw_no());
            moneyputName.setText(moneyRecordModel.getAccount_name());
            // The amount from the record goes into the field unchecked; it is validated only on
            // submit.
            moneyput_input.setText(moneyRecordModel.getAmount());
        }
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setColor(context, getResources().getColor(R.color.colorWhite), 0);

        ToolUitl.back(context);

    }

    @Override
    public void doBusiness(Context mContext) {
        // Both callbacks dismiss this progress dialog before parsing, so a malformed body still
        // leaves the screen usable.
        CustomProgressDialog.showprogress(context);

        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData params = new AsyncHttpPostFormData();
        params.addFormData("shop_id", AccountManagers.getToken());

        asyncOkHttpClient.post("/s1/wallet/withdraw-account", params, new AsyncResponseHandler() {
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
                try {
                    Gson gson = new Gson();
                    // TypeToken keeps the generic RspModel<MoneyBagModel> type that a plain class
                    // literal would lose to erasure, so data is parsed as MoneyBagModel.
                    Type type = new TypeToken<RspModel<MoneyBagModel>>() {
                    }.getType();
                    // A body that yields null, or null data, surfaces as NullPointerException and
                    // gets the same message as malformed JSON; allNum then keeps its previous
                    // value.
                    RspModel<MoneyBagModel> model = gson.fromJson(response.getBody(), type);
                    moneyputAll.setText("当前奖励金余额¥" + model.getData().getShop_money());
                    allNum = model.getData().getShop_money();
                } catch (JsonSyntaxException | NullPointerException e) {
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }


    //监听组件
    @OnClick({R.id.putmoney_all, R.id.openmoney_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.putmoney_all:
                // Copies the last fetched balance, for example "0.00" if the fetch has not
                // succeeded; the value is checked only on submit.
                moneyput_input.setText(allNum);
                break;
            case R.id.openmoney_post:
                // Checks run in the order account, name, amount, and the first empty one shows its
                // prompt and stops; values are trimmed, so a field with only spaces counts as
                // empty.
                numPut = moneyputNum.getText().toString().trim();
                if (numPut.equals("")) {
                    ToolUitl.show(context, "请填写账户");
                    return;
                }
                namePut = moneyputName.getText().toString().trim();
                if (namePut.equals("")) {
                    ToolUitl.show(context, "请填写用户姓名");
                    return;
                }
                inputPut = moneyput_input.getText().toString().trim();
                if (inputPut.equals("")) {
                    ToolUitl.show(context, "请填写提现金额");
                    return;
                }
                // Minimum withdrawal is 20, compared as a double: "19.99" is rejected, while "20"
                // and "20.00" pass. Text that is no number, such as a lone ".", is no amount.
                try {
                    if (Double.parseDouble(inputPut) < 20) {
                        ToolUitl.show(context, "提现金额不能小于20");
                        return;
                    }
                } catch (NumberFormatException e) {
                    ToolUitl.show(context, "请填写提现金额");
                    return;
                }


                // The dialog gets the amount to show and reports the typed password; onTextChanged
                // does nothing, so only a completed password sends a request.
                putMoneyDialog = new PutMoneyDialog(context, inputPut, new GridPasswordView.OnPasswordChangedListener() {
                    @Override
                    public void onTextChanged(String psw) {

                    }

                    @Override
                    public void onInputFinish(final String psw) {
                        // This progress dialog spans both requests. It is dismissed below when
                        // the check fails or the password is rejected; otherwise inputMoney's
                        // response or failure dismisses it.
                        CustomProgressDialog.showprogress(context);
                        // The password check and the withdrawal are two separate posts, and the
                        // second one starts only from this one's success branch.
                        AsyncOkHttpClient client = new AsyncOkHttpClient();
                        AsyncHttpPostFormData params = new AsyncHttpPostFormData();
                        params.addFormData("shop_id", AccountManagers.getToken());
                        params.addFormData("password", psw);

                        client.post("/s1/wallet/comparison-pwd", params, new AsyncResponseHandler() {
                            @Override
                            public void onFailure(IOException e) {
                                e.printStackTrace();
                                // A network failure also closes the password dialog, so the user
                                // must press submit again to retry.
                                putMoneyDialog.dismiss();
                                CustomProgressDialog.dismissprogress();
                                ToolUitl.show(context, getString(R.string.net_error));
                            }

                            @Override
                            public void onSuccess(AsyncHttpResponse response) {
                                LogE("PWD_URL " + response.toString());
                                try {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<RspModel<StatusModel>>() {
                                    }.getType();
                                    RspModel<StatusModel> model = gson.fromJson(response.getBody(), type);
                                    // The server message is shown whatever the status, before the
                                    // branch below.
                                    ToolUitl.show(context, model.getData().getMessage());

                                    // The password dialog closes for either status, so a wrong
                                    // password means reopening it with submit.
                                    putMoneyDialog.dismiss();

                                    // Only the exact string "1" goes on to inputMoney, and the
                                    // progress dialog keeps showing across that second request.
                                    if (model.getData().getStatus().equals("1")) {
                                        inputMoney();
                                    } else {
                                        CustomProgressDialog.dismissprogress();
                                    }
                                } catch (JsonSyntaxException e) {
                                    CustomProgressDialog.dismissprogress();
                                    ToolUitl.show(context, "数据格式异常");
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                putMoneyDialog.show();

                break;
        }
    }

    /**
     * Posts the withdrawal with numPut, namePut and inputPut as they were captured at the last
     * submit click. It is called only after the password check returned status "1", and it relies
     * on the progress dialog opened in onInputFinish, which it dismisses on failure or response.
     */
    private void inputMoney() {

        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData params = new AsyncHttpPostFormData();
        params.addFormData("shop_id", AccountManagers.getToken());
        params.addFormData("withdraw_no", numPut);
        params.addFormData("account_name", namePut);
        params.addFormData("amount", inputPut);

        client.post("/s1/wallet/withdraw-cash", params, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("CASH_URL " + response.toString());

                // Dismissed before parsing, so the progress dialog closes even when the body is
                // malformed.
                CustomProgressDialog.dismissprogress();

                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<StatusModel>>() {
                    }.getType();
                    RspModel<StatusModel> model = gson.fromJson(response.getBody(), type);
                    ToolUitl.show(context, model.getData().getMessage());
                    // Only status "1" moves on to the finish screen; any other status shows the
                    // message and leaves the form filled for another try.
                    if (model.getData().getStatus().equals("1")) {
                        GOTO.execute(context, MoneyPutFinishActivity.class, true);
                    }
                } catch (JsonSyntaxException e) {
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });

    }


}
