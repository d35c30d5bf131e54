/*
 * Shows a paged list, fetched by form POST from one endpoint at ten entries per page, in a
 * RecyclerView inside a pull-to-refresh layout. The page field is shared state: pull-down and the
 * string event "refreshHaird" reset it to 1, pull-up increments it, and a failed later page rolls
 * it back. Each request records its own page number, and its response replaces the list for page 1
 * or appends for any other page. Tapping an entry opens HairdDetailsActivity with that entry's
 * barber_id, and the right-hand image opens HairdAddActivity. initView registers with EventBus and
 * onDestroy unregisters.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.adapter.HairdRecAdapter;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.HairdModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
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

public class HairdActivity extends BaseActivity {

    @Bind(R.id.img_right)
    AppCompatImageView imgRight;
    @Bind(R.id.haird_recycler_view)
    RecyclerView hairdRecyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    //适配器
    HairdRecAdapter hairdRecAdapter;
    //当前页面
    private int page = 1;

    @Override
    public void initView(View views) {
        // Paired with the unregister in onDestroy so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().register(this);
        StatusBarUtil.setFragmentRelativeAllColor(context, views);
        ToolUitl.back(context);
    }

    @Override
    public void doBusiness(Context mContext) {
        hairdRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        hairdRecyclerView.addItemDecoration(new SpaceItemDecoration(context, 1));
        hairdRecAdapter = new HairdRecAdapter(new RecyclerViewAdapter.AdapterListenerImpl<HairdModel>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<HairdModel> holder, HairdModel hairdModel) {
                super.onItemClick(holder, hairdModel);
                Intent intent = new Intent();
                // The next screen receives the tapped entry's barber_id under the extra name
                // "barber_id".
                intent.putExtra("barber_id",hairdModel.getBarber_id());
                GOTO.execute(context, HairdDetailsActivity.class,intent);
            }
        });
        hairdRecyclerView.setAdapter(hairdRecAdapter);
        //请求网络
        CustomProgressDialog.showprogress(context);
        onHaird();
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                onHaird();
                // The refresh indicator is closed as soon as the request is sent, without waiting
                // for the response.
                refreshLayout.finishRefresh();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                HairdActivity.this.refreshLayout.finishLoadmore();
                // Incrementing before the call makes the request ask for the next page, for
                // example page 2 becomes a request for page 3.
                page++;
                onHaird();
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.haird_activity;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @OnClick({R.id.img_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_right:
                GOTO.execute(context,HairdAddActivity.class);
                break;
        }
    }

    /**
     * Requests one page of 10 entries. On success, page 1 replaces the adapter contents and any
     * other page is appended, judged by the page this request asked for.
     */
    private void onHaird() {
        // The page is captured at send time because the field can change before the callback runs.
        // For example, if load-more sends page 3 and a pull-down then sets page to 1, the page 3
        // response is still appended.
        final int requestPage = page;
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        // The account token is sent as the shop_id form field.
        formData.addFormData("shop_id", AccountManagers.getToken());
        formData.addFormData("page", page);
        formData.addFormData("pageSize", "10");
        client.post("/s1/barber/list", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException error) {
                CustomProgressDialog.dismissprogress();
                error.printStackTrace();
                //加载更多失败，页码退回，下次还请求这一页
                if (requestPage > 1) {
                    // For example, if a request for page 3 fails, page becomes 2, and the next
                    // pull-up increments it back to 3. A failed page 1 leaves page at 1.
                    page = requestPage - 1;
                }
            }
            @Override
            public void onSuccess(AsyncHttpResponse asyncHttpResponse) {
                LogE("Income: " + asyncHttpResponse.toString());
                CustomProgressDialog.dismissprogress();

                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<List<HairdModel>>>() {
                    }.getType();
                    // The body is parsed into a response wrapper whose data holds the list of
                    // entries.
                    RspModel<List<HairdModel>> result = gson.fromJson(asyncHttpResponse.getBody(), type);
                    //判断是否是没有数据时
                    if (requestPage == 1) {
                        if (result.getData().size() == 0) {
                            //显示默认状态
                            View view = LayoutInflater.from(context).inflate(R.layout.not_found, hairdRecyclerView,false);
                            hairdRecAdapter.setHeaderView(view);
                        } else {
                            //返回状态
                            hairdRecAdapter.removeHeaderView();
                        }
                        hairdRecAdapter.replace(result.getData());
                    } else {
                        // Later pages only append, so an empty later page adds nothing and leaves
                        // the header as it is.
                        hairdRecAdapter.add(result.getData());
                    }

                } catch (JsonSyntaxException e) {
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

    /**
     * With no thread mode given, EventBus delivers this on the thread that posts the event.
     */
    @Subscribe
    public void onEventMainThread(String msg) {
        if (msg != null && !msg.equals("")) {
            // Only the exact string "refreshHaird" reloads the list from page 1, and null, empty
            // or any other string is ignored.
            if (msg.equals("refreshHaird")) {
                page = 1;
                onHaird();
            }
        }
    }
}
