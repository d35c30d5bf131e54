/*
 * Shows the shop's income and order figures and a paged list of income entries from the finance
 * list endpoint. initData sets up the list, its adapter and the refresh layout, and opens a
 * progress dialog. onResume then loads page 1, pull-to-refresh reloads page 1, and load-more asks
 * for the next page; all three go through onIncome and the shared page counter. Each reply closes
 * the dialog, whether it succeeds or fails. A page-1 reply replaces the list, a later page is
 * appended, and a failed later page moves the counter back. The history entry opens a details
 * screen.
 */
package com.lanlazo.fazhicunmerchant.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.lanlazo.fazhicunmerchant.activity.MoneyDetailsActivity;
import com.lanlazo.fazhicunmerchant.adapter.MoneyDetailsRecAdapter;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.MoneyModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.utils.AndroidMobile;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.recycler.RecyclerViewAdapter;
import com.lanlazo.fazhicunmerchant.utils.recycler.decoration.SpaceItemDecoration;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;

public class MoneyFragment extends BaseFragment {

    @Bind(R.id.money_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.money_income)
    TextView moneyIncome;
    @Bind(R.id.money_order)
    TextView moneyOrder;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    //适配器
    MoneyDetailsRecAdapter moneyRecAdapter;
    /**
     * 1-based page of the most recent request. Refresh, load-more and onResume set it before
     * calling onIncome, and the failure handler steps it back afterwards.
     */
    private int page = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_money;
    }

    /**
     * Switching fragments with show/hide calls this instead of onResume, so the status bar is
     * recoloured here each time the fragment becomes visible; initView does the same on first
     * creation.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtil.setFragmentRelativeAllColor(mActivity, view, 187);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        StatusBarUtil.setFragmentRelativeAllColor(mActivity, view, 187);
    }

    @Override
    protected void initData() {
        //设置显示布局
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new SpaceItemDecoration(mActivity, 1));
        // The item listener only calls the base behaviour, so tapping an entry adds no action of
        // its own here.
        moneyRecAdapter = new MoneyDetailsRecAdapter(new RecyclerViewAdapter.AdapterListenerImpl<MoneyModel.TwoBean>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<MoneyModel.TwoBean> holder, MoneyModel.TwoBean data) {
                super.onItemClick(holder, data);
            }
        });
        recyclerView.setAdapter(moneyRecAdapter);
        // Refresh empties the adapter and resets to page 1 before fetching, then ends the refresh
        // animation at once without waiting for the reply.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                moneyRecAdapter.clear();
                page = 1;
                onIncome();
                refreshLayout.finishRefresh();
            }
        });
        // Load-more closes its animation first and then asks for the next page; for example, after
        // pages 1 and 2 have loaded, page becomes 3 and that reply is appended.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                MoneyFragment.this.refreshLayout.finishLoadmore();
                page++;
                onIncome();
            }
        });
        //显示加载对话框
        CustomProgressDialog.showprogress(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume shows the list from page 1 again, as pull-to-refresh does.
        page = 1;
        // A page-1 reply replaces the adapter's contents, so reloading on every resume does not
        // duplicate entries even though the adapter is not cleared here.
        onIncome();
    }

    @OnClick(R.id.money_lishi)
    public void onViewClicked() {
        GOTO.execute(mActivity, MoneyDetailsActivity.class);
    }

    /**
     * 收益列表
     */
    private void onIncome() {
        // A new client is built for each call. The request sends AccountManagers.getToken() as
        // shop_id, the current page, and a fixed page size of 10.
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("shop_id", AccountManagers.getToken());
        formData.addFormData("page", page);
        formData.addFormData("pageSize", "10");
        client.post("/s1/finance/list", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(mActivity, getString(R.string.net_error));
                // A failed load-more is asked for again next time.
                if (page > 1) {
                    // For example, if page 3 fails, page drops to 2 and the next load-more
                    // requests 3 again; a failure on page 1 leaves it at 1.
                    page--;
                }
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("Income: " + response.toString());
                //关闭加载对话框
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<MoneyModel>>() {
                    }.getType();
                    // The TypeToken keeps the generic argument, so Gson can build
                    // RspModel<MoneyModel> rather than a raw map.
                    RspModel<MoneyModel> money = gson.fromJson(response.getBody(), type);
                    // The income arrives as text and is parsed to a double before formatting. A
                    // non-numeric value throws NumberFormatException, and a missing data block
                    // throws NullPointerException; both are caught below.
                    moneyIncome.setText("¥" + AndroidMobile.NumberFormat(Double.parseDouble(money.getData().getOne().getToday_income())));
                    moneyOrder.setText(money.getData().getOne().getToday_order());
                    // Only page 1 decides the empty state: an empty list shows the not_found
                    // layout as a header, and a non-empty list removes that header. Later pages
                    // are only appended, so an empty later page leaves the list as it was.
                    if (page == 1) {
                        if (money.getData().getTwo().size() == 0) {
                            View notFount = LayoutInflater.from(mActivity).inflate(R.layout.not_found, recyclerView, false);
                            moneyRecAdapter.setHeaderView(notFount);
                        } else {
                            moneyRecAdapter.removeHeaderView();
                        }
                        moneyRecAdapter.replace(money.getData().getTwo());
                    } else {
                        moneyRecAdapter.add(money.getData().getTwo());
                    }
                } catch (JsonSyntaxException | NullPointerException | NumberFormatException e) {
                    // Malformed JSON, or a reply without data or a number, shows a toast.
                    ToolUitl.show(mActivity, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }
}
