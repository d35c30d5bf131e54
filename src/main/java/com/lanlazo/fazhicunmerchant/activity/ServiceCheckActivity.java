/*
 * Shows the shop's service list for a fixed status filter and reloads it on first open, on
 * pull-to-refresh and whenever the string "refresh" is posted on EventBus. initView registers for
 * events and hooks the refresh gesture. doBusiness sets up the RecyclerView and its adapter and
 * starts the first load. onSevice posts the form request and fills the adapter from the parsed
 * reply, adding a not-found header when the list is empty.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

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
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.recycler.RecyclerViewAdapter;
import com.lanlazo.fazhicunmerchant.utils.recycler.decoration.SpaceItemDecoration;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ServiceCheckActivity extends BaseActivity {

    /**
     * Created in doBusiness; the success callback in onSevice swaps this adapter's list and
     * header.
     */
    ServiceRecAdapter serviceRecAdapter;

    @Bind(R.id.img_right)
    TextView imgRight;
    @Bind(R.id.service_recycler_view)
    RecyclerView service_recycler_view;
    @Bind(R.id.service_linear_bottom)
    LinearLayout seviceLinearBottom;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.service_activity;
    }

    @Override
    public void initView(View view) {
        // Pairs with the unregister in onDestroy. Without it, the "refresh" events that
        // ServiceDetailsActivity posts after a sale or delete never reach onEventMainThread.
        EventBus.getDefault().register(this);
        StatusBarUtil.setFragmentRelativeAllColor(context, view);
        ToolUitl.back(context);
        seviceLinearBottom.setVisibility(View.GONE);
        imgRight.setVisibility(View.GONE);
        toolbarTitle.setText("审核中");
        // A pull reloads through onSevice. Both of its callbacks call swipFinsh, so the spinner
        // stops whether the request fails or succeeds.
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
        // The click override only calls the default handler, so a tap does nothing beyond what
        // AdapterListenerImpl already does.
        serviceRecAdapter = new ServiceRecAdapter(new RecyclerViewAdapter.AdapterListenerImpl<ServiceModel>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<ServiceModel> holder, ServiceModel data) {
                super.onItemClick(holder, data);
            }
        }, true);
        service_recycler_view.setAdapter(serviceRecAdapter);
        // Dismissed once the first response or failure arrives.
        CustomProgressDialog.showprogress(context);
        onSevice();
    }

    private void onSevice() {
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData data = new AsyncHttpPostFormData();
        data.addFormData("shop_id", AccountManagers.getToken());
        // The status filter is fixed here, so the first load, each pull and each event-driven
        // refresh all ask for the same subset.
        data.addFormData("status", "2");
        client.post("/s1/hairdresser/hairdresser-list", data, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
                ToolUitl.swipFinsh(view);
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("HAIRDLIST_URL: " + response.toString());
                // The spinner and dialog are stopped before parsing, so they end even when the
                // body fails to parse.
                ToolUitl.swipFinsh(view);
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the full generic type, which Gson
                    // needs in order to build ServiceModel items rather than plain maps.
                    Type type = new TypeToken<RspModel<List<ServiceModel>>>() {
                    }.getType();
                    RspModel<List<ServiceModel>> rspModel = gson.fromJson(response.getBody(), type);
                    // An empty list adds the not_found layout as a header. A non-empty list
                    // removes it, so a header left by an earlier empty load disappears after a
                    // refresh.
                    if(rspModel.getData().size()==0){
                        View headerView = LayoutInflater.from(context).inflate(R.layout.not_found, service_recycler_view, false);
                        serviceRecAdapter.setHeaderView(headerView);
                    }else {
                        serviceRecAdapter.removeHeaderView();
                    }
                    // This runs in both branches, so an empty reply is handed to the adapter just
                    // like a filled one.
                    serviceRecAdapter.replace(rspModel.getData());
                } catch (JsonSyntaxException | NullPointerException e) {     ////空body或没有data
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(String event) {
        // Null, empty and any other text are ignored; only the exact string "refresh" triggers a
        // reload. Since @Subscribe names no threadMode, EventBus calls this on the thread that
        // posts the event.
        if (event != null && !event.equals("") && event.equals("refresh")) {
            onSevice();
        }
    }
}
