/*
 * Shows the shop's message list and marks a message as read when it is tapped. initParms sets up
 * the RecyclerView with a linear layout manager, a SpaceItemDecoration built with 1, and a
 * NewsRecAdapter. The adapter's item click posts shop_id and message_id to /s1/my/message-read and
 * toasts the msg from the reply's data. doBusiness posts shop_id to /s1/my/message, picks a
 * not_found header or removes it, and hands the list to the adapter. Both replies are parsed with
 * Gson into RspModel wrappers, and a parse error or missing data ends in the same format-error
 * toast.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.adapter.NewsRecAdapter;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.NewsModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.recycler.RecyclerViewAdapter;
import com.lanlazo.fazhicunmerchant.utils.recycler.decoration.SpaceItemDecoration;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;

public class NewsActivity extends  BaseActivity {
    @Bind(R.id.news_recycler_view)
    RecyclerView recyclerView;
/**
 * Created in initParms and used by the doBusiness reply, so initParms must run before that reply
 * arrives; a null adapter there would throw a NullPointerException that the catch reports as a
 * format error.
 */
NewsRecAdapter newsRecAdapter;
    @Override
    public void initParms(Bundle parms) {
        // recyclerView must already be bound by Butter Knife when this runs, or these calls throw.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 1));
        newsRecAdapter = new NewsRecAdapter(new RecyclerViewAdapter.AdapterListenerImpl<NewsModel.MsgBean>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<NewsModel.MsgBean> holder, NewsModel.MsgBean msgBean) {
                super.onItemClick(holder, msgBean);
                // Each tap builds its own client and form and sends a separate request with no
                // progress dialog. A network failure is only printed, so the user sees nothing in
                // that case.
                AsyncOkHttpClient client=new AsyncOkHttpClient();
                AsyncHttpPostFormData formData=new AsyncHttpPostFormData();
                formData.addFormData("shop_id", AccountManagers.getToken());
                formData.addFormData("message_id", msgBean.getMessage_id());
                client.post("/s1/my/message-read", formData, new AsyncResponseHandler() {
                    @Override
                    public void onFailure(IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(AsyncHttpResponse response) {
                        LogE("READ_URL: " + response.toString());
                        try {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the full generic type
                            // RspModel<StatusModel>, so Gson builds a StatusModel for data instead
                            // of a plain map.
                            Type type = new TypeToken<RspModel<StatusModel>>() {
                            }.getType();
                            RspModel<StatusModel> rspStatusModel = gson.fromJson(response.getBody(), type);
                            // The toast text is the server's own data.msg, so whatever the server
                            // says about the read is what the user sees.
                            ToolUitl.show(context, rspStatusModel.getData().getMsg());
                        } catch (JsonSyntaxException | NullPointerException e) {     ////空body或缺data也到这里
                            ToolUitl.show(context, "数据格式异常");
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        recyclerView.setAdapter(newsRecAdapter);
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setFragmentRelativeAllColor(context,view);
        ToolUitl.back(context);
    }

    @Override
    public void doBusiness(Context mContext) {
        // onSuccess and onFailure both dismiss this dialog; a network failure is also shown.
        CustomProgressDialog.showprogress(context);
        AsyncOkHttpClient client=new AsyncOkHttpClient();
        AsyncHttpPostFormData formData=new AsyncHttpPostFormData();
        formData.addFormData("shop_id", AccountManagers.getToken());
        client.post("/s1/my/message", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("MSG_URL: " + response.toString());
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<NewsModel>>() {
                    }.getType();
                    RspModel<NewsModel> rspModel = gson.fromJson(response.getBody(), type);
                    // Example: a msg list of size 0 inflates not_found with recyclerView as layout
                    // parent but not attached, and sets it as the adapter header. Any non-empty
                    // list removes a header left from an earlier load. A null msg list throws here
                    // and goes to the catch.
                    if(rspModel.getData().getMsg().size()==0) {
                        View headerView = LayoutInflater.from(mContext).inflate(R.layout.not_found, recyclerView, false);
                        newsRecAdapter.setHeaderView(headerView);
                    }else {
                        newsRecAdapter.removeHeaderView();
                    }
                    // The list is passed to add after the header choice, even when it is empty.
                    newsRecAdapter.add(rspModel.getData().getMsg());
                } catch (JsonSyntaxException | NullPointerException e) {     ////空body或缺data也到这里
                    ToolUitl.show(mContext, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.news_acticity;
    }
}
