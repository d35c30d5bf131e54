/*
 * Shows one service's details, fetched from the server when the screen opens. It lets the shop
 * edit the service, delete it or switch its on-sale state. initParms posts the info request for
 * the hairdresser_id extra, and the reply fills serviceModel and then initDataView. initDataView
 * also picks the state to send and the dialog text for the toggle. A click opens the edit screen
 * or a confirmation ServiceDialog whose confirm runs saleService or deleteService; a reply with
 * status "1" to either one posts "refresh" on EventBus and closes this screen.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.dialog.ServiceDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.http.utils.SPUtil;
import com.lanlazo.fazhicunmerchant.model.HairdTypeModel;
import com.lanlazo.fazhicunmerchant.model.ImageModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.ServiceModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.custom.MultiImageView;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServiceDetailsActivity extends BaseActivity {


    @Bind(R.id.img_right)
    TextView imgRight;
    @Bind(R.id.service_details_shop_delete)
    TextView serviceDetailsShopDelete;
    @Bind(R.id.service_details_shop_ok)
    TextView serviceDetailsShopOk;
    @Bind(R.id.service_details_shop_name)
    TextView serviceDetailsShopName;
    @Bind(R.id.service_details_shop_price)
    TextView serviceDetailsShopPrice;
    @Bind(R.id.service_details_shop_num)
    TextView serviceDetailsShopNum;
    @Bind(R.id.service_details_shop_type)
    TextView serviceDetailsShopType;
    @Bind(R.id.service_details_shuoming)
    TextView service_details_shuoming;
    @Bind(R.id.photo_multiview)
    MultiImageView photo_multiview;
    /**
     * Null until the info reply is parsed. initDataView reads it, and it is passed to
     * ServiceEditActivity as the serviceEdit extra.
     */
    ServiceModel serviceModel;

    @OnClick({R.id.img_right, R.id.service_details_shop_delete, R.id.service_details_shop_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_right:
                // serviceModel stays null until the info request started in initParms succeeds;
                // the editor needs it, so nothing opens before then.
                if (serviceModel == null) {
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("serviceEdit",serviceModel);
                GOTO.execute(context,ServiceEditActivity.class,intent,true);
                break;
            case R.id.service_details_shop_delete:
                // Deletion waits for the dialog's confirm, which calls deleteService.
                new ServiceDialog(context, R.mipmap.icon_shanchu, R.string.service_shanchu, new ServiceDialog.OnDialogClickkListener() {
                    @Override
                    public void onClick(View clickView) {
                        deleteService();
                    }
                }).show();

                break;
            case R.id.service_details_shop_ok:
                // The dialog text and the status sent on confirm both come from initDataView, so
                // the wording matches the change the request makes.
                new ServiceDialog(context, R.mipmap.icon_xiajia, servicer_dialog_str, new ServiceDialog.OnDialogClickkListener() {
                    @Override
                    public void onClick(View clickView) {
                        saleService();
                    }
                }).show();
                break;
        }
    }

    /**
     * Sends hairdresser_status, which holds the state to switch to, not the current one. Before
     * the info reply arrives it still holds its default "0".
     */
    private void saleService() {
        CustomProgressDialog.showprogress(context);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData data = new AsyncHttpPostFormData();
        data.addFormData("shop_id", AccountManagers.getToken());
        data.addFormData("status", hairdresser_status);
        // This is the same hairdresser_id extra the info request uses, so the sale targets the
        // service shown on screen.
        data.addFormData("hairdresser_id", getIntent().getStringExtra("hairdresser_id"));
        client.post("/s1/hairdresser/sale", data, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("SALE_URL: " + response.toString());
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<StatusModel>>() {

                    }.getType();
                    RspModel<StatusModel> rspModel = gson.fromJson(response.getBody(), type);
                    // Only status "1" counts as done: it broadcasts "refresh" and finishes the
                    // activity. The server message is shown in every parsed case, after finish as
                    // well. A missing data or status field ends in the NullPointerException
                    // branch.
                    if (rspModel.getData().getStatus().equals("1")) {
                        EventBus.getDefault().post("refresh");
                        finish();
                    }
                    ToolUitl.show(context, rspModel.getData().getMessage());
                } catch (JsonSyntaxException | NullPointerException e) {     ////空body或没有data
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Same request shape as saleService but with no status field. A reply with status "1" also
     * refreshes the list screen and closes this one.
     */
    private void deleteService() {
        CustomProgressDialog.showprogress(context);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData data = new AsyncHttpPostFormData();
        data.addFormData("shop_id", AccountManagers.getToken());
        data.addFormData("hairdresser_id", getIntent().getStringExtra("hairdresser_id"));
        client.post("/s1/hairdresser/delete", data, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("DELETE_URL: " + response.toString());
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<StatusModel>>() {

                    }.getType();
                    RspModel<StatusModel> rspModel = gson.fromJson(response.getBody(), type);
                    if (rspModel.getData().getStatus().equals("1")) {
                        EventBus.getDefault().post("refresh");
                        finish();
                    }
                    ToolUitl.show(context, rspModel.getData().getMessage());
                } catch (JsonSyntaxException | NullPointerException e) {     ////空body或没有data
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void initParms(Bundle parms) {
        // Shown before the request and dismissed in both callbacks, so the dialog ends whether the
        // request fails or succeeds.
        CustomProgressDialog.showprogress(context);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData data = new AsyncHttpPostFormData();
        data.addFormData("shop_id", AccountManagers.getToken());
        data.addFormData("hairdresser_id", getIntent().getStringExtra("hairdresser_id"));
        // Loading starts here because doBusiness is empty. The views stay unfilled until this
        // reply reaches initDataView.
        client.post("/s1/hairdresser/hairdresser-info", data, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("HAIRDLIST_URL: " + response.toString());
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<ServiceModel>>() {
                    }.getType();
                    RspModel<ServiceModel> rspModel = gson.fromJson(response.getBody(), type);
                    serviceModel = rspModel.getData();
                    // initDataView runs inside the try, so a NullPointerException thrown in it,
                    // such as from a missing status field, shows the format message instead of
                    // propagating.
                    initDataView();
                } catch (JsonSyntaxException | NullPointerException e) {     ////空body或没有data
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int bindLayout() {
        return R.layout.service_details_activity;
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setColor(context, getResources().getColor(R.color.colorWhite), 0);
        ToolUitl.back(context);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * These are the defaults until initDataView runs: the dialog uses the service_xiajia text and
     * the sale request sends "0".
     */
    int servicer_dialog_str = R.string.service_xiajia;
    String hairdresser_status = "0";

    private void initDataView() {
        // The two fields hold the opposite of the current state. Status "1" gives service_xiajia
        // and sends "0"; any other value, "0" included, gives service_shangjia and sends "1".
        if (serviceModel.getHairdresser_status().equals("1")) {
            servicer_dialog_str = R.string.service_xiajia;
            hairdresser_status = "0";
        } else {
            servicer_dialog_str = R.string.service_shangjia;
            hairdresser_status = "1";
        }
        // The button label follows the same test, so the label, the dialog text and the sent
        // status agree.
        serviceDetailsShopOk.setText(serviceModel.getHairdresser_status().equals("1")?"下架":"上架");
        serviceDetailsShopName.setText(serviceModel.getHairdresser_name());
        serviceDetailsShopPrice.setText(serviceModel.getFavorable_Price());
        serviceDetailsShopNum.setText(serviceModel.getQuantity());
        service_details_shuoming.setText(serviceModel.getBuy_know());

        // Looks up the category name in the list stored under "SERVICE_ALL" and stops at the first
        // matching category_id. If nothing matches, the type view keeps its layout text.
        List<HairdTypeModel> dataList = SPUtil.getDataList("SERVICE_ALL");
        for (HairdTypeModel model : dataList) {
            if (model.getCategory_id().equals(serviceModel.getCategory_id())) {
                serviceDetailsShopType.setText(model.getHairdresser_name());
                break;
            }
        }
        // Each string that getListByString returns for pic_url and "," becomes an ImageModel, in
        // the same order, with an empty local path and that string as its thumbnail path.
        List<String> listByString = ToolUitl.getListByString(serviceModel.getPic_url(), ",");
        List<ImageModel> nineGridBeans = new ArrayList<>();
        for (int i = 0; i < listByString.size(); i++) {
            ImageModel imageModel=new ImageModel();
            imageModel.setLocalpath("");
            imageModel.setImgPathThumbnail(listByString.get(i));
            nineGridBeans.add(imageModel);
        }
        photo_multiview.setList( nineGridBeans, 80);
    }
}
