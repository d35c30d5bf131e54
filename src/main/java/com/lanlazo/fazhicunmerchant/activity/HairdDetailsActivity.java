/*
 * Shows one barber's details for the current shop and lets the shop delete or edit that barber. On
 * load, the barber_id from the intent extras is posted to the server, and the reply fills the
 * header views and the service list. The list starts with at most four services, and an arrow
 * toggles between those four and the full list. Delete asks for confirmation, posts a delete
 * request, broadcasts "refreshHaird" on success and closes the screen. Edit opens HairdAddActivity
 * with the loaded record. The record is kept in hairdInfoModel, and the list toggle keeps its
 * state in isShow and fourList.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.adapter.HairdDetailsRecAdapter;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.dialog.ServiceDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.HairdInfoModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.custom.RoundImageView;
import com.lanlazo.fazhicunmerchant.utils.recycler.RecyclerViewAdapter;
import com.lanlazo.fazhicunmerchant.utils.recycler.decoration.SpaceItemDecoration;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HairdDetailsActivity extends BaseActivity {


    @Bind(R.id.haird_details_img)
    RoundImageView hairdDetailsImg;
    @Bind(R.id.haird_details_name)
    TextView hairdDetailsName;
    @Bind(R.id.haird_details_type)
    TextView hairdDetailsType;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.haird_details_delete)
    TextView hairdDetailsDelete;
    @Bind(R.id.haird_details_update)
    TextView hairdDetailsUpdate;
    @Bind(R.id.haird_details_gengduo)
    ImageView hairdDetailsGengDuo;
    @Bind(R.id.haird_details_view)
    View haird_details_view;

    @Bind(R.id.details_barber_detail)
    TextView detailsBarberDetail;
    @Bind(R.id.barber_keywords)
    TextView barberKeywords;
    @Bind(R.id.details_old)
    TextView details_old;

    /**
     * Created in initView and filled by the load response, so the response handler relies on
     * initView having set it.
     */
    HairdDetailsRecAdapter hairdDetailsRecAdapter;

    /**
     * False while the list shows only the first four services and true while it shows all of them;
     * flipped on each arrow click.
     */
    boolean isShow = false;

    @Override
    public int bindLayout() {
        return R.layout.haird_details_activity;
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setColor(context, getResources().getColor(R.color.colorWhite), 0);
        ToolUitl.back(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 1));

        // Item clicks only reach the base listener and trigger no action of their own.
        hairdDetailsRecAdapter = new HairdDetailsRecAdapter(new RecyclerViewAdapter.AdapterListenerImpl<HairdInfoModel.MsgBean.ServerGoodsBean>() {
            @Override
            public void onItemClick(RecyclerViewAdapter.ViewHolder<HairdInfoModel.MsgBean.ServerGoodsBean> holder, HairdInfoModel.MsgBean.ServerGoodsBean msgBean) {
                super.onItemClick(holder, msgBean);
            }
        });
        recyclerView.setAdapter(hairdDetailsRecAdapter);
    }

    /**
     * Set only when there are more than four services. It then holds a subList view of the first
     * four entries of the loaded list.
     */
    List<HairdInfoModel.MsgBean.ServerGoodsBean> fourList = new ArrayList<>();
    /**
     * Null until a load succeeds; the update button does nothing while it is null.
     */
    HairdInfoModel hairdInfoModel;

    @Override
    public void doBusiness(Context mContext) {
        // The progress dialog is dismissed in both the failure and the success callback.
        CustomProgressDialog.showprogress(context);
        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        final AsyncHttpPostFormData params = new AsyncHttpPostFormData();
        // The shop is identified by the stored account token, sent as shop_id.
        params.addFormData("shop_id", AccountManagers.getToken());
        // The starting intent must carry a barber_id string extra, because getExtras() returns
        // null for an intent without extras.
        params.addFormData("barber_id", getIntent().getExtras().getString("barber_id"));
        asyncOkHttpClient.post("/s1/barber/get-info", params, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                // On a network failure the screen keeps its empty views; only a toast reports the
                // error.
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("Income: " + response.toString());
                // The dialog is dismissed before parsing, so a parse failure below still leaves no
                // dialog open.
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type
                    // RspModel<HairdInfoModel>, which Gson needs to build the nested data object.
                    Type type = new TypeToken<RspModel<HairdInfoModel>>() {
                    }.getType();
                    final RspModel<HairdInfoModel> rspModel = gson.fromJson(response.getBody(), type);
                    hairdInfoModel = rspModel.getData();

                    // A missing or failed image URI falls back to the placeholder picture, and
                    // loaded images are cached in memory and on disk.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.mipmap.pic_tupian)
                            .showImageOnFail(R.mipmap.pic_tupian)
                            .cacheOnDisk(true)
                            .cacheInMemory(true).build();

                    // pic_url is a relative path appended to the fixed image host prefix.
                    ImageLoader.getInstance().displayImage("http://pic1.images.example/" + rspModel.getData().getMsg().getPic_url(),
                            hairdDetailsImg, options);
                    hairdDetailsName.setText(rspModel.getData().getMsg().getBarber_name());
                    hairdDetailsType.setText(rspModel.getData().getMsg().getPosition());

                    //何年工作经验
                    details_old.setText(rspModel.getData().getMsg().getWork_years() + "年");

                    //美发师详情
                    detailsBarberDetail.setText(rspModel.getData().getMsg().getBarber_detail());

                    //美发师关键字
                    barberKeywords.setText(rspModel.getData().getMsg().getKeywords());

                    final List<HairdInfoModel.MsgBean.ServerGoodsBean> serviceList =
                            rspModel.getData().getMsg().getServer_goods();
                    // The full list is added first and then replaced just below by at most its
                    // first four entries.
                    hairdDetailsRecAdapter.add(serviceList);

                    // Example: with 6 services, size > 4 caps the shown range at subList(0, 4),
                    // the arrow is wired, and fourList holds entries 0 to 3. With 3 services,
                    // subList(0, 3) shows all of them and the arrow is hidden. With 0 services,
                    // subList(0, 0) leaves the list empty.
                    int size = serviceList.size();
                    hairdDetailsRecAdapter.replace(serviceList.subList(0, size > 4 ? 4 : size));
                    if (size > 4) {
                        fourList = serviceList.subList(0, 4);
                        // The listener captures serviceList, so expanding always shows the list
                        // from this response.
                        hairdDetailsGengDuo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When collapsed, show everything and switch the arrow icon; when
                                // expanded, go back to the first four and restore the other icon.
                                if (!isShow) {
                                    hairdDetailsRecAdapter.replace(serviceList);
                                    hairdDetailsGengDuo.setImageResource(R.mipmap.icon_jiantou);
                                } else {
                                    hairdDetailsRecAdapter.replace(fourList);
                                    hairdDetailsGengDuo.setImageResource(R.mipmap.next_2);
                                }
                                isShow = !isShow;
                            }
                        });

                    } else {
                        // With four or fewer services nothing is hidden, so the arrow is removed
                        // and haird_details_view is shown in its place.
                        hairdDetailsGengDuo.setVisibility(View.GONE);
                        haird_details_view.setVisibility(View.VISIBLE);
                    }


                } catch (JsonSyntaxException e) {
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }


    /**
     * Shared handler for the delete and update buttons, chosen by the id of the clicked view.
     */
    @OnClick({R.id.haird_details_delete, R.id.haird_details_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.haird_details_delete:

                // The delete request is built and sent only when the dialog's button is clicked;
                // showing the dialog sends nothing.
                ServiceDialog deleteDialog = new ServiceDialog(context, R.mipmap.icon_shanchu, R.string.haird_shanchu, new ServiceDialog.OnDialogClickkListener() {
                    @Override
                    public void onClick(View view) {
                        CustomProgressDialog.showprogress(context);
                        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
                        final AsyncHttpPostFormData params = new AsyncHttpPostFormData();
                        params.addFormData("shop_id", AccountManagers.getToken());
                        params.addFormData("barber_id", getIntent().getExtras().getString("barber_id"));
                        // Sends the same shop_id and barber_id pair as the load request, to the
                        // delete endpoint.
                        asyncOkHttpClient.post("/s1/barber/del", params, new AsyncResponseHandler() {
                            @Override
                            public void onFailure(IOException e) {
                                e.printStackTrace();
                                CustomProgressDialog.dismissprogress();
                                ToolUitl.show(context, getString(R.string.net_error));
                            }

                            @Override
                            public void onSuccess(AsyncHttpResponse response) {
                                LogE("HAIRD_DEL_URL: " + response.toString());
                                CustomProgressDialog.dismissprogress();
                                try {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<RspModel<StatusModel>>() {
                                    }.getType();
                                    final RspModel<StatusModel> rspModel = gson.fromJson(response.getBody(), type);

                                    // The server's message is shown whether or not the delete
                                    // succeeded.
                                    ToolUitl.show(context, rspModel.getData().getMsg());

                                    // Status "1" means success. The "refreshHaird" string is
                                    // posted on the default EventBus so its subscribers can
                                    // reload, and then this screen closes. Any other status leaves
                                    // the screen open.
                                    if (rspModel.getData().getStatus().equals("1")) {
                                        EventBus.getDefault().post("refreshHaird");
                                        finish();
                                    }

                                } catch (JsonSyntaxException e) {
                                    ToolUitl.show(context, "数据格式异常");
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
                deleteDialog.show();

                break;
            case R.id.haird_details_update:
                //详情还没加载到，没有可编辑的
                if (hairdInfoModel == null) {
                    break;
                }
                // The loaded MsgBean travels to the edit screen as the "haird" extra, so its type
                // must be storable in an Intent.
                Intent intent = new Intent();
                intent.putExtra("haird", hairdInfoModel.getMsg());
                GOTO.execute(context, HairdAddActivity.class, intent, true);

                break;
        }
    }
}
