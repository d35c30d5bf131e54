/*
 * Shows the contract page and lets a merchant sign it or view the signed result, with the mode
 * chosen by the Bundle passed to initParms. With a "qianming" key, the button opens
 * LinePathActivity to draw a signature. With a "bitmap" key, the drawn signature is shown and the
 * button uploads it as a base64 PNG. With neither key, the button is hidden and the stored
 * contract image is fetched and shown. A successful upload posts "contract" on EventBus, which
 * finishes every registered instance of this screen.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.ContractImgModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContractCheckActivity extends BaseActivity {
    @Bind(R.id.contract_sgin)
    ImageView contractSgin;

    @Bind(R.id.contract_web)
    WebView contractWeb;
    @Bind(R.id.contract_time)
    TextView contractTime;
    /**
     * Kept so onViewClicked can tell which mode the screen was opened in; null when the screen was
     * started without extras.
     */
    Bundle parmsContract;
    /**
     * Filled only in bitmap mode; sent as pic_url_base64 on upload.
     */
    String base64_image = "";

    @Override
    public void initParms(Bundle parms) {
        // These are the defaults for bitmap mode: signature visible and a blue button with white
        // text. The branches below override them.
        contractSgin.setVisibility(View.VISIBLE);
        contractTime.setBackgroundResource(R.drawable.round_role_lanse_solid);
        contractTime.setTextColor(getResources().getColor(R.color.colorWhite));
        contractTime.setText("确认签署");
        parmsContract = parms;
        // "qianming" is checked before "bitmap", so a Bundle holding both keys opens the drawing
        // step.
        if (parms != null && parms.containsKey("qianming")) {
            contractSgin.setVisibility(View.GONE);
            contractTime.setText("签署合同");
        } else if (parms != null && parms.containsKey("bitmap")) {
            byte[] bis = parms.getByteArray("bitmap");
            Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            contractSgin.setImageBitmap(bitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The signature is decoded once for display and then re-encoded as PNG; PNG is
            // lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // The data: prefix turns the base64 text into a self-describing PNG data URI.
            base64_image = "data:image/png;base64," + Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } else {
            // Without either key there is nothing to sign, so only the stored contract image is
            // loaded.
            contractTime.setVisibility(View.GONE);
            getContract();
        }
    }

    /**
     * Requests the shop's signed contract, sending the account token as shop_id. It appends the
     * returned contract_detail path to the picture host and loads the result into contractSgin. A
     * network failure is only logged.
     */
    private void getContract() {
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData data = new AsyncHttpPostFormData();
        data.addFormData("shop_id", AccountManagers.getToken());
        client.post("/s1/contract/get-sign", data, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("OPEN_URL " + response.toString());
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<ContractImgModel>>() {
                    }.getType();
                    RspModel<ContractImgModel> rspModel = gson.fromJson(response.getBody(), type);
                    // ImageLoader downloads the image asynchronously and sets it on contractSgin
                    // when it arrives.
                    ImageLoader.getInstance().displayImage("http://pic1.merchant.example/" + rspModel.getData().getMsg().getContract_detail(), contractSgin);

                } catch (JsonSyntaxException | NullPointerException e) {     ////空body或缺data也到这里
                    ToolUitl.show(context, "数据结构异常");
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(String event) {
        if (event != null && !event.equals("") && event.equals("contract")) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a destroyed screen stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View view) {
        // Registering during view setup lets a later "contract" event finish this screen.
        EventBus.getDefault().register(this);//订阅
        StatusBarUtil.setFragmentRelativeAllColor(context, view);
        ToolUitl.back(context);
        contractWeb.loadUrl("http://sellertest.merchant.example/site/contract.html");
        WebSettings webSettings = contractWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);   // 使用宽视口
        webSettings.setLoadWithOverviewMode(true);   // H5适配
        webSettings.setDisplayZoomControls(false); // 隐藏webview缩放按钮
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 缓存设置
        webSettings.setAllowFileAccess(false);   // 合同页不用本地文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        contractWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public int bindLayout() {
        return R.layout.contract_activity;
    }


    @OnClick({R.id.contract_sgin, R.id.contract_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contract_sgin:
                // The signature tap closes the screen only when it was opened with extras; in the
                // fetched-contract mode it does nothing.
                if (parmsContract != null) finish();
                break;
            case R.id.contract_time:
                // Drawing mode opens LinePathActivity. Any other case uploads base64_image, which
                // in practice only bitmap mode reaches, because the fetched mode hides the button.
                if (parmsContract != null && parmsContract.containsKey("qianming")) {
                    GOTO.execute(context, LinePathActivity.class);
                } else {
                    // The dialog is dismissed in both callbacks, before any parsing.
                    CustomProgressDialog.showprogress(context);
                    AsyncOkHttpClient client = new AsyncOkHttpClient();
                    AsyncHttpPostFormData data = new AsyncHttpPostFormData();
                    data.addFormData("shop_id", AccountManagers.getToken());
                    data.addFormData("pic_url_base64", base64_image);
                    client.post("/s1/contract/upload-sign", data, new AsyncResponseHandler() {
                        @Override
                        public void onFailure(IOException e) {
                            CustomProgressDialog.dismissprogress();
                            e.printStackTrace();
                        }

                        @Override
                        public void onSuccess(AsyncHttpResponse response) {
                            LogE("OPEN_URL " + response.toString());
                            CustomProgressDialog.dismissprogress();
                            try {
                                Gson gson = new Gson();
                                Type type = new TypeToken<RspModel<StatusModel>>() {
                                }.getType();
                                RspModel<StatusModel> rspModel = gson.fromJson(response.getBody(), type);
                                ToolUitl.show(context, rspModel.getData().getMsg());
                                // Status is compared as the string "1". On any other value, only
                                // the server message is shown and the screen stays open for
                                // another try.
                                if (rspModel.getData().getStatus().equals("1")) {
                                    // Posting before finish also closes every other subscribed
                                    // instance of this screen, as well as this one.
                                    EventBus.getDefault().post("contract");//发布
                                    finish();
                                }
                            } catch (JsonSyntaxException | NullPointerException e) {     ////空body或缺data也到这里
                                ToolUitl.show(context, "数据结构异常");
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
        }
    }


}
