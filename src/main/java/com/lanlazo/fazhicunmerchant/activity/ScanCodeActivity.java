/*
 * Checks a scanned code with the server and lets the shop redeem it. initParms reads the code from
 * the action extra and posts it with shop_id to /s1/check/verify. A reply with status 4 fills the
 * four TextViews from its content; any other status shows a RemindDialog whose click closes the
 * screen. Clicking codeTxtBotton posts the same code to /s1/check/group-check, and a reply with
 * status 1 closes the screen through a RemindDialog. doBusiness does nothing, and initView only
 * sets the status bar color and calls ToolUitl.back.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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

public class ScanCodeActivity extends BaseActivity {
    @Bind(R.id.code_txt_botton)
    TextView codeTxtBotton;
    @Bind(R.id.scancode_name)
    TextView scancode_name;
    @Bind(R.id.scancode_danren)
    TextView scancode_danren;
    @Bind(R.id.scancode_type)
    TextView scancode_type;
    @Bind(R.id.scancode_price)
    TextView scancode_price;

    /**
     * Set once in initParms and reused by onViewClicked, so the redeem request sends the same code
     * that was verified. It is null if the action extra is absent.
     */
    String code;
    @Override
    public void initParms(Bundle parms) {
        // parms must not be null here, since getString is called on it directly.
        code = parms.getString("action");
        // The verify request starts as soon as parameters are read. A reply or a failure dismisses
        // the progress dialog.
        CustomProgressDialog.showprogress(context);
        AsyncOkHttpClient client=new AsyncOkHttpClient();
        AsyncHttpPostFormData formData=new AsyncHttpPostFormData();
        formData.addFormData("shop_id", AccountManagers.getToken());
        formData.addFormData("code", code);
        client.post("/s1/check/verify", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("VERIFY_URL " + response.toString());
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<CodeCheckModel>>() {
                    }.getType();
                    RspModel<CodeCheckModel> rspModel = gson.fromJson(response.getBody(), type);
                    // The status picks the outcome. 4 fills the fields and keeps the screen open.
                    // 1 and 2 show RemindDialog kinds 1 and 2. Any other value, such as 0 or 3,
                    // shows kind 3. Each dialog's click listener finishes the activity.
                    if(rspModel.getData().getStatus()==4){

                        scancode_name.setText(rspModel.getData().getContent().getMerchants_name());
                        scancode_danren.setText(rspModel.getData().getContent().getHairdresser_name());
                        // Example: a type of "A" shows as "[A]" and a favorable price of 30 as "¥
                        // 30". A null value is concatenated as "null", giving "[null]", while a
                        // null content object throws and goes to the catch.
                        scancode_type.setText("[" + rspModel.getData().getContent().getType() + "]");
                        scancode_price.setText("¥ " + rspModel.getData().getContent().getFavorable_Price());
                    }else if(rspModel.getData().getStatus()==1) {
                        new RemindDialog(context, 1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).show();
                    }else if(rspModel.getData().getStatus() == 2){
                        new RemindDialog(context, 2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).show();
                    }
                    else {
                        new RemindDialog(context, 3, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).show();
                    }
                } catch (JsonSyntaxException | NullPointerException e) {     ////空body或没有data
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setFragmentRelativeAllColor(context,view);
        ToolUitl.back(context);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public int bindLayout() {
        return R.layout.scancode_activity;
    }

    /**
     * Runs on each debounced click of codeTxtBotton, whether or not the verify reply has arrived
     * and whatever status it had; the button is not disabled anywhere in this class.
     */
    @OnClick(R.id.code_txt_botton)
    public void onViewClicked() {
        CustomProgressDialog.showprogress(context);
        AsyncOkHttpClient client=new AsyncOkHttpClient();
        AsyncHttpPostFormData formData=new AsyncHttpPostFormData();
        formData.addFormData("shop_id",AccountManagers.getToken());
        formData.addFormData("code",code);
        client.post("/s1/check/group-check", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("CHECK_URL " +response.toString());
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson=new Gson();
                    Type type = new TypeToken<RspModel<CodeCheckModel>>() {
                    }.getType();
                    RspModel<CodeCheckModel> rspCheckModel= gson.fromJson(response.getBody(), type);
                    // Only status 1 counts as redeemed and closes the screen after the dialog
                    // click. Any other status shows RemindDialog kind 2 built without a listener,
                    // so the activity stays open.
                    if(rspCheckModel.getData().getStatus()==1){
                        new RemindDialog(context, 4, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                //核销成功
                            }
                        }).show();
                    }
                    else {
                        //核销失败
                        new RemindDialog(context, 2).show();
                    }
                } catch (JsonSyntaxException | NullPointerException e) {     ////空body或没有data
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }
}
