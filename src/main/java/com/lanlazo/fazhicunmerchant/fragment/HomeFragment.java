/*
 * Merchant home screen that fetches the banner list, the shop's name, today's income and order
 * count, and two status codes from the server, then shows or stores them. The wallet-account and
 * contract-check statuses are stored in SPUtil under "open_money" and "check_pay". Each is first
 * reset to "-1", so a click before the reply arrives finds an unknown value and requests it again
 * instead of navigating. onViewClicked reads those stored codes to choose the next activity. The
 * scan row first asks for camera permission, and permissionSuccess then starts the scanner.
 * Pull-to-refresh reloads only the banner and the home figures, not the two statuses.
 */
package com.lanlazo.fazhicunmerchant.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.activity.CommentActivity;
import com.lanlazo.fazhicunmerchant.activity.ContractActivity;
import com.lanlazo.fazhicunmerchant.activity.ContractCheckActivity;
import com.lanlazo.fazhicunmerchant.activity.HairdActivity;
import com.lanlazo.fazhicunmerchant.activity.InputCodeActivity;
import com.lanlazo.fazhicunmerchant.activity.MoneyBagActivity;
import com.lanlazo.fazhicunmerchant.activity.MoneyOpenActivity;
import com.lanlazo.fazhicunmerchant.activity.ServiceActivity;
import com.lanlazo.fazhicunmerchant.activity.ShopCodeActivity;
import com.lanlazo.fazhicunmerchant.activity.WebActivity;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.http.utils.Common;
import com.lanlazo.fazhicunmerchant.http.utils.SPUtil;
import com.lanlazo.fazhicunmerchant.model.BannerModel;
import com.lanlazo.fazhicunmerchant.model.HomeModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.AndroidMobile;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;
import com.lanlazo.fazhicunmerchant.utils.zxingframe.ErWeiMaActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements BGABanner.Delegate<ImageView, BannerModel>, BGABanner.Adapter<ImageView, BannerModel> {


    /**
     * Image carousel. getBanner sets this fragment as both its adapter and its click delegate once
     * banner data arrives.
     */
    @Bind(R.id.banner_guide_content)
    BGABanner bannerGuideContent;
    @Bind(R.id.img_right)
    AppCompatImageView imgRight;
    @Bind(R.id.home_linear_saoma)
    LinearLayout homeLinearSaoma;
    @Bind(R.id.home_linear_quanma)
    LinearLayout homeLinearQuanma;
    @Bind(R.id.home_linear_pinglun)
    LinearLayout homeLinearPinglun;
    @Bind(R.id.home_linear)
    LinearLayout homeLinear;
    @Bind(R.id.home_linear_fuwu)
    LinearLayout homeLinearFuwu;
    @Bind(R.id.home_linear_guanli)
    LinearLayout homeLinearGuanli;
    @Bind(R.id.home_linear_tixian)
    LinearLayout homeLinearTixian;

    /**
     * Filled by loadData with the merchant name of the first record in the reply.
     */
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    /**
     * Filled by loadData with today's income, parsed as a double and formatted by
     * AndroidMobile.NumberFormat.
     */
    @Bind(R.id.home_input)
    TextView homeInput;
    @Bind(R.id.home_dingdan)
    TextView homeDingdan;


    /**
     * A fragment shown again through show/hide gets onHiddenChanged rather than onResume, so the
     * status bar color is re-applied here each time it becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtil.setFragmentRelativeAllColor(mActivity, view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getBanner();
        loadData();
        getCheckPay();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        getOpenStatus();
        getCheckPay();

        StatusBarUtil.setFragmentRelativeAllColor(mActivity, view);

    }

    @Override
    protected void initData() {

        // The refresh listener reloads the banner and home data only. loadData calls
        // ToolUitl.swipFinsh(view) whether its request succeeds or fails, ending the refresh begun
        // here.
        ToolUitl.swipStart(view, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBanner();
                loadData();
            }
        });
    }

    private void getOpenStatus() {
        // Resetting before the request means that, until a reply is stored, the withdraw click
        // sees "-1", matches neither "1" nor "0", and asks again. If the request fails, "-1"
        // stays.
        SPUtil.put("open_money", "-1");
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData params = new AsyncHttpPostFormData();
        // The shop id sent to the server is the account token from AccountManagers.
        params.addFormData("shop_id", AccountManagers.getToken());
        client.post("/s1/wallet/is-shop-account", params, new AsyncResponseHandler() {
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
                    // A null body or a reply without a data object leads to a NullPointerException
                    // on the next line. It is caught below, and "-1" stays stored.
                    RspModel<StatusModel> rspModel = gson.fromJson(response.getBody(), type);

                    SPUtil.put("open_money", rspModel.getData().getStatus());

                } catch (JsonSyntaxException | NullPointerException e) {
                    ToolUitl.show(mActivity, "数据结构异常");
                    e.printStackTrace();
                }

            }
        });
    }


    private void getCheckPay() {
        // Reset for the same reason as "open_money". The contract click should not act on a status
        // from an earlier resume while this request is still pending.
        SPUtil.put("check_pay", "-1");
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData params = new AsyncHttpPostFormData();
        params.addFormData("shop_id", AccountManagers.getToken());
        client.post("/s1/contract/check", params, new AsyncResponseHandler() {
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

                    RspModel<StatusModel> rspModel = gson.fromJson(response.getBody(), type);

                    // Stored as the status value of the reply. The contract click then compares it
                    // with "0", "1" and "2".
                    SPUtil.put("check_pay", rspModel.getData().getStatus());

                } catch (JsonSyntaxException | NullPointerException e) {
                    ToolUitl.show(mActivity, "数据结构异常");
                    e.printStackTrace();
                }

            }
        });
    }

    private void getBanner() {
        final AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData params = new AsyncHttpPostFormData();

        // Sent with an empty form, so the banner list is requested without a shop id.
        client.post("/s1/banner/show", params, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("banner" + response.toString());
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<List<BannerModel>>>() {
                    }.getType();
                    RspModel<List<BannerModel>> rspModel = gson.fromJson(response.getBody(), type);

                    // This fragment acts as delegate and adapter, so fillBannerItem draws each
                    // item and onBannerItemClick handles taps on it.
                    bannerGuideContent.setDelegate(HomeFragment.this);
                    // Auto-play is turned on only with two or more banners. With one banner, or an
                    // empty list, it stays off. A null list throws here and is caught below,
                    // leaving the banner unchanged.
                    bannerGuideContent.setAutoPlayAble(rspModel.getData().size() > 1);
                    bannerGuideContent.setAdapter(HomeFragment.this);
                    // The second argument is the list of tip texts. It is passed empty, so no
                    // captions are shown.
                    bannerGuideContent.setData(rspModel.getData(), new ArrayList<String>());

                } catch (JsonSyntaxException | NullPointerException e) {
                    ToolUitl.show(mActivity, "数据格式异常");
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable BannerModel model, int position) {
        //使用画图库加载图片
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.pic_banner)
                .showImageOnFail(R.mipmap.pic_banner)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();

        // FIT_XY stretches the image to the item's bounds without keeping its aspect ratio.
        itemView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(model.getCarousel_path(), itemView, options);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable BannerModel model, int position) {

        if (!ToolUitl.isNull(model.getCarousel_title())) {
            Intent intent = new Intent();
            intent.putExtra("title", model.getCarousel_title());
            intent.putExtra("url", model.getCarousel_urll());
            GOTO.execute(mActivity, WebActivity.class, intent);

        }
    }

    @OnClick({R.id.home_linear_saoma, R.id.home_linear_quanma, R.id.home_linear_pinglun, R.id.img_right, R.id.home_linear, R.id.home_linear_fuwu, R.id.home_linear_guanli, R.id.home_linear_tixian, R.id.home_linear_contract})
    public void onViewClicked(View view) {
        String OpenStr;
        String CheckStr;

        switch (view.getId()) {
            case R.id.home_linear_saoma:
                //扫码
                requestPermission(new String[]{Manifest.permission.CAMERA}, 1);
                break;
            case R.id.home_linear_contract:
                //签署电子合同

                CheckStr = (String) SPUtil.get("check_pay", "");

                // "1" opens ContractCheckActivity with extra qianming="1", "2" opens it without
                // that extra, and "0" opens ContractActivity. Any other value, including the "-1"
                // set while a request is pending, starts a new check and stays on this screen, so
                // the user must tap again.
                if (CheckStr.equals("1")) {
                    Intent intent = new Intent();
                    intent.putExtra("qianming", "1");
                    GOTO.execute(mActivity, ContractCheckActivity.class, intent);
                } else if (CheckStr.equals("0")) {
                    GOTO.execute(mActivity, ContractActivity.class);
                } else if (CheckStr.equals("2")) {
                    GOTO.execute(mActivity, ContractCheckActivity.class);
                } else {
                    //状态未知，重新获取
                    getCheckPay();
                }
                break;
            case R.id.home_linear_quanma:
                //全码
                GOTO.execute(mActivity, InputCodeActivity.class);
                break;
            case R.id.home_linear_pinglun:
                //评论
                GOTO.execute(mActivity, CommentActivity.class);
                break;
            case R.id.home_linear:
                break;
            case R.id.home_linear_fuwu:
                //购买服务
                GOTO.execute(mActivity, ServiceActivity.class);
                break;
            case R.id.home_linear_guanli:
                //会员管理
                GOTO.execute(mActivity, HairdActivity.class);
                break;
            case R.id.home_linear_tixian:
                //提现
                OpenStr = (String) SPUtil.get("open_money", "");

                // Only "1" and "0" navigate. Any other value, such as "-1" after a failed request,
                // refetches the status and the tap has no other effect.
                if (OpenStr.equals("1")) {
                    //已开户
                    GOTO.execute(mActivity, MoneyBagActivity.class);
                } else if (OpenStr.equals("0")) {
                    //未开户
                    GOTO.execute(mActivity, MoneyOpenActivity.class);
                } else {
                    //开户信息异常重新获取
                    getOpenStatus();
                }
                break;
            case R.id.img_right:
                //点击店铺QR码
                GOTO.execute(mActivity, ShopCodeActivity.class);
                break;
        }
    }

    @Override
    public void permissionSuccess(int requestcode) {
        super.permissionSuccess(requestcode);
        // Code 1 matches the camera request made for the scan row. The scanner result comes back
        // to this fragment under Common.REQUESTCODE_SCAN_ZXING.
        if (1 == requestcode) {
            //开启扫描
            Intent openCameraIntent = new Intent(mActivity, ErWeiMaActivity.class);
            startActivityForResult(openCameraIntent, Common.REQUESTCODE_SCAN_ZXING);
        }
    }

    /**
     * Shows only the first HomeModel in the reply. Any further records are ignored.
     */
    private void loadData() {
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData params = new AsyncHttpPostFormData();
        params.addFormData("shop_id", AccountManagers.getToken());
        client.post("/s1/user/info", params, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                // The refresh is ended on failure as well, so a pull-to-refresh from initData does
                // not stay open when the network call fails.
                ToolUitl.swipFinsh(view);
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("Home " + response.toString());
                // Called before parsing, so a malformed reply still ends the refresh before the
                // error message is shown.
                ToolUitl.swipFinsh(view);

                try {
                    Type type = new TypeToken<RspModel<List<HomeModel>>>() {
                    }.getType();
                    RspModel<List<HomeModel>> rspModel = new Gson().fromJson(response.getBody(), type);

                    toolbar_title.setText(rspModel.getData().get(0).getMerchants_name());

                    // For example, a today_income of "12.5" is parsed to 12.5 before formatting. A
                    // null value throws NullPointerException, and text that is not a number throws
                    // NumberFormatException. Both are caught below, and the earlier text stays in
                    // place.
                    homeInput.setText(AndroidMobile.NumberFormat(Double.parseDouble(rspModel.getData().get(0).getToday_income())));

                    homeDingdan.setText(rspModel.getData().get(0).getToday_order());
                } catch (JsonSyntaxException | NullPointerException | IndexOutOfBoundsException | NumberFormatException e) {
                    // A reply without data or without a number is treated like bad JSON.
                    ToolUitl.show(mActivity, "数据结构异常");
                    e.printStackTrace();
                }

            }
        });
    }
}
