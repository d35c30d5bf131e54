/*
 * Shows a shop's finance history for a chosen date range, plus today's income and order count,
 * loaded in pages of eight. Two date pickers write days into the start and end text views. The
 * query button, pull-to-refresh and load-more each call onDotails, which reads those texts, checks
 * their order and posts the request. The page field is shared state: new queries and refreshes set
 * it to 1, load-more raises it, a failed load-more lowers it again, and onSuccess uses it to
 * choose between replacing and appending rows.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import com.lanlazo.fazhicunmerchant.utils.DateUtil;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.datepicker.CustomDatePicker;
import com.lanlazo.fazhicunmerchant.utils.recycler.RecyclerViewAdapter;
import com.lanlazo.fazhicunmerchant.utils.recycler.decoration.SpaceItemDecoration;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MoneyDetailsActivity extends BaseActivity {

    @Bind(R.id.money_recycler_view)
    RecyclerView moneyRecyclerView;

    @Bind(R.id.details_txt_start)
    TextView detailsTxtStart;
    @Bind(R.id.details_txt_end)
    TextView detailsTxtEnd;
    @Bind(R.id.details_start)
    LinearLayout detailsStart;
    @Bind(R.id.details_end)
    LinearLayout detailsEnd;
    @Bind(R.id.details_post)
    TextView detailsPost;
    @Bind(R.id.details_order)
    TextView detailsOrder;
    @Bind(R.id.details_income)
    TextView detailsIncome;

    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in initDate; each picker writes the chosen day back into its own text view, which
     * onDotails later reads.
     */
    CustomDatePicker startDate;
    CustomDatePicker endDate;

    MoneyDetailsRecAdapter moneyDetailsRecAdapter;
    /**
     * One-based page number sent with each request; onSuccess treats 1 as a fresh list and
     * anything higher as more rows to append.
     */
    private int page = 1;

    /**
     * The date rows open their picker preset to the day now shown, converted by DateUtil.StrTostr;
     * the query button starts a fresh search.
     */
    @OnClick({R.id.details_start, R.id.details_end, R.id.details_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.details_start:
                startDate.show(DateUtil.StrTostr(detailsTxtStart.getText().toString()));
                break;
            case R.id.details_end:
                endDate.show(DateUtil.StrTostr(detailsTxtEnd.getText().toString()));
                break;
            case R.id.details_post:
                // Going back to page 1 makes onSuccess replace the rows, and clearing the adapter
                // empties the list while the spinner shows.
                page = 1;
                moneyDetailsRecAdapter.clear();
                CustomProgressDialog.showprogress(context);
                onDotails();
                break;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.money_details_activity;
    }

    @Override
    public void initParms(Bundle parms) {
        // initDate runs first because onDotails parses both date texts, which initDate fills with
        // today's date.
        initDate();
        onDotails();
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setFragmentRelativeAllColor(context, view);
        ToolUitl.back(context);

        moneyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        moneyRecyclerView.addItemDecoration(new SpaceItemDecoration(context, 1));
        moneyRecyclerView.setNestedScrollingEnabled(false);

        // onItemClick only calls super, so a row tap adds nothing beyond the base adapter's
        // behaviour.
        moneyDetailsRecAdapter = new MoneyDetailsRecAdapter(new RecyclerViewAdapter.AdapterListenerImpl<MoneyModel.TwoBean>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<MoneyModel.TwoBean> holder, MoneyModel.TwoBean data) {
                super.onItemClick(holder, data);
            }
        });
        moneyRecyclerView.setAdapter(moneyDetailsRecAdapter);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Pull-to-refresh reloads from page 1; finishRefresh is called right after the request is
        // sent, so the animation ends before the reply arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                onDotails();
                refreshlayout.finishRefresh();
            }
        });

        // finishLoadmore runs before the request, then page is raised so the reply is appended;
        // onFailure steps page back if it fails.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                MoneyDetailsActivity.this.refreshLayout.finishLoadmore();
                page++;
                onDotails();
            }
        });
    }

    /**
     * 详情
     */
    private void onDotails() {
        // The texts are in the yyyy年MM月dd日 form and become eight-digit yyyyMMdd strings for the
        // request.
        String stBegin = detailsTxtStart.getText().toString().trim();
        String stEnd = detailsTxtEnd.getText().toString().trim();
        String beginTime = DateUtil.strToStr(stBegin, "yyyy年MM月dd日", "yyyyMMdd");
        String endTime = DateUtil.strToStr(stEnd, "yyyy年MM月dd日", "yyyyMMdd");

        // With the year first, then month, then day, a later day always gives a larger integer, so
        // the two numbers can be compared directly.
        int begin = Integer.parseInt(beginTime);
        int end = Integer.parseInt(endTime);

        // A start date later than the end date stops the refresh animation, closes the spinner,
        // shows a message and sends no request.
        if (begin > end) {
            ToolUitl.swipFinsh(view);
            CustomProgressDialog.dismissprogress();
            ToolUitl.show(context, "开始时间不能大于结束时间");
            return;
        }

        AsyncOkHttpClient asyncHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData data = new AsyncHttpPostFormData();

        // The shop is identified by the account token from AccountManagers.
        data.addFormData("shop_id", AccountManagers.getToken());
        data.addFormData("begin_time", beginTime);
        data.addFormData("end_time", endTime);
        data.addFormData("page", page);
        // Eight rows per page; page and pageSize together select which slice the server returns.
        data.addFormData("pageSize", "8");

        asyncHttpClient.post("/s1/finance/history", data, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
                // A failed load-more is asked for again next time.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("HISTORY_URL: " + response.toString());
                // The spinner is closed before parsing, so a parse error still leaves it
                // dismissed.
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<MoneyModel>>() {
                    }.getType();
                    RspModel<MoneyModel> model = gson.fromJson(response.getBody(), type);
                    // The income arrives as a string and is parsed to a double for formatting. A
                    // reply without data or without a number is caught below like bad JSON.
                    detailsIncome.setText("¥ " + AndroidMobile.NumberFormat(Double.parseDouble(model.getData().getOne().getToday_income())));
                    detailsOrder.setText(model.getData().getOne().getToday_order());

                    // On page 1 an empty result shows the not_found layout as a header and a
                    // non-empty one removes it; later pages only append, so an empty later page
                    // leaves the list as it is.
                    if (page == 1) {
                        if (model.getData().getTwo().size() == 0) {
                            // Inflated against the list for its layout parameters but not
                            // attached, since the adapter adds it as a header.
                            View emtpy_layout = LayoutInflater.from(context).inflate(R.layout.not_found, moneyRecyclerView, false);

                            moneyDetailsRecAdapter.setHeaderView(emtpy_layout);
                        } else {
                            moneyDetailsRecAdapter.removeHeaderView();
                        }
                        moneyDetailsRecAdapter.replace(model.getData().getTwo());
                    } else {
                        moneyDetailsRecAdapter.add(model.getData().getTwo());
                    }
                } catch (JsonSyntaxException | NullPointerException | NumberFormatException e) {
                    ToolUitl.show(context, "数据结构异常");
                    e.printStackTrace();
                }
            }
        });
    }

    private void initDate() {
        // Both texts start at today, so the first load covers a single day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());

        detailsTxtStart.setText(DateUtil.strToStr(now));
        detailsTxtEnd.setText(DateUtil.strToStr(now));

        // Each picker is given the fixed earliest time and the current minute as its bounds, in
        // the same yyyy-MM-dd HH:mm form as now.
        startDate = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                detailsTxtStart.setText(DateUtil.strToStr(time));
            }
        }, "2010-01-01 00:00", now);
        startDate.showSpecificTime(false);
        startDate.setIsLoop(false);

        endDate = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                detailsTxtEnd.setText(DateUtil.strToStr(time));
            }
        }, "2010-01-01 00:00", now);
        endDate.showSpecificTime(false);
        endDate.setIsLoop(false);
    }
}
