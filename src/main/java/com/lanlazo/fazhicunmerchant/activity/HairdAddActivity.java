/*
 * Screen for creating or editing a technician profile. initParms picks add or edit mode from the
 * launch bundle, editHaird fills the form, and onViewClicked validates the input, then posts a
 * form to the update or add endpoint after a confirmation dialog. The service rows live in
 * serverGoodsList, which the inner adapter renders; because rows are typed into list items,
 * getListviewEidt must copy the visible EditText values back into that list before every add,
 * delete or submit. onTakeSuccess turns a picked photo into a Base64 PNG in encodeString. On a
 * reply status of 1 the screen posts a refresh event and closes.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.adapter.MyLBaseAdapter;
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
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.custom.ListViewForScrollView;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HairdAddActivity extends BaseWithTakePhotoActivity {
    @Bind(R.id.haird_add_act_touxiang)
    ImageView hairdAddActTouxiang;
    @Bind(R.id.haird_add_act_list)
    ListViewForScrollView hairdAddActList;
    @Bind(R.id.haird_add_act_add)
    TextView hairdAddActAdd;
    @Bind(R.id.haird_add_act_post)
    TextView hairdAddActPost;
    @Bind(R.id.img_right)
    TextView imgRight;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.haird_add_name)
    EditText hairdAddName;
    @Bind(R.id.haird_add_work)
    EditText hairdAddWork;
    @Bind(R.id.haird_add_old)
    EditText hairdAddOld;
    @Bind(R.id.haird_add_type)
    EditText hairdAddType;
    @Bind(R.id.haird_add_detail)
    EditText hairdAddDetail;
    /**
     * Same instance the adapter renders, so changing it and calling notifyDataSetChanged is how
     * rows are added or removed; its contents lag behind the typed text until getListviewEidt
     * rebuilds them from the views.
     */
    List<HairdInfoModel.MsgBean.ServerGoodsBean> serverGoodsList;
    HairdAddAdapter hairdAddAdapter;
    /**
     * Holds the values to submit; in edit mode it is the bean from the bundle, otherwise an empty
     * bean whose barber id later selects the add endpoint.
     */
    HairdInfoModel.MsgBean hairdMsg;
    Bundle parms;
    /**
     * Stays null until a photo is picked, then holds the data-URI PNG sent as pic_url_base64.
     */
    String encodeString;
    /**
     * JSON of the bean taken before the form is filled, used as the baseline for the no-change
     * check on submit.
     */
    String StartModel;
    /**
     * Comma-joined names and prices, reset on each submit so an earlier failed attempt leaves
     * nothing behind.
     */
    String server_names = "";
    String price = "";
    String head_img = "";

    @Override
    public int bindLayout() {
        return R.layout.haird_add_activity;
    }

    @Override
    public void initParms(Bundle parms) {
        this.parms = parms;
        serverGoodsList = new ArrayList<>();
        // The adapter is attached before the mode branch so that editHaird can fill
        // serverGoodsList and refresh the list at once.
        hairdAddAdapter = new HairdAddAdapter(HairdAddActivity.this, serverGoodsList, R.layout.haird_add_list_item);
        hairdAddActList.setAdapter(hairdAddAdapter);
        if (parms != null) {
            imgRight.setVisibility(View.GONE);
            toolbarTitle.setText("技师编辑");
            hairdAddActPost.setText("确认修改");
            hairdMsg = (HairdInfoModel.MsgBean) parms.getSerializable("haird");
            Gson gson = new Gson();
            // Serialized before any row reading replaces the service beans, so the snapshot
            // reflects the data as it arrived.
            StartModel = gson.toJson(hairdMsg);
            editHaird();
        } else {
            // A fresh bean lets the setters and getters used on submit work without a null check.
            hairdMsg = new HairdInfoModel.MsgBean();
        }
    }

    public class HairdAddAdapter extends MyLBaseAdapter<HairdInfoModel.MsgBean.ServerGoodsBean> {

        public HairdAddAdapter(Context mContext, List<HairdInfoModel.MsgBean.ServerGoodsBean> mList, int layoutId) {
            super(mContext, mList, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, HairdInfoModel.MsgBean.ServerGoodsBean item, final int position) {
            helper.setText(R.id.haird_add_list_name, item.getServer_name());
            helper.setText(R.id.haird_add_list_price, item.getFavorable_Price());
            helper.setText(R.id.goods_id, item.getGoods_id());
            helper.findViewById(R.id.haird_add_list_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Typed text is captured first so the rows that remain keep their edits after
                    // the redraw; only then is the row at this position dropped.
                    getListviewEidt();
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setColor(context, getResources().getColor(R.color.colorWhite), 0);
        ToolUitl.back(context);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick({R.id.haird_add_act_touxiang, R.id.haird_add_act_add, R.id.haird_add_act_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.haird_add_act_touxiang:
                // The chosen image is delivered to onTakeSuccess.
                choicePhoto(getTakePhoto(), 1, new ArrayList<String>());
                break;
            case R.id.haird_add_act_add:
                //添加新的服务项目
                getListviewEidt();
                // Saving typed values first matters, because the redraw after adding the empty row
                // rebinds every item from serverGoodsList and would otherwise wipe unsaved text.
                serverGoodsList.add(new HairdInfoModel.MsgBean.ServerGoodsBean());
                hairdAddAdapter.notifyDataSetChanged();
                break;
            case R.id.haird_add_act_post:
                //发布
                if ((encodeString == null || encodeString.equals("")) && ToolUitl.isNull("" + hairdMsg.getBarber_id())) {
                    ToolUitl.show(context, "请选择头像");
                    return;
                }
                // Each field is trimmed and checked in order, and the first blank one stops the
                // submit with its own message; fields checked before it stay written to the bean.
                String name = hairdAddName.getText().toString().trim();
                if (name.equals("")) {
                    ToolUitl.show(context, "请填写技师姓名");
                    return;
                }
                hairdMsg.setBarber_name(name);
                String work = hairdAddWork.getText().toString().trim();
                if (work.equals("")) {
                    ToolUitl.show(context, "请填写技师职位");
                    return;
                }
                hairdMsg.setPosition(work);
                String old = hairdAddOld.getText().toString().trim();
                if (old.equals("")) {
                    ToolUitl.show(context, "请填写工作年限");
                    return;
                }
                hairdMsg.setWork_years(old);
                String type = hairdAddType.getText().toString().trim();
                if (type.equals("")) {
                    ToolUitl.show(context, "请填写技师擅长的专业技能");
                    return;
                }
                hairdMsg.setKeywords(type);
                String detail = hairdAddDetail.getText().toString().trim();
                if (detail.equals("")) {
                    ToolUitl.show(context, "请填写技师介绍");
                    return;
                }
                hairdMsg.setBarber_detail(detail);
                // nullpanduan flags any row with a blank name or price, so one incomplete row
                // blocks the whole submit.
                boolean nullpanduan = false;
                server_names = "";
                price = "";
                getListviewEidt();
                for (HairdInfoModel.MsgBean.ServerGoodsBean serverGoodsBean : serverGoodsList) {
                    if (serverGoodsBean.getServer_name().equals("") || serverGoodsBean.getFavorable_Price().equals("")) {
                        nullpanduan = true;
                    } else {
                        // Each value is prefixed with a comma: rows Cut/30 and Dye/100 give
                        // ',Cut,Dye' and ',30,100', and the first character is cut below to leave
                        // 'Cut,Dye' and '30,100'.
                        server_names += "," + serverGoodsBean.getServer_name();
                        price += "," + serverGoodsBean.getFavorable_Price();
                    }
                }
                if (nullpanduan) {
                    ToolUitl.show(context, "服务项目请填写完整");
                    return;
                }
                // An empty result here means there were no rows at all, since any row with a blank
                // field has already returned above.
                if (server_names.length() > 0) {
                    server_names = server_names.substring(1, server_names.length());
                    price = price.substring(1, price.length());
                } else {
                    ToolUitl.show(context, "请添加服务项目");
                    return;
                }
                // The bean takes the freshly read rows so the JSON comparison sees the edited
                // service list.
                hairdMsg.setServer_goods(serverGoodsList);
                // The no-change check runs only in edit mode. It compares full JSON against the
                // snapshot, so any field or service-row difference counts. encodeString is not
                // part of hairdMsg, so a newly picked photo counts as an edit on its own.
                if ((getIntent().getExtras() != null) && encodeString == null && ToolUitl.isUnchanged(new Gson().toJson(hairdMsg), StartModel)) {
                    ToolUitl.show(context, "请编辑后再提交");
                } else {
                    // Nothing is sent until the dialog's confirm callback runs; the progress
                    // dialog shown there is dismissed in both the failure and success handlers.
                    new ServiceDialog(context, R.mipmap.icon_shagnjia, R.string.haird_xiugai, new ServiceDialog.OnDialogClickkListener() {
                        @Override
                        public void onClick(View view) {
                            CustomProgressDialog.showprogress(context);
                            AsyncOkHttpClient client = new AsyncOkHttpClient();
                            AsyncHttpPostFormData data = new AsyncHttpPostFormData();
                            // The shop_id field carries the value AccountManagers.getToken
                            // returns.
                            data.addFormData("shop_id", AccountManagers.getToken());
                            data.addFormData("barber_id", hairdMsg.getBarber_id());
                            // encodeString is null when no new photo was picked.
                            data.addFormData("pic_url_base64", encodeString);
                            data.addFormData("barber_name", hairdMsg.getBarber_name());
                            data.addFormData("position", hairdMsg.getPosition());
                            data.addFormData("keywords", hairdMsg.getKeywords());
                            data.addFormData("work_years", hairdMsg.getWork_years());
                            data.addFormData("barber_detail", hairdMsg.getBarber_detail());
                            data.addFormData("server_name", server_names);
                            data.addFormData("price", price);
                            // The id is tested in its string form; a non-empty barber id sends an
                            // update, otherwise an add.
                            client.post(!ToolUitl.isNull("" + hairdMsg.getBarber_id()) ? "/s1/barber/update" : "/s1/barber/add", data, new AsyncResponseHandler() {
                                @Override
                                public void onFailure(IOException e) {
                                    e.printStackTrace();
                                    CustomProgressDialog.dismissprogress();
                                    ToolUitl.show(context, getString(R.string.net_error));
                                }

                                @Override
                                public void onSuccess(AsyncHttpResponse response) {
                                    LogE("HAIRD_ADD_URL: " + response.toString());
                                    CustomProgressDialog.dismissprogress();
                                    try {
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<RspModel<StatusModel>>() {
                                        }.getType();
                                        RspModel<StatusModel> rspModel = gson.fromJson(response.getBody(), type);
                                        // The server message is shown whatever the status, but
                                        // only status "1" posts the refresh event and closes the
                                        // screen; other statuses leave the form open for another
                                        // try.
                                        ToolUitl.show(context, rspModel.getData().getMsg());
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
                    }).show();
                }
                break;
        }
    }

    private void editHaird() {
        // The stored photo is only displayed; encodeString stays null, so the photo is not
        // re-uploaded unless a new one is picked.
        ImageLoader.getInstance().displayImage("http://pic.example/" + hairdMsg.getPic_url(), hairdAddActTouxiang);
        hairdAddName.setText(hairdMsg.getBarber_name());
        hairdAddWork.setText(hairdMsg.getPosition());
        hairdAddOld.setText(hairdMsg.getWork_years());
        hairdAddType.setText(hairdMsg.getKeywords());
        hairdAddDetail.setText(hairdMsg.getBarber_detail());
        // Rows are appended after the adapter was attached, so this refresh draws them.
        serverGoodsList.addAll(hairdMsg.getServer_goods());
        hairdAddAdapter.notifyDataSetChanged();
    }

    /**
     * 头像选取回调
     */
    @Override
    public void onTakeSuccess(TResult result, List<String> paths) {
        // Only the first returned path is used.
        head_img = paths.get(0);
        // The bitmap is decoded with sampling against 240 by 200; a null result returns early and
        // leaves any earlier encodeString unchanged.
        Bitmap bm = ToolUitl.decodeSampledBitmapFromResource(head_img, 240, 200);
        if (bm == null) {
            ToolUitl.show(context, "头像获取失败");
            return;
        }
        hairdAddActTouxiang.setImageBitmap(bm);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect; the prefix added below lets the
        // string name its own format.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        encodeString = "data:image/png;base64," + Base64.encodeToString(b, Base64.DEFAULT);
    }

    @Override
    public void onTakeFail(TResult result, String msg) {
    }

    @Override
    public void onTakeCancel() {
    }

    /**
     * Reads only the list's current child views. Each child must be a LinearLayout holding the
     * name, price and goods_id views. It discards whatever serverGoodsList held before.
     */
    private void getListviewEidt() {
        serverGoodsList.clear();
        for (int i = 0; i < hairdAddActList.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) hairdAddActList.getChildAt(i);
            EditText haird_add_list_name = (EditText) linearLayout.findViewById(R.id.haird_add_list_name);
            EditText haird_add_list_price = (EditText) linearLayout.findViewById(R.id.haird_add_list_price);
            TextView goods_id = (TextView) linearLayout.findViewById(R.id.goods_id);
            HairdInfoModel.MsgBean.ServerGoodsBean serverGoodsBean = new HairdInfoModel.MsgBean.ServerGoodsBean();
            serverGoodsBean.setServer_name(haird_add_list_name.getText().toString().trim());
            // goods_id is read back from the row's view so that an existing service row keeps its
            // id, since every bean here is newly created.
            serverGoodsBean.setGoods_id(goods_id.getText().toString().trim());
            serverGoodsBean.setFavorable_Price(haird_add_list_price.getText().toString().trim());
            serverGoodsList.add(serverGoodsBean);
        }
    }
}
