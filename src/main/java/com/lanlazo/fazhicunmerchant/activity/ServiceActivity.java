/*
 * Lists the shop's entries from /s1/hairdresser/hairdresser-list and reloads them on pull-down or
 * on a "refresh" event. doBusiness sets up the RecyclerView with a ServiceRecAdapter and makes the
 * first load under a progress dialog. onSevice posts shop_id and status 1 and replaces the adapter
 * contents with the parsed list. initView registers with the default EventBus and onDestroy
 * unregisters, so events reach onEventMainThread only between those calls. Clicks on img_right and
 * service_act_newserview open ServiceCheckActivity and ServiceEditActivity.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.adapter.ServiceRecAdapter;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.ServiceModel;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.recycler.RecyclerViewAdapter;
import com.lanlazo.fazhicunmerchant.utils.recycler.decoration.SpaceItemDecoration;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ServiceActivity extends BaseActivity {
    @Bind(R.id.service_recycler_view)
    RecyclerView service_recycler_view;
    @Bind(R.id.img_right)
    TextView imgRight;
    @Bind(R.id.service_act_newserview)
    TextView serviceActNewserview;
    ServiceRecAdapter serviceRecAdapter;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Any String posted to the default bus while this activity is registered is delivered to
        // onEventMainThread.
        EventBus.getDefault().register(this);
        StatusBarUtil.setFragmentRelativeAllColor(context,view);
        ToolUitl.back(context);
        // A pull-down calls onSevice directly. serviceRecAdapter must already exist, since the
        // reply handler replaces into it without a null check.
        ToolUitl.swipStart(view, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onSevice();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        service_recycler_view.setLayoutManager(new LinearLayoutManager(context));
        service_recycler_view.addItemDecoration(new SpaceItemDecoration(context, 1));
        serviceRecAdapter = new ServiceRecAdapter(new RecyclerViewAdapter.AdapterListenerImpl<ServiceModel>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<ServiceModel> holder, ServiceModel mData) {
                super.onItemClick(holder, mData);

            }
        });
        service_recycler_view.setAdapter(serviceRecAdapter);
        // The progress dialog is shown only for the first load. Pull-down and event reloads call
        // onSevice without it, yet onSuccess and onFailure still call dismissprogress.
        CustomProgressDialog.showprogress(context);
        onSevice();
    }

    private void onSevice() {
        // Each call makes a fresh client and request, so loads can overlap, and the reply handled
        // last sets the list.
        AsyncOkHttpClient client=new AsyncOkHttpClient();
        AsyncHttpPostFormData formData=new AsyncHttpPostFormData();
        formData.addFormData("shop_id", AccountManagers.getToken());
        formData.addFormData("status","1");
        client.post("/s1/hairdresser/hairdresser-list", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                // Stops the swipe indicator on both outcomes. view here is an inherited field, not
                // a parameter.
                ToolUitl.swipFinsh(view);
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("HAIRDLIST_URL: " + response.toString());
                ToolUitl.swipFinsh(view);
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<List<ServiceModel>>>() {
                    }.getType();
                    RspModel<List<ServiceModel>> rspModel = gson.fromJson(response.getBody(), type);
                    if (rspModel == null || rspModel.getData() == null) {     ////空body或没有data：列表留着
                        ToolUitl.show(context, "数据格式异常");
                        return;
                    }
                    // replace gets the whole parsed list on every load. An empty list is passed as
                    // is, and no placeholder header is set here.
                    serviceRecAdapter.replace(rspModel.getData());
                } catch (JsonSyntaxException e) {
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.service_activity;
    }

    @OnClick({R.id.img_right, R.id.service_act_newserview})
    public void onViewClicked(View view) {
        // Ids other than these two fall through with no action.
        switch (view.getId()) {
            case R.id.img_right:
                GOTO.execute(context,ServiceCheckActivity.class);
                break;
            case R.id.service_act_newserview:
                GOTO.execute(context,ServiceEditActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(String  event) {
        // Only the exact string "refresh" triggers a reload; null, empty and every other String
        // are ignored.
        if(event!=null&&!event.equals("")){
            if(event.equals("refresh")){
                onSevice();
            }
        }
    }
}
