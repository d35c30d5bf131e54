/*
 * Lets a merchant open a company wallet by picking front and back photos of a business licence,
 * entering company details and a six-digit payment password, and sending them to the server in two
 * steps. onViewClicked either starts a photo pick, recording in typeImg which side it is for, or
 * validates the form. onTakeSuccess later reads typeImg to decide which preview and which data
 * string the chosen image fills. Submitting posts the licence and details first, and only a reply
 * with status "1" leads savePayPWD to post the password kept in pay_pwd; a second "1" reply stores
 * open_money and calls GOTO.execute with MoneyBagActivity.
 */
package com.lanlazo.fazhicunmerchant.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TResult;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.activity.MoneyBagActivity;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.http.utils.SPUtil;
import com.lanlazo.fazhicunmerchant.model.OpenCompanyModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OpenMoneyCompanyFragment extends BaseWithTakePhotoFragment {


    @Bind(R.id.company_zheng)
    ImageView companyZheng;
    @Bind(R.id.company_fan)
    ImageView companyFan;
    @Bind(R.id.openmoney_post)
    TextView openmoneyPost;
    @Bind(R.id.company_loginname)
    EditText companyLoginname;
    @Bind(R.id.company_name)
    EditText companyName;
    @Bind(R.id.company_phone)
    EditText companyPhone;
    @Bind(R.id.company_txt_zheng)
    TextView companyTxtZheng;
    @Bind(R.id.pay_pwd)
    EditText payPwd;
    @Bind(R.id.pay_pwd_chcek)
    EditText payPwdChcek;
    /**
     * Which licence side the next picked photo belongs to: 0 for the front (companyZheng), 1 for
     * the back (companyFan). It is set just before each pick starts.
     */
    int typeImg = 0;
    /**
     * Front and back images as base64 data URIs. An empty string means no image has been chosen
     * yet, and submit refuses to continue while either one is empty.
     */
    String path_positive = "";
    String path_opposite = "";
    /**
     * The password is copied here after validation so that savePayPWD, which runs in a later
     * network callback, can send it.
     */
    String pay_pwd = "";

    @Override
    protected int getLayoutId() {
        return R.layout.moneyopen_acticity_fragment_company;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onTakeSuccess(TResult result, List<String> imgs) {
        // Only the first path is used, and an empty list would throw here. A null bitmap means
        // decoding failed, and both earlier images are left unchanged.
        Bitmap image = ToolUitl.loadImage(imgs.get(0), mActivity);
        if (image == null) {
            ToolUitl.show(mActivity, "获取图片失败");
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 60 and encodes the full image.
        image.compress(Bitmap.CompressFormat.PNG, 60, baos);
        byte[] bytes = baos.toByteArray();
        if (typeImg == 0) {
            companyZheng.setImageBitmap(image);
            // Base64.DEFAULT wraps the output with line breaks every 76 characters. The whole
            // string is later sent as one form field.
            path_positive = "data:image/png;base64," + Base64.encodeToString(bytes, Base64.DEFAULT);
        } else {
            //反面的图片
            path_opposite = "data:image/png;base64," + Base64.encodeToString(bytes, Base64.DEFAULT);
            companyFan.setImageBitmap(image);
        }
    }

    /**
     * A failed or cancelled pick leaves the previous preview and data string for that side in
     * place.
     */
    @Override
    public void onTakeFail(TResult result, String msg) {
    }

    @Override
    public void onTakeCancel() {
    }

    @OnClick({R.id.company_fan, R.id.company_zheng, R.id.openmoney_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.company_fan:  //反面照
                typeImg = 1;
                // typeImg must be set before choicePhoto, because onTakeSuccess reads it only when
                // the result comes back.
                choicePhoto(getTakePhoto(), 1, new ArrayList<String>());
                break;
            case R.id.company_zheng: //正面照
                typeImg = 0;
                choicePhoto(getTakePhoto(), 1, new ArrayList<String>());
                break;
            case R.id.openmoney_post:
                // The three text fields are trimmed, so input made only of spaces counts as empty.
                // The password fields below are not trimmed.
                String name = companyLoginname.getText().toString().trim();
                String mname = companyName.getText().toString().trim();
                String phone = companyPhone.getText().toString().trim();
                // The checks run in a fixed order. Each failure shows one message and breaks out
                // of the switch, so nothing is sent and only the first problem is reported.
                if (name.equals("")) {
                    ToolUitl.show(mActivity, "请输入商户名称");
                    break;
                }
                if (mname.equals("")) {
                    ToolUitl.show(mActivity, "请输入法人姓名");
                    break;
                }
                if (phone.equals("")) {
                    ToolUitl.show(mActivity, "请输入法人电话");
                    break;
                }
                if (path_positive.equals("")) {
                    ToolUitl.show(mActivity, "请选择营业执照正面");
                    break;
                }
                if (path_opposite.equals("")) {
                    ToolUitl.show(mActivity, "请选择营业执照背面");
                    break;
                }

                String newpwd = payPwd.getText().toString();
                String chepwd = payPwdChcek.getText().toString();
                // Only the length is checked: "abc123" passes and "12345" fails. Both entries must
                // be six characters before they are compared.
                if (newpwd.length() != 6 || chepwd.length() != 6) {
                    ToolUitl.show(mActivity, "支付密码只能是6位数");
                    break;
                }
                if (!newpwd.equals(chepwd)) {
                    ToolUitl.show(mActivity, "两次密码输入不一致");
                    break;
                }
                pay_pwd = newpwd;

                OpenCompanyModel companyModel = new OpenCompanyModel();
                // companyName's text goes to merchant_name and companyLoginname's text goes to
                // enterprise_name.
                companyModel.setMerchant_name(mname);
                companyModel.setEnterprise_name(name);
                companyModel.setMerchant_telphone(phone);
                // The dialog stays up across both requests. It is dismissed when either request
                // fails or is refused, or by savePayPWD's reply.
                CustomProgressDialog.showprogress(mActivity);
                AsyncOkHttpClient client = new AsyncOkHttpClient();
                AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
                // The account token is sent under the shop_id key in both requests.
                formData.addFormData("shop_id", AccountManagers.getToken());
                formData.addFormData("business_license_path_positive", path_positive);
                formData.addFormData("business_license_path_opposite", path_opposite);
                // The three text fields travel as one JSON string in the data field, next to the
                // two image strings.
                formData.addFormData("data", new Gson().toJson(companyModel));
                client.post("/s1/wallet/enterprise", formData, new AsyncResponseHandler() {
                    @Override
                    public void onFailure(IOException e) {
                        e.printStackTrace();
                        CustomProgressDialog.dismissprogress();
                        ToolUitl.show(mActivity, getString(R.string.net_error));
                    }

                    @Override
                    public void onSuccess(AsyncHttpResponse response) {
                        LogE("COMPANY_URL: " + response.toString());
                        try {
                            Gson gson = new Gson();
                            Type jsonType = new TypeToken<RspModel<StatusModel>>() {
                            }.getType();
                            RspModel<StatusModel> data = gson.fromJson(response.getBody(), jsonType);
                            ToolUitl.show(mActivity, data.getData().getMessage());
                            // Status is compared as the string "1". Any other value ends the flow
                            // once the server's message has been shown.
                            if (data.getData().getStatus().equals("1")) {
                                savePayPWD();
                            } else {
                                CustomProgressDialog.dismissprogress();
                            }
                        } catch (JsonSyntaxException | NullPointerException e) {
                            // A missing data object, message or status throws NullPointerException
                            // and arrives here together with JSON errors, so a malformed reply
                            // still closes the progress dialog.
                            CustomProgressDialog.dismissprogress();
                            ToolUitl.show(mActivity, "数据格式异常");
                            e.printStackTrace();
                        }

                    }

                });
                break;
        }
    }

    /**
     * 设置支付密码
     */
    private void savePayPWD() {
        // Second step, run only from the first request's success callback. It sends type "2" with
        // the password stored in pay_pwd.
        AsyncOkHttpClient client = new AsyncOkHttpClient();
        AsyncHttpPostFormData formData = new AsyncHttpPostFormData();
        formData.addFormData("shop_id", AccountManagers.getToken());
        formData.addFormData("pay_pwd", pay_pwd);
        formData.addFormData("type", "2");
        client.post("/s1/wallet/pay-pwd", formData, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
                ToolUitl.show(mActivity, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                LogE("PAYPWD_URL: " + response.toString());
                // The dialog is dismissed before parsing, so it closes on every reply whatever its
                // status or format.
                CustomProgressDialog.dismissprogress();
                try {
                    Gson gson = new Gson();
                    Type jsonType = new TypeToken<RspModel<StatusModel>>() {
                    }.getType();
                    RspModel<StatusModel> data = gson.fromJson(response.getBody(), jsonType);
                    ToolUitl.show(mActivity, data.getData().getMessage());
                    // On status "1" the status value is saved under open_money before GOTO.execute
                    // is called with MoneyBagActivity.
                    if (data.getData().getStatus().equals("1")) {
                        //开通成功
                        SPUtil.put("open_money", data.getData().getStatus());
                        GOTO.execute(mActivity, MoneyBagActivity.class, true);
                    }
                } catch (JsonSyntaxException | NullPointerException e) {
                    ToolUitl.show(mActivity, "数据格式异常");
                    e.printStackTrace();
                }
            }
        });
    }

}
