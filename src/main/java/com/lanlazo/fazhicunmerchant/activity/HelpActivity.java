/*
 * Feedback form for the shop. On load it fetches the advice categories and shows their texts as
 * options in a four-column ChoiceGroup. On submit it checks that a description was entered and
 * maps the selected option text back to its type_id. It then posts the type, description and phone
 * with the shop token, and closes the screen when the server answers status "1". The loaded
 * categories live in msgBeans, which connects the load step to the submit step.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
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
import com.lanlazo.fazhicunmerchant.model.AdviceModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.radio.ChoiceGroup;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity  {


    @Bind(R.id.choiceGroup)
    ChoiceGroup choiceGroup;
    @Bind(R.id.help_details)
    EditText helpDetails;
    @Bind(R.id.help_phone)
    EditText helpPhone;

    @Override
    public int bindLayout() {
        return R.layout.help_activity;
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setFragmentRelativeAllColor(context, view);
        ToolUitl.back(context);
    }

    /**
     * Filled by the category response and read on submit to turn the selected label back into a
     * type_id. Entries are appended rather than replaced.
     */
    List<AdviceModel.MsgBean> msgBeans=new ArrayList<>();

    @Override
    public void doBusiness(Context mContext) {
        CustomProgressDialog.showprogress(context);
        AsyncOkHttpClient asyncOkHttpClient=new AsyncOkHttpClient();
        final AsyncHttpPostFormData params=new AsyncHttpPostFormData();
        // The category request sends an empty form.
        asyncOkHttpClient.post("/s1/my/get-advice-type", params, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("ADVICE_URL: "+response.toString());
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson=new Gson();
                    Type type=new TypeToken<RspModel<AdviceModel>>(){}.getType();
                    final RspModel<AdviceModel> rspModel=gson.fromJson(response.getBody(),type);

                    // Labels are built in the same order as msgBeans, one per category, from
                    // advice_detail.
                    List<String> labels=new ArrayList<>();
                    msgBeans.addAll(rspModel.getData().getMsg());

                    for (AdviceModel.MsgBean msgBean:msgBeans) {
                         labels.add(msgBean.getAdvice_detail());
                    }
                    // The column count is set before values and view are applied to the group.
                    choiceGroup.setColumn(4);
                    choiceGroup.setValues(labels);
                    choiceGroup.setView(context);
                    choiceGroup.setInitChecked(0);

                } catch (JsonSyntaxException | NullPointerException e) {     ////空body或缺data也到这里
                    ToolUitl.show(mContext, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Binds the annotated fields and the submit click handler to this activity's views after the
     * base onCreate has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.openmoney_post)
    public void onViewClicked() {
        // The description is trimmed, so input made only of spaces counts as empty and stops the
        // submit with a prompt before any request.
        String details=helpDetails.getText().toString().trim();
        if (details.equals("")){
            ToolUitl.show(context,"请描述您的问题");
            return;
        }

        // Stays "" when no category text equals the current choice, for example when the category
        // load failed, and is then sent empty.
        String typeId="";
        for (AdviceModel.MsgBean msgBean:msgBeans) {
            // Matching is by label text, so if two categories share a text the first one in
            // msgBeans wins.
            if (msgBean.getAdvice_detail().equals(choiceGroup.getCurrentValue())){
                typeId= msgBean.getType_id();
                break;
            }
        }
        // The phone is optional and is sent as typed after trimming, even when empty.
        String phone=helpPhone.getText().toString().trim();

        CustomProgressDialog.showprogress(context);
        AsyncOkHttpClient asyncOkHttpClient=new AsyncOkHttpClient();
        final AsyncHttpPostFormData params=new AsyncHttpPostFormData();
        params.addFormData("shop_id", AccountManagers.getToken());
        params.addFormData("type_id",typeId);
        params.addFormData("advice_detail",details);
        params.addFormData("tel",phone);
        asyncOkHttpClient.post("/s1/my/advice", params, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("POST_ADVICE_URL: "+response.toString());
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson=new Gson();
                    Type type=new TypeToken<RspModel<StatusModel>>(){}.getType();
                    final RspModel<StatusModel> rspModel=gson.fromJson(response.getBody(),type);

                    // The server's message is shown whatever the status.
                    ToolUitl.show(context, rspModel.getData().getMsg());

                    // Only status "1" closes the form; any other status keeps the entered text so
                    // the user can try again.
                    if (rspModel.getData().getStatus().equals("1")){
                        finish();
                    }

                } catch (JsonSyntaxException | NullPointerException e) {     ////空body或缺data也到这里
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }

}
