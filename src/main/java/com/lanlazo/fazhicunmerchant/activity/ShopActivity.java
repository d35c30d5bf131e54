/*
 * Screen where a merchant edits their store profile: name, details, phone, cover image, up to
 * three banner images, opening hours, region, street address and a set of offered services.
 * initParms wires the service grid and calls onShop, which fetches the store and fills the form
 * through initView(ShopModel). Picker callbacks and photo results write into shared fields
 * (strAddress, timeStart/timeEnd, imagePath, base64_shop_image), and the save click reads those
 * fields back, checks them in order and posts the update form. A save that the server reports as
 * status "1" broadcasts "refresh" on EventBus and closes the screen.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TResult;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.adapter.MyLBaseAdapter;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.ShopModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.DateUtil;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.datepicker.CustomDatePicker;
import com.lanlazo.fazhicunmerchant.utils.picturecandidate.PictureCandidateView;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ShopActivity extends BaseWithTakePhotoActivity {

    @Bind(R.id.shop_img)
    ImageView shopImg;
    /**
     * Built by hand in initView(View) and added to the shopBanner container, so ButterKnife does
     * not bind it; it shows and edits the banner list held in imagePath.
     */
    PictureCandidateView BannerPictureView;
    @Bind(R.id.shop_banner)
    LinearLayout shopBanner;
    @Bind(R.id.shop_post)
    TextView shopPost;
    @Bind(R.id.shop_start_time)
    TextView shopStartTime;
    @Bind(R.id.shop_end_time)
    TextView shopEndTime;
    @Bind(R.id.shop_txt_time_hour)
    TextView shopTxtTimeHour;
    @Bind(R.id.shop_txt_adress)
    TextView shop_txt_adress;
    @Bind(R.id.shop_txt_time_minute)
    TextView shopTxtTimeMinute;
    @Bind(R.id.shop_gridview)
    GridView shop_gridview;
    @Bind(R.id.shop_all)
    TextView shop_all;
    @Bind(R.id.store_name)
    EditText storeName;
    @Bind(R.id.store_details)
    EditText storeDetails;
    @Bind(R.id.store_phone)
    EditText storePhone;
    @Bind(R.id.store_details_address)
    EditText storeDetailsAddress;

    /**
     * Tracks only the last press of the select-all button and decides the button's label and the
     * value written to every service.
     */
    boolean isAllChick = false;
    /**
     * Holds either a six-character district id picked in the wheel or the longer "province city
     * area" label loaded from the server; save sends a county only in the first case.
     */
    String strAddress = "";

    /**
     * Replaced by onShop before the request and then by the parsed response, so the save handler
     * always has an object to check.
     */
    ShopModel model;

    CityPickerView mCityPickerView = new CityPickerView();
    /**
     * Banner entries in display order: server paths after loading, or local file paths after
     * picking. Only the first three are read on save.
     */
    List<String> imagePath = new ArrayList<>();
    /**
     * The same list instance is handed to ShopGridAdapter, so it must be filled with addAll and
     * never reassigned after the adapter exists.
     */
    List<ShopModel.MsgBean.ServiceBean> serviceList = new ArrayList<>();

    /**
     * Full "date time" strings from the pickers or built from the loaded hours; timePoor runs only
     * when both are non-empty.
     */
    String timeStart = "";
    String timeEnd = "";
    /**
     * Tells onTakeSuccess what the shared photo picker was opened for: 0 is the cover image, 1 is
     * the banners.
     */
    int takeType = 0;

    String head_img;

    ShopGridAdapter shopGridAdapter;
    /**
     * Empty until a new cover is picked; save sends it empty to keep the server's image.
     */
    String base64_shop_image = "";//店铺头像
    /**
     * Filled only during save, one per banner slot, either with an encoded picture or with an
     * unchanged server path.
     */
    String shop_banner_1 = "";
    String shop_banner_2 = "";
    String shop_banner_3 = "";

    /**
     * One handler for all six clickable views, set up by the generated binder.
     */
    @OnClick({R.id.shop_img, R.id.shop_adress, R.id.shop_post, R.id.shop_start_time, R.id.shop_end_time, R.id.shop_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shop_img:
                takeType = 0;
                // The cover allows one photo and starts with no preselected paths.
                choicePhoto(getTakePhoto(), 1, new ArrayList<String>());
                break;
            case R.id.shop_adress:
                wheel();
                break;
            case R.id.shop_post:
                //店铺资料没加载到，不能保存
                if (model.getMsg() == null) {
                    ToolUitl.show(context, getString(R.string.net_error));
                    return;
                }
                String strName = storeName.getText().toString().trim();
                if (strName.equals("")) {
                    ToolUitl.show(context, "请填写店铺名称");
                    return;
                }
                String strDetails = storeDetails.getText().toString().trim();
                if (strDetails.equals("")) {
                    ToolUitl.show(context, "请填写店铺详情");
                    return;
                }
                // The cover counts as present if a new one was picked or the loaded shop already
                // has an image name.
                if (base64_shop_image.equals("") && model.getMsg().getShop_info().getShop_image().equals("")) {
                    ToolUitl.show(context, "请选择店铺形象图");
                    return;
                }
                String strTimeStart = shopStartTime.getText().toString().trim();
                if (strTimeStart.equals("")) {
                    ToolUitl.show(context, "请选择营业开始时间");
                    return;
                }
                String strTimeEnd = shopEndTime.getText().toString().trim();
                if (strTimeEnd.equals("")) {
                    ToolUitl.show(context, "请选择营业结束时间");
                    return;
                }
                String strPhone = storePhone.getText().toString().trim();
                String sCounty;
                // Only a picked district id has exactly six characters. A shorter value (including
                // the empty string left by a pick with no district) asks for an address. The
                // longer loaded label keeps the region and sends an empty county.
                if (strAddress.length() < 6) {
                    ToolUitl.show(context, "请输入联系地址");
                    return;
                } else if (strAddress.length() > 6) {
                    sCounty = "";
                } else {
                    // split the six-digit district code into comma separated pairs
                    String pairs = "";
                    String pair = "";
                    for (int i = 0; i < 6; i++) {
                        pair = pair + strAddress.substring(i, i + 1);
                        if (i % 2 == 1) {
                            pairs = pairs + pair + ",";
                            pair = "";
                        }
                    }
                    // The loop leaves a trailing comma, which is cut off here. For example
                    // "123456" builds "12,34,56," and is sent as "12,34,56".
                    sCounty = pairs.substring(0, pairs.length() - 1);
                }

                String strAddressDetails = storeDetailsAddress.getText().toString().trim();
                if (strAddressDetails.equals("")) {
                    ToolUitl.show(context, "请输入详细地址");
                    return;
                }
                // Each checked service adds ",id". With ids 3 and 7 checked this gives ",3,7", and
                // the substring below sends "3,7".
                String strServiceId = "";
                for (ShopModel.MsgBean.ServiceBean bean : serviceList) {
                    if (bean.isChick()) {
                        strServiceId = strServiceId + "," + bean.getService_id();
                    }
                }
                if (strServiceId.equals("")) {
                    ToolUitl.show(context, "请选择店铺服务");
                    return;
                }
                String strService = strServiceId.substring(1, strServiceId.length());
                Bitmap bitmap;
                ByteArrayOutputStream ous;
                // Paths that exist as local files were just picked and are encoded. Anything else
                // is taken to be a server path and sent back as it is.
                for (int i = 0; i < imagePath.size(); i++) {
                    File file = new File(imagePath.get(i));
                    if (!file.exists()) {
                        if (i == 0) {
                            shop_banner_1 = imagePath.get(i);
                        } else if (i == 1) {
                            shop_banner_2 = imagePath.get(i);
                        } else if (i == 2) {
                            shop_banner_3 = imagePath.get(i);
                        }
                        continue;
                    }
                    // Scaled down toward 260 by 200 before PNG compression so the data URI stays
                    // small.
                    bitmap = ToolUitl.decodeSampledBitmapFromResource(imagePath.get(i), 260, 200);
                    ous = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, ous);
                    byte[] arr = ous.toByteArray();
                    if (i == 0) {
                        shop_banner_1 = "data:image/png;base64," + Base64.encodeToString(arr, Base64.DEFAULT);
                    } else if (i == 1) {
                        shop_banner_2 = "data:image/png;base64," + Base64.encodeToString(arr, Base64.DEFAULT);
                    } else if (i == 2) {
                        shop_banner_3 = "data:image/png;base64," + Base64.encodeToString(arr, Base64.DEFAULT);
                    }
                }
                // Banners may be all empty only when the loaded shop has a banner list at all.
                if (shop_banner_1.equals("") && shop_banner_2.equals("") && shop_banner_3.equals("") && model.getMsg().getShop_info().getShop_banner() == null) {
                    ToolUitl.show(context, "请添加店铺banner图");
                    return;
                }
                CustomProgressDialog.showprogress(context);
                AsyncOkHttpClient client = new AsyncOkHttpClient();
                AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
                // The account token is sent as the shop id, the same key onShop uses to load the
                // store.
                formData.addFormData("shop_id", AccountManagers.getToken());
                formData.addFormData("shop_name", strName);
                formData.addFormData("shop_detail", strDetails);
                formData.addFormData("shop_telphone", strPhone);
                formData.addFormData("shop_image_64", base64_shop_image);
                formData.addFormData("shop_banner_1", shop_banner_1);
                formData.addFormData("shop_banner_2", shop_banner_2);
                formData.addFormData("shop_banner_3", shop_banner_3);
                formData.addFormData("s_county", sCounty);
                formData.addFormData("time1", strTimeStart);
                formData.addFormData("time2", strTimeEnd);
                formData.addFormData("service", strService);
                formData.addFormData("address", strAddressDetails);
                // The progress dialog shown above is dismissed in both callbacks, so every path
                // out of the request closes it.
                client.post("/s1/my/update", formData, new AsyncResponseHandler() {
                    @Override
                    public void onFailure(IOException e) {
                        e.printStackTrace();
                        CustomProgressDialog.dismissprogress();
                        ToolUitl.show(context, getString(R.string.net_error));
                    }

                    @Override
                    public void onSuccess(AsyncHttpResponse response) {
                        LogE("Edit_URL: " + response.toString());
                        CustomProgressDialog.dismissprogress();
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<RspModel<StatusModel>>() {
                            }.getType();
                            RspModel<StatusModel> statusModelRspModel = gson.fromJson(response.getBody(), type);
                            ToolUitl.show(context, statusModelRspModel.getData().getMsg());
                            // Only status "1" counts as saved. Any other status just shows the
                            // server's message and keeps the form open for another try.
                            if (statusModelRspModel.getData().getStatus().equals("1")) {
                                EventBus.getDefault().post("refresh");
                                finish();
                            }
                        } catch (JsonSyntaxException e) {
                            ToolUitl.show(context, "数据格式异常");
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.shop_start_time:
                // Both pickers open on the same fixed starting value; only the time part matters,
                // since timePoor compares two times on that one date.
                startDate.show("2010-01-01 00:00");
                break;
            case R.id.shop_end_time:
                endDate.show("2010-01-01 00:00");
                break;
            case R.id.shop_all:
                // Every service takes the new value even if some were toggled by hand, and the
                // grid is redrawn from serviceList.
                isAllChick = !isAllChick;
                if (isAllChick) {
                    shop_all.setText("取消");
                } else {
                    shop_all.setText("全选");
                }
                for (ShopModel.MsgBean.ServiceBean bean : serviceList) {
                    bean.setChick(isAllChick);
                }
                shopGridAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.shop_activity;
    }

    @Override
    public void doBusiness(Context context) {

    }

    /**
     * The adapter must exist before onShop, whose response fills serviceList and notifies this
     * adapter.
     */
    @Override
    public void initParms(Bundle parms) {
        serviceList = new ArrayList<>();
        shopGridAdapter = new ShopGridAdapter(this, serviceList, R.layout.shop_gridview_item);
        shop_gridview.setAdapter(shopGridAdapter);
        onShop();
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setFragmentRelativeAllColor(context, view);
        ToolUitl.back(context);
        mCityPickerView.init(this);
        initDate();
        // Allows three banners. The add tile reopens the picker with the current paths
        // preselected, and deleting a tile removes its path from imagePath, so the view and the
        // list stay in step.
        BannerPictureView = new PictureCandidateView(context, 3, new PictureCandidateView.MyViewOnClick() {
            @Override
            public void onClick() {
                takeType = 1;
                choicePhoto(getTakePhoto(), 3, imagePath);
            }

            @Override
            public boolean onDelete(String path) {
                imagePath.remove(path);
                return true;
            }
        }, 340, 240, R.mipmap.pic_shangchuan2);
        BannerPictureView.clear();
        shopBanner.addView(BannerPictureView);
    }

    @Override
    public void onTakeSuccess(TResult result, List<String> paths) {
        // A failed decode of the cover leaves the previous image and base64_shop_image unchanged.
        if (takeType == 0) {
            head_img = paths.get(0);
            Bitmap bitmap = ToolUitl.decodeSampledBitmapFromResource(head_img, 200, 200);
            if (bitmap == null) {
                ToolUitl.show(context, "头像获取失败");
                return;
            }
            shopImg. setImageBitmap(bitmap);
            ByteArrayOutputStream ous = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ous);
            byte[] arr = ous.toByteArray();
            // Stored as a PNG data URI, the same format used for banners on save.
            base64_shop_image = "data:image/png;base64," + Base64.encodeToString(arr, Base64.DEFAULT);
        } else {
            // The picker returns the full selection, so it replaces the list instead of adding to
            // it.
            imagePath = paths;
            BannerPictureView.changeImages(imagePath, false);
        }
    }

    /**
     * Created in initDate, called from initView(View), before any click can open them.
     */
    CustomDatePicker startDate, endDate;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BannerPictureView.clear();

    }

    @Override
    public void onTakeFail(TResult result, String msg) {

    }

    @Override
    public void onTakeCancel() {

    }

    /**
     * Posts the token and parses RspModel<ShopModel>; a body that is not valid JSON only shows a
     * format message and leaves the form empty.
     */
    private void onShop() {
        model = new ShopModel();
        CustomProgressDialog.showprogress(context);
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("shop_id", AccountManagers.getToken());
        client.post("/s1/my/store", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("STORE_URL: " + response.toString());
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<RspModel<ShopModel>>() {
                    }.getType();
                    RspModel<ShopModel> shopModelRspModel = gson.fromJson(response.getBody(), type);
                    model = shopModelRspModel.getData();
                    initView(shopModelRspModel.getData());
                } catch (JsonSyntaxException e) {
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the form from the loaded store and is called only after a successful parse in onShop.
     * It also sets the state that save reads: imagePath, timeStart/timeEnd, strAddress and the
     * checked flags in serviceList.
     */
    private void initView(ShopModel model) {

        storeName.setText(model.getMsg().getShop_info().getShop_name());
        storeDetails.setText(model.getMsg().getShop_info().getShop_detail());
        ImageLoader.getInstance().displayImage("http://pic1.shop-media.example/" + model.getMsg().getShop_info().getShop_image(), shopImg);
        // Server banners are paths that are not local files. The submit loop sees they do not
        // exist and sends them back unchanged, while newly picked files are re-encoded.
        // With no banner list the empty imagePath stays.
        if (model.getMsg().getShop_info().getShop_banner() != null) {
            imagePath = model.getMsg().getShop_info().getShop_banner();
        }
        BannerPictureView.changeImages(imagePath, true);
        // Opening hours come as "start-end"; with no dash the time fields and the duration stay
        // empty.
        String[] hours = model.getMsg().getShop_info().getOpening_hour().split("-");
        if (hours.length >= 2) {
            shopStartTime.setText(hours[0]);
            shopEndTime.setText(hours[1]);
            // The fixed date prefix gives the same "yyyy-MM-dd HH:mm" form the pickers produce, so
            // timePoor can parse both kinds of values alike.
            timeStart = "2010-01-01 " + hours[0];
            timeEnd = "2010-01-01 " + hours[1];
            timePoor();
        }

        storePhone.setText(model.getMsg().getShop_info().getShop_telphone());
        // A missing or empty city is shown as "县" so the label still has three parts.
        String strCity;
        if (model.getMsg().getCity() == null)
            strCity = "县";
        else {
            if (model.getMsg().getCity().equals(""))
                strCity = "县";
            else
                strCity = model.getMsg().getCity();
        }
        String strWhole = model.getMsg().getProvince() + " " +
                strCity + " " + model.getMsg().getArea();
        shop_txt_adress.setText(strWhole);
        // This label is longer than six characters, so saving without opening the wheel sends an
        // empty county.
        strAddress = strWhole;
        storeDetailsAddress.setText(model.getMsg().getShop_info().getAddress());

        // Services are checked by matching their id against the shop's service id list; the rest
        // keep the flag they arrived with.
        List<String> service = model.getMsg().getShop_info().getShop_services();

        List<ShopModel.MsgBean.ServiceBean> listChickService = new ArrayList<>();
        for (ShopModel.MsgBean.ServiceBean bean : model.getMsg().getService()) {
            if (service.contains(bean.getService_id())) {
                bean.setChick(true);
            }
            listChickService.add(bean);
        }

        // Added into the adapter's own list and followed by a notify, so the grid shows the
        // server's services.
        serviceList.addAll(listChickService);

        shopGridAdapter.notifyDataSetChanged();
    }


    //初始化时间选择器
    private void initDate() {
        // Each picker ranges from a fixed start up to the current moment and shows the time of
        // day.
        String nowDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date());
        startDate = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                timeStart = time;
                // The picker returns "date time"; the full string is kept for timePoor while the
                // label shows only the part after the space.
                shopStartTime.setText(time.split(" ")[1]);
                timePoor();
            }
        }, "2010-01-01 00:00", nowDate);
        startDate.showSpecificTime(true);
        startDate.setIsLoop(true);

        endDate = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                timeEnd = time;
                shopEndTime.setText(time.split(" ")[1]);
                timePoor();

            }
        }, "2010-01-01 00:00", nowDate);
        endDate.showSpecificTime(true);
        endDate.setIsLoop(true);
    }

    //时间差
    private void timePoor() {
        // Both values are turned into milliseconds and DateUtil.getDatePoor gives the difference,
        // whose first two entries fill the hour and minute labels.
        if (!timeStart.equals("") && !timeEnd.equals("")) {
            long startMs = DateUtil.strToMill(timeStart, "yyyy-MM-dd HH:mm");
            long endMs = DateUtil.strToMill(timeEnd, "yyyy-MM-dd HH:mm");
            String[] times = DateUtil.getDatePoor(startMs, endMs);
            shopTxtTimeHour.setText(times[0]);
            shopTxtTimeMinute.setText(times[1]);
        }
    }

    //省市区三级联动
    private void wheel() {
        // The picker opens on a preset province, city and district and none of the wheels wrap
        // around.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")//标题
                .titleTextSize(18)//标题文字大小
                .titleTextColor("#347eed")//标题文字颜色
                .confirTextColor("#347eed")//确认按钮文字颜色
                .cancelTextColor("#347eed")//取消按钮文字颜色
                .province("重庆市")
                .city("重庆市")
                .district("渝中区")
                .provinceCyclic(false)//省份滚轮是否可以循环滚动
                .cityCyclic(false)//城市滚轮是否可以循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .build();
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The label joins whichever of province, city and district are present, each
                // followed by a space.
                StringBuilder tip = new StringBuilder();
                if (province != null) {
                    tip.append(province.getName() + " ");
                }
                if (city != null) {
                    tip.append(city.getName() + " ");
                }
                if (district != null) {
                    tip.append(district.getName() + " ");
                }
                // The district id is kept for the submit step, which expects exactly six
                // characters to split into pairs. With no district it is empty, so submit asks
                // for the address.
                strAddress = district != null ? district.getId() : "";
                shop_txt_adress.setText(tip.toString());
            }

            @Override
            public void onCancel() {
                ToolUitl.show(context, "已取消");
            }

        });
        mCityPickerView.showCityPicker();
    }

    /**
     * Draws each service as a tile with name and icon, white on blue when checked and grey on
     * white when not; tapping a tile flips its flag and redraws the grid.
     */
    public class ShopGridAdapter extends MyLBaseAdapter<ShopModel.MsgBean.ServiceBean> {
        ImageView shop_grid_img;
        LinearLayout shop_grid_item;
        TextView shop_grid_txt;
        List<ShopModel.MsgBean.ServiceBean> list;

        public ShopGridAdapter(Context context, List<ShopModel.MsgBean.ServiceBean> list, int layoutId) {
            super(context, list, layoutId);
            this.list = list;
        }

        @Override
        public void convert(MyLBaseAdapter.ViewHolder holder, final ShopModel.MsgBean.ServiceBean service, int position) {
            // The view fields are overwritten on each convert call; the click listener closes over
            // the final service rather than over these fields.
            shop_grid_txt = (TextView) holder.findViewById(R.id.shop_grid_txt);
            shop_grid_item = (LinearLayout) holder.findViewById(R.id.shop_grid_item);
            shop_grid_img = (ImageView) holder.findViewById(R.id.shop_grid_img);
            shop_grid_txt.setText(service.getService_name());
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .build();
            // Icons are cached on disk and in memory, so redraws after each toggle do not download
            // them again.
            ImageLoader.getInstance().displayImage("http://pic1.shop-media.example/" + service.getService_url(), shop_grid_img, options);
            if (service.isChick()) {
                shop_grid_txt.setTextColor(getResources().getColor(R.color.colorWhite));
                shop_grid_img.setColorFilter(Color.WHITE);
                shop_grid_item.setBackgroundResource(R.drawable.round_role_lanse_gridview_solid);
            } else {
                shop_grid_txt.setTextColor(getResources().getColor(R.color.colorTxt999));
                shop_grid_img.setColorFilter(getResources().getColor(R.color.colorTxt999));
                shop_grid_item.setBackgroundResource(R.drawable.round_role_baise_gridview_solid);
            }
            // The flag is changed on the shared bean, so save and select-all see the same state
            // the tile shows.
            shop_grid_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    service.setChick(!service.isChick());
                    notifyDataSetChanged();
                }
            });
        }
    }

}
