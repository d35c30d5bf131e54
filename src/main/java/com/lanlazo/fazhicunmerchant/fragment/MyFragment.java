/*
 * Shows the shop's image, name and an unread marker taken from the my/index endpoint, and opens a
 * screen for each menu entry. The wallet and contract entries choose their screen from a status
 * cached in SPUtil under "open_money" and "check_pay". getOpenStatus and getCheckPay first write
 * "-1" to their key, then overwrite it with the server's status once the reply parses. onResume
 * reloads the shop info and the contract status. onHiddenChanged and the swipe refresh reload only
 * the shop info. The wallet status is fetched only when a click finds no usable cached value.
 */
package com.lanlazo.fazhicunmerchant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.activity.AboutActivity;
import com.lanlazo.fazhicunmerchant.activity.AccountActivity;
import com.lanlazo.fazhicunmerchant.activity.ContractActivity;
import com.lanlazo.fazhicunmerchant.activity.ContractCheckActivity;
import com.lanlazo.fazhicunmerchant.activity.HelpActivity;
import com.lanlazo.fazhicunmerchant.activity.HideActivity;
import com.lanlazo.fazhicunmerchant.activity.MoneyBagActivity;
import com.lanlazo.fazhicunmerchant.activity.MoneyOpenActivity;
import com.lanlazo.fazhicunmerchant.activity.NewsActivity;
import com.lanlazo.fazhicunmerchant.activity.ShopActivity;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.http.utils.SPUtil;
import com.lanlazo.fazhicunmerchant.model.IndexModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.custom.RoundImageView;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;

public class MyFragment extends BaseFragment {

    @Bind(R.id.my_img)
    RoundImageView myImg;
    @Bind(R.id.my_name)
    TextView myName;
    @Bind(R.id.news_dian)
    TextView news_dian;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * Show/hide switching does not call onResume, so becoming visible reloads the shop info and
     * recolours the status bar here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onIndex();
            StatusBarUtil.setFragmentRelativeAllColor(mActivity, view, 197);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        StatusBarUtil.setFragmentRelativeAllColor(mActivity, view, 197);
    }

    @Override
    public void onResume() {
        super.onResume();
        onIndex();
        //获取签约状态
        getCheckPay();
    }

    @Override
    protected void initData() {
        //设置刷新监听
        ToolUitl.swipStart(view, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onIndex();
            }
        });
    }


    /**
     * 获取店铺信息
     */
    private void onIndex() {
        // Posts AccountManagers.getToken() as shop_id. The reply fills the avatar, the name and
        // the unread marker, which is shown only when read equals 2.
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("shop_id", AccountManagers.getToken());
        client.post("/s1/my/index", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                ToolUitl.swipFinsh(view);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("INDEX " + response.toString());
                ToolUitl.swipFinsh(view);
                try {
                    Type type = new TypeToken<RspModel<IndexModel>>() {
                    }.getType();
                    RspModel<IndexModel> index = new Gson().fromJson(response.getBody(), type);
                    // The server's image value is appended to a fixed host prefix, so the reply
                    // carries only the part of the address after that prefix.
                    ImageLoader.getInstance().displayImage("http://pic1.images.example/" + index.getData().getMsg().getShop_image(), myImg);
                    myName.setText(index.getData().getMsg().getShop_name());
                    //判断是否有消息
                    news_dian.setVisibility(index.getData().getMsg().getRead() == 2 ? View.VISIBLE : View.GONE);
                } catch (JsonSyntaxException | NullPointerException e) {
                    // A missing data or msg block throws NullPointerException and is handled like
                    // malformed JSON: a toast appears and the views keep their previous values.
                    // The spinner was already stopped above.
                    ToolUitl.show(mActivity, "数据结构异常");
                    e.printStackTrace();
                }
            }
        });
    }


    @OnClick({R.id.my_shop, R.id.my_moneybag, R.id.my_safe, R.id.my_news, R.id.my_feedback, R.id.my_contract, R.id.my_hide, R.id.my_we})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_shop:
                GOTO.execute(mActivity, ShopActivity.class);
                break;
            case R.id.my_moneybag:
                //钱包开通状态
                String open = (String) SPUtil.get("open_money", "");
                // "1" opens the wallet and "0" opens the wallet-opening screen. Any other value
                // ("" if never fetched, "-1" while a request is running or after one failed)
                // starts getOpenStatus and opens nothing, so the user taps again once the reply is
                // cached.
                if (open.equals("1")) {
                    GOTO.execute(mActivity, MoneyBagActivity.class);
                } else if (open.equals("0")) {
                    GOTO.execute(mActivity, MoneyOpenActivity.class);
                } else {
                    getOpenStatus();
                }
                break;
            case R.id.my_safe:
                GOTO.execute(mActivity, AccountActivity.class);
                break;
            case R.id.my_news:
                GOTO.execute(mActivity, NewsActivity.class);
                break;
            case R.id.my_feedback:
                GOTO.execute(mActivity, HelpActivity.class);
                break;
            case R.id.my_contract:
                //签约状态
                String status = (String) SPUtil.get("check_pay", "");
                // "1" opens the check screen with extra qianming="1", "2" opens the same screen
                // without the extra, and "0" opens the contract screen. Any other value, such as
                // "-1" during a fetch, triggers a new fetch and no navigation.
                if (status.equals("1")) {
                    Intent intent = new Intent();
                    intent.putExtra("qianming", "1");
                    GOTO.execute(mActivity, ContractCheckActivity.class, intent);
                } else if (status.equals("0")) {
                    GOTO.execute(mActivity, ContractActivity.class);
                } else if (status.equals("2")) {
                    GOTO.execute(mActivity, ContractCheckActivity.class);
                } else {
                    getCheckPay();
                }
                break;
            case R.id.my_hide:
                GOTO.execute(mActivity, HideActivity.class);
                break;
            case R.id.my_we:
                GOTO.execute(mActivity, AboutActivity.class);
                break;
        }
    }

    /**
     * 获取方商签约状态
     */
    private void getCheckPay() {
        // Writing "-1" first marks the status unknown until the reply arrives, so a click in
        // between refetches instead of using an old value. On failure the key stays "-1".
        SPUtil.put("check_pay", "-1");
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("shop_id", AccountManagers.getToken());
        client.post("/s1/contract/check", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("OPEN_URL " + response.toString());
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<StatusModel>>() {
                    }.getType();
                    RspModel<StatusModel> status = gson.fromJson(response.getBody(), type);
                    // The status is stored as the server sent it; onViewClicked compares it with
                    // "1", "0" and "2".
                    SPUtil.put("check_pay", status.getData().getStatus());
                } catch (JsonSyntaxException | NullPointerException e) {
                    ToolUitl.show(mActivity, "数据结构异常");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取钱包开通状态
     */
    private void getOpenStatus() {
        // Works like getCheckPay: the key reads "-1" until a reply parses and stays "-1" if the
        // request fails.
        SPUtil.put("open_money", "-1");
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("shop_id", AccountManagers.getToken());
        client.post("/s1/wallet/is-shop-account", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("OPEN_URL " + response.toString());
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<StatusModel>>() {
                    }.getType();
                    RspModel<StatusModel> status = gson.fromJson(response.getBody(), type);
                    // onViewClicked compares the stored value only with "1" and "0"; any other
                    // value sends the next click back here.
                    SPUtil.put("open_money", status.getData().getStatus());
                } catch (JsonSyntaxException | NullPointerException e) {
                    ToolUitl.show(mActivity, "数据结构异常");
                    e.printStackTrace();
                }
            }
        });
    }

}
