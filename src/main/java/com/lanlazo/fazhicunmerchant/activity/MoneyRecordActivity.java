/*
 * Lists the shop's withdrawal records. initParms sets up the RecyclerView with a vertical linear
 * layout, item spacing and a MoneyRecordRecAdapter. doBusiness requests the record list with the
 * account token and hands the parsed records to that adapter. The response handler uses the
 * adapter directly, so it must already exist when the reply arrives. An empty result is shown by
 * putting a not_found view in the adapter's header.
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
import com.lanlazo.fazhicunmerchant.adapter.MoneyRecordRecAdapter;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.MoneyRecordModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.recycler.RecyclerViewAdapter;
import com.lanlazo.fazhicunmerchant.utils.recycler.decoration.SpaceItemDecoration;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class MoneyRecordActivity extends BaseActivity {


    @Bind(R.id.moneyrecord_list_view)
    RecyclerView recyclerView;

    MoneyRecordRecAdapter moneyRecordRecAdapter;


    @Override
    public int bindLayout() {
        return R.layout.moneyrecord_activity;
    }

    @Override
    public void initParms(Bundle parms) {
        // The adapter is created here because onSuccess in doBusiness calls moneyRecordRecAdapter
        // directly when the list arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 1));
        // onItemClick only calls the base implementation, so tapping a record adds no behaviour of
        // its own.
        moneyRecordRecAdapter = new MoneyRecordRecAdapter(new RecyclerViewAdapter.AdapterListenerImpl<MoneyRecordModel>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<MoneyRecordModel> holder, MoneyRecordModel data) {
                super.onItemClick(holder, data);              }
        });
        recyclerView.setAdapter(moneyRecordRecAdapter);
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setColor(context, getResources().getColor(R.color.colorWhite), 0);
        ToolUitl.back(context);
    }

    @Override
    public void doBusiness(Context mContext) {

        CustomProgressDialog.showprogress(context);

        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData params = new AsyncHttpPostFormData();
        params.addFormData("shop_id", AccountManagers.getToken());

        asyncOkHttpClient.post("/s1/wallet/withdraw-list", params, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("FORGET_RECORD_URL " + response.toString());

                // Dismissed before parsing, so a malformed body still closes the progress dialog.
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    // The nested TypeToken lets Gson build a List of MoneyRecordModel inside
                    // RspModel rather than untyped maps.
                    Type type = new TypeToken<RspModel<List<MoneyRecordModel>>>() {
                    }.getType();
                    RspModel<List<MoneyRecordModel>> model = gson.fromJson(response.getBody(), type);

                    // Zero records sets the not_found view as the header; otherwise any earlier
                    // header is removed, so a result with rows drops a stale empty-state view.
                    if (model.getData().size() == 0) {
                        // With attachToRoot false the view gets layout params that fit the list,
                        // but the adapter, not the RecyclerView, attaches it.
                        View view = LayoutInflater.from(context).inflate(R.layout.not_found, recyclerView, false);
                        moneyRecordRecAdapter.setHeaderView(view);
                    } else {
                        moneyRecordRecAdapter.removeHeaderView();
                    }

                    // Runs for both branches, so an empty result passes an empty list to the
                    // adapter after the header is set.
                    moneyRecordRecAdapter.add(model.getData());
                } catch (JsonSyntaxException e) {
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });

    }
}
