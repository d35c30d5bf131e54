/*
 * Redeems a coupon code typed in by the merchant, in two steps. The verify button trims the
 * entered code, stores it in inputCode and posts it to /s1/check/verify. A status of 4 fills and
 * shows the details panel, and other statuses show a RemindDialog. The confirm button then posts
 * the stored inputCode to /s1/check/group-check, and on status 1 a dialog closes the screen when
 * clicked. Both requests show a progress dialog first and dismiss it in every callback.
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
import com.lanlazo.fazhicunmerchant.dialog.RemindDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.CodeCheckModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;

public class InputCodeActivity extends BaseActivity {

    @Bind(R.id.input_txt_yanzheng)
    TextView inputTxtYanzheng;
    @Bind(R.id.code_txt_botton)
    TextView codeTxtBotton;
    @Bind(R.id.input_edit_code)
    TextView input_edit_code;
    @Bind(R.id.input_code_details)
    LinearLayout input_code_details;
    @Bind(R.id.scancode_name)
    TextView scancode_name;
    @Bind(R.id.scancode_danren)
    TextView scancode_danren;
    @Bind(R.id.scancode_type)
    TextView scancode_type;
    @Bind(R.id.scancode_price)
    TextView scancode_price;
    /**
     * Set only by the verify button, and used by both requests, so confirm sends whatever code was
     * last verified.
     */
    String inputCode;

    @Override
    public int bindLayout() {
        return R.layout.inputcode_activity;
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setFragmentRelativeAllColor(context, view);
        ToolUitl.back(context);
        // Nothing has been verified yet, so the panel starts hidden.
        input_code_details.setVisibility(View.GONE);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @OnClick({R.id.code_txt_botton, R.id.input_txt_yanzheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.code_txt_botton:
                // onFailure and onSuccess both dismiss this dialog, so it does not stay on screen
                // after the request ends.
                CustomProgressDialog.showprogress(context);
                AsyncOkHttpClient client = new AsyncOkHttpClient();
                AsyncHttpPostFormData data = new AsyncHttpPostFormData();
                // The shop_id form field is filled with the token from AccountManagers, not with a
                // separate shop identifier.
                data.addFormData("shop_id", AccountManagers.getToken());
                // Confirm does not read the edit field again. If the text is changed after
                // verifying and not verified again, the older code is sent.
                data.addFormData("code", inputCode);
                client.post("/s1/check/group-check", data, new AsyncResponseHandler() {
                    @Override
                    public void onFailure(IOException e) {
                        e.printStackTrace();
                        CustomProgressDialog.dismissprogress();
                        ToolUitl.show(context, getString(R.string.net_error));
                    }

                    @Override
                    public void onSuccess(AsyncHttpResponse httpResponse) {
                        LogE("CHECK_URL " + httpResponse.toString());
                        // The dialog is dismissed before parsing, so it closes even when parsing
                        // throws below.
                        CustomProgressDialog.dismissprogress();
                        try {
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic type, so Gson builds a
                            // CodeCheckModel for data.
                            Type jsonType = new TypeToken<RspModel<CodeCheckModel>>() {
                            }.getType();
                            // Gson returns null for an empty body, so rspModel.getData() then
                            // throws NullPointerException, which the catch turns into a
                            // format-error toast.
                            RspModel<CodeCheckModel> rspModel = gson.fromJson(httpResponse.getBody(), jsonType);
                            // Only status 1 opens RemindDialog kind 4, whose click listener
                            // finishes the activity. Any other status shows kind 2 and keeps the
                            // screen open.
                            if (rspModel.getData().getStatus() == 1) {
                                new RemindDialog(context, 4, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }).show();
                            } else {
                                new RemindDialog(context, 2).show();
                            }

                        } catch (JsonSyntaxException | NullPointerException e) {     ////空body或没有data
                            ToolUitl.show(context, "数据格式异常");
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.input_txt_yanzheng:
                // inputCode is assigned before the empty check, so a blank entry still replaces
                // the previously stored code. Trimming makes an input of only spaces count as
                // empty.
                inputCode = input_edit_code.getText().toString().trim();
                if (inputCode.isEmpty()) {
                    ToolUitl.show(context, "请输入消费券码");
                    break;
                }
                // The progress dialog shown here is dismissed in initData's handler.
                CustomProgressDialog.showprogress(context);
                initData(inputCode);

                break;
        }
    }

    /**
     * The parameter shadows the field. The caller passes the field's current value, so both hold
     * the same code.
     */
    private void initData(String inputCode) {
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData data = new AsyncHttpPostFormData();
        data.addFormData("shop_id", AccountManagers.getToken());
        data.addFormData("code", inputCode);
        client.post("/s1/check/verify", data, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse httpResponse) {
                LogE("VERIFY_URL " + httpResponse.toString());
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    Type jsonType = new TypeToken<RspModel<CodeCheckModel>>() {
                    }.getType();
                    RspModel<CodeCheckModel> rspModel = gson.fromJson(httpResponse.getBody(), jsonType);
                    // Hiding the panel first keeps an earlier result from staying visible when the
                    // new status is not 4.
                    input_code_details.setVisibility(View.GONE);
                    if (rspModel.getData().getStatus() == 4) {
                        input_code_details.setVisibility(View.VISIBLE);
                        scancode_name.setText(rspModel.getData().getContent().getMerchants_name());
                        scancode_danren.setText(rspModel.getData().getContent().getHairdresser_name());
                        // The type is wrapped in brackets and the price is given a currency sign.
                        // For example, type "A" and price 30 are shown as "[A]" and "¥ 30".
                        scancode_type.setText("[" + rspModel.getData().getContent().getType() + "]");
                        scancode_price.setText("¥ " + rspModel.getData().getContent().getFavorable_Price());
                    } else if (rspModel.getData().getStatus() == 1) {
                        new RemindDialog(context, 1).show();
                    } else if (rspModel.getData().getStatus() == 2) {
                        new RemindDialog(context, 2).show();
                    } else {
                        new RemindDialog(context, 3).show();
                    }
                } catch (JsonSyntaxException | NullPointerException e) {     ////空body或没有data
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }

}
