/*
 * Edits one service record held in detailsModel and submits it to the server. When initParms gets
 * a bundle it runs editService, which fetches the record by the hairdresser_id from the intent
 * extra, fills the form and keeps a JSON snapshot in StartModel; with no bundle a fresh model with
 * category "3" is created for adding. On submit, onViewClicked checks the form field by field,
 * writes each value into detailsModel, turns the picture list into up to three banner strings and,
 * after a confirm dialog, posts to edit-hairdresser or add-hairdresser. Delete also goes through a
 * dialog, and a save or delete with status "1" posts "refresh" on EventBus and finishes.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TResult;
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
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.ServiceModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.custom.LimitEditText;
import com.lanlazo.fazhicunmerchant.utils.picturecandidate.PictureCandidateView;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServiceEditActivity extends BaseWithTakePhotoActivity {

    @Bind(R.id.service_picture_view)
    LinearLayout servicePictureView;
    @Bind(R.id.img_right)
    TextView imgRight;
    @Bind(R.id.service_edit_shop_name)
    EditText serviceEditShopName;
    @Bind(R.id.service_edit_shop_price)
    LimitEditText serviceEditShopPrice;
    @Bind(R.id.service_edit_shop_num)
    LimitEditText serviceEditShopNum;
    @Bind(R.id.service_txt_shop_post)
    TextView serviceTxtShopPost;
    @Bind(R.id.service_txt_shop_namenum)
    TextView serviceTxtShopNamenum;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    PictureCandidateView pictureCandidateView;
    /**
     * Current picture list, holding local file paths or remote URLs. It is reassigned in
     * editService and onTakeSuccess, and the picture view's callbacks read this field on every
     * call, so they always see the latest list.
     */
    List<String> imagePath = new ArrayList<>();
    /**
     * The record being edited or created. Submit writes the form values into it, and it is sent as
     * JSON under "data".
     */
    ServiceModel detailsModel;
    @Bind(R.id.service_txt_type)
    TextView service_txt_type;
    @Bind(R.id.service_add_shuoming)
    TextView service_add_shuoming;
    /**
     * Upload slots for the first three pictures, holding either a URL or a PNG data URI. They are
     * reset at the start of each submit.
     */
    String shop_banner_1 = "";
    String shop_banner_2 = "";
    String shop_banner_3 = "";
    /**
     * JSON of the record as fetched. It stays empty until editService succeeds and is compared
     * with the current model to refuse a submit with no edits.
     */
    String StartModel = "";

    @Override
    public int bindLayout() {
        return R.layout.service_edit_activity;
    }

    @Override
    public void initParms(Bundle parms) {
        // The count 3 is also the limit passed to choicePhoto and matches the three banner slots
        // filled on submit.
        pictureCandidateView = new PictureCandidateView(context, 3, new PictureCandidateView.MyViewOnClick() {
            @Override
            public void onClick() {
                choicePhoto(getTakePhoto(), 3, imagePath);
            }

            @Override
            public boolean onDelete(String path) {
                imagePath.remove(path);
                return true;
            }
        }, 240, 220);
        servicePictureView.addView(pictureCandidateView);
        // A non-null bundle means edit mode. Otherwise the default category "3" already passes the
        // category check in onViewClicked.
        if (parms != null) {
            editService();
        } else {
            detailsModel = new ServiceModel();
            detailsModel.setCategory_id("3");
        }
    }

    @Override
    public void initView(View view) {
        //状态栏
        StatusBarUtil.setColor(context, getResources().getColor(R.color.colorWhite), 0);
        ToolUitl.back(context);
        serviceEditShopName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current name length over 10, for example "abc" gives "3/10". Nothing
                // here limits the input to 10 characters.
                serviceTxtShopNamenum.setText(serviceEditShopName.getText().toString().length() + "/10");
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Turns the screen into edit mode by showing the delete action and loading the full record.
     * The progress dialog shown here is dismissed in both callbacks.
     */
    private void editService() {
        imgRight.setVisibility(View.VISIBLE);
        toolbarTitle.setText("编辑服务");
        // The intent extra only supplies hairdresser_id for the fetch; a response with data
        // replaces detailsModel at onSuccess.
        detailsModel = (ServiceModel) getIntent().getSerializableExtra("serviceEdit");
        CustomProgressDialog.showprogress(context);
        AsyncOkHttpClient asyncHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        // The account token is sent as shop_id, the same as in every other request in this class.
        formData.addFormData("shop_id", AccountManagers.getToken());
        formData.addFormData("hairdresser_id", detailsModel.getHairdresser_id());
        asyncHttpClient.post("/s1/hairdresser/hairdresser-info", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse httpResponse) {
                LogE("HAIRDLIST_URL: " + httpResponse.toString());
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    // 声明一个Type，在Type中使用泛型
                    Type type = new TypeToken<RspModel<ServiceModel>>() {
                    }.getType();
                    RspModel<ServiceModel> rspModel = gson.fromJson(httpResponse.getBody(), type);
                    if (rspModel == null || rspModel.getData() == null) {     ////空body或没有data：留着带来的model
                        ToolUitl.show(context, "数据格式异常");
                        return;
                    }
                    detailsModel = rspModel.getData();
                    // The snapshot uses a plain Gson, the same as the comparison on submit, so an
                    // untouched record serialises to the same text.
                    StartModel = new Gson().toJson(rspModel.getData());
                    serviceEditShopName.setText(detailsModel.getHairdresser_name());
                    serviceEditShopPrice.setText(detailsModel.getFavorable_Price());
                    serviceEditShopNum.setText(detailsModel.getQuantity());
                    service_add_shuoming.setText(detailsModel.getBuy_know());
                    // Finds the cached category whose id matches the record and shows its name. If
                    // none matches, the type label keeps its previous text.
                    List<HairdTypeModel> serviceTypes = SPUtil.getDataList("SERVICE_ALL");
                    for (HairdTypeModel serviceType:serviceTypes){
                        if (serviceType.getCategory_id().equals(detailsModel.getCategory_id())){
                            service_txt_type.setText(serviceType.getHairdresser_name());
                            break;
                        }
                    }
                    // The comma-separated pic_url becomes the new picture list. For example "a,b"
                    // gives [a, b], which are URLs, so submit sends them unchanged.
                    imagePath = ToolUitl.getListByString(detailsModel.getPic_url(), ",");
                    pictureCandidateView.changeImages(imagePath, true);
                } catch (JsonSyntaxException e) {
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Only called from the confirm dialog on the delete action, which is shown only in edit mode,
     * where detailsModel carries a hairdresser_id.
     */
    private void deleteService() {
        CustomProgressDialog.showprogress(context);
        AsyncOkHttpClient asyncHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("shop_id", AccountManagers.getToken());
        formData.addFormData("hairdresser_id", detailsModel.getHairdresser_id());
        asyncHttpClient.post("/s1/hairdresser/delete", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(context, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse httpResponse) {
                LogE("DELETE_URL: " + httpResponse.toString());
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    // 声明一个Type，在Type中使用泛型
                    Type type = new TypeToken<RspModel<StatusModel>>() {
                    }.getType();
                    RspModel<StatusModel> rspModel = gson.fromJson(httpResponse.getBody(), type);
                    // A missing body or data throws NullPointerException here, which the catch
                    // below turns into the format toast.
                    if (rspModel.getData().getStatus().equals("1")) {
                        EventBus.getDefault().post("refresh");
                        finish();
                    }
                    // Runs for every parsed status, so the server message is shown whether or not
                    // the delete succeeded.
                    ToolUitl.show(context, rspModel.getData().getMessage());
                } catch (JsonSyntaxException | NullPointerException e) {     ////空body或没有data
                    ToolUitl.show(context, "数据格式异常");
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void onTakeSuccess(TResult tResult, List<String> images) {
        // Replaces the list with what the picker returned rather than appending, so the picker
        // result holds the full selection.
        imagePath = images;
        pictureCandidateView.changeImages(imagePath, false);
    }

    @Override
    public void onTakeCancel() {

    }

    @Override
    public void onTakeFail(TResult tResult, String msg) {

    }

    /**
     * Handles the three views wired by the view binder: delete, submit and type picker.
     */
    @OnClick({R.id.img_right, R.id.service_txt_shop_post,R.id.service_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_right:
                //删除
                ServiceDialog dialog = new ServiceDialog(context, R.mipmap.icon_shanchu, R.string.service_shanchu, new ServiceDialog.OnDialogClickkListener() {
                    @Override
                    public void onClick(View v) {
                        deleteService();
                    }
                });
                dialog.show();
                break;
            case R.id.service_txt_shop_post:
                //编辑完成
                String trim = serviceEditShopName.getText().toString().trim();
                if (trim.equals("")) {
                    ToolUitl.show(context, "请填写服务名称");
                    return;
                }
                detailsModel.setHairdresser_name(trim);
                trim = serviceEditShopPrice.getText().toString().trim();
                if (trim.equals("")) {
                    ToolUitl.show(context, "请填写门市价");
                    return;
                }
                detailsModel.setFavorable_Price(trim);
                trim = serviceEditShopNum.getText().toString().trim();
                if (trim.equals("")) {
                    ToolUitl.show(context, "请填写数量");
                    return;
                }
                detailsModel.setQuantity(trim);
                trim = service_add_shuoming.getText().toString().trim();
                if (trim.equals("")) {
                    ToolUitl.show(context, "请填写服务说明");
                    return;
                }
                detailsModel.setBuy_know(trim);
                // Null, empty and "0" all count as no category chosen.
                if (detailsModel.getCategory_id()==null||detailsModel.getCategory_id().equals("")||detailsModel.getCategory_id().equals("0")){
                    ToolUitl.show(context, "请选择服务类型");
                    return;
                }
                String imgs = "";
                // Clearing all three slots keeps a slot from holding an image removed since the
                // last attempt.
                shop_banner_1 = shop_banner_2 = shop_banner_3 = "";
                for (int i = 0; i < imagePath.size(); i++) {
                    // Every path is joined, even beyond the third, with a leading comma that is
                    // cut off later.
                    imgs += ("," + imagePath.get(i));
                    // Overwritten by the joined list once validation passes.
                    detailsModel.setPic_url(">>");
                    // Paths with no local file are taken as existing URLs and sent unchanged.
                    // Local files are downsampled and sent as a PNG data URI. Only the first three
                    // indices fill a banner slot. The slots are emptied first, so one past the
                    // current images stays empty.
                    if (!new File(imagePath.get(i)).exists()) {//url图片
                        if (i == 0) {
                            shop_banner_1 = imagePath.get(0);
                        } else if (i == 1) {
                            shop_banner_2 = imagePath.get(1);
                        } else if (i == 2) {
                            shop_banner_3 = imagePath.get(2);
                        }
                    } else {//压缩图片
                        // The file is decoded at reduced size (240 by 200 requested) before
                        // encoding. The PNG quality value of 100 has no effect because PNG is
                        // lossless.
                        Bitmap bitmap = ToolUitl.decodeSampledBitmapFromResource(imagePath.get(i), 240, 200);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        if (i == 0) {
                            // Base64.DEFAULT breaks the output into lines.
                            shop_banner_1 = "data:image/png;base64," + Base64.encodeToString(bytes, Base64.DEFAULT);
                        } else if (i == 1) {
                            shop_banner_2 = "data:image/png;base64," + Base64.encodeToString(bytes, Base64.DEFAULT);
                        } else if (i == 2) {
                            shop_banner_3 = "data:image/png;base64," + Base64.encodeToString(bytes, Base64.DEFAULT);
                        }
                    }
                }
                // An empty picture list leaves imgs empty and stops the submit here.
                if (imgs.equals("") || (shop_banner_1.equals("") && shop_banner_2.equals("") && shop_banner_3.equals("")&&detailsModel.getPic_url()==null)) {
                    ToolUitl.show(context, "请添加服务图片");
                    return;
                }
                // Drops the leading comma, for example ",a,b" becomes "a,b".
                detailsModel.setPic_url(imgs.substring(1, imgs.length()));
                // Only in edit mode, where the intent has extras: a record whose JSON is unchanged
                // from the fetched snapshot is refused. Because pic_url was set just above,
                // changing the pictures alone counts as an edit.
                if (getIntent().getExtras()!=null&&ToolUitl.isUnchanged(new Gson().toJson(detailsModel),StartModel)){
                    ToolUitl.show(context, "请编辑后再提交");
                    return;
                }
                //上架
                ServiceDialog dialogUpLoad = new ServiceDialog(context, R.mipmap.icon_shagnjia, R.string.service_shangjia, new ServiceDialog.OnDialogClickkListener() {
                    @Override
                    public void onClick(View v) {
                        //通知后台
                        CustomProgressDialog.showprogress(context);
                        AsyncOkHttpClient asyncHttpClient = new AsyncOkHttpClient();
                        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
                        formData.addFormData("shop_id", AccountManagers.getToken());
                        // The banner fields carry the image content, while "data" holds pic_url as
                        // the joined paths, which may be local file paths.
                        formData.addFormData("pic_url_1", shop_banner_1);
                        formData.addFormData("pic_url_2", shop_banner_2);
                        formData.addFormData("pic_url_3", shop_banner_3);
                        formData.addFormData("data", new Gson().toJson(detailsModel));
                        // A hairdresser_id that ToolUitl.isNull rejects, as in a model created for
                        // adding, selects add-hairdresser. Any other id updates that record.
                        asyncHttpClient.post(!ToolUitl.isNull(detailsModel.getHairdresser_id()) ? "/s1/hairdresser/edit-hairdresser" : "/s1/hairdresser/add-hairdresser", formData, new AsyncResponseHandler() {
                            @Override
                            public void onFailure(IOException e) {
                                e.printStackTrace();
                                CustomProgressDialog.dismissprogress();
                                ToolUitl.show(context, getString(R.string.net_error));
                            }

                            @Override
                            public void onSuccess(AsyncHttpResponse httpResponse) {
                                LogE("Edit_URL: " + httpResponse.toString());
                                CustomProgressDialog.dismissprogress();
                                try {
                                    Gson gson = new Gson();
                                    // 声明一个Type，在Type中使用泛型
                                    Type type = new TypeToken<RspModel<StatusModel>>() {
                                    }.getType();
                                    RspModel<StatusModel> rspModel = gson.fromJson(httpResponse.getBody(), type);
                                    // On status "1" the list screen is told to refresh and this
                                    // screen closes. A null body or data is caught below.
                                    if (rspModel.getData().getStatus().equals("1")) {
                                        ToolUitl.show(context, rspModel.getData().getMessage());
                                        EventBus.getDefault().post("refresh");
                                        finish();
                                    }
                                    // Runs for every parsed status, so on success the message is
                                    // shown a second time after finish().
                                    ToolUitl.show(context, rspModel.getData().getMessage());
                                } catch (JsonSyntaxException | NullPointerException e) {     ////空body或没有data
                                    ToolUitl.show(context, "数据格式异常");
                                    e.printStackTrace();
                                }
                            }

                        });
                    }
                });
                dialogUpLoad.show();
                break;
            case R.id.service_type:
                // Closes the soft keyboard before the bottom picker opens so it does not cover the
                // wheel.
                if (getWindow().peekDecorView() != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                List<HairdTypeModel> serviceTypes = SPUtil.getDataList("SERVICE_ALL");
                // The cast needs the cached list to be an ArrayList at runtime.
                ToolUitl.alertBottomWheelOption(context, (ArrayList<HairdTypeModel>) serviceTypes,new ToolUitl.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // The picked index points into the same serviceTypes list shown in the
                        // wheel, so both use the same order.
                        detailsModel.setCategory_id(serviceTypes.get(postion).getCategory_id());
                        service_txt_type.setText(serviceTypes.get(postion).getHairdresser_name());
                    }
                });
                break;
        }
    }

    /**
     * Lets the picture view clean up through clear() once the base class teardown has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pictureCandidateView.clear();
    }
}
