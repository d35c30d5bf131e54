/*
 * Shows the current account's shop QR code and lets the merchant save it to the device gallery.
 * doBusiness posts to the QR endpoint, parses the reply, builds the image URL into pathImg and
 * displays the image and shop name. Tapping download asks for storage write permission with
 * request code 1. When permissionSuccess gets that code, it loads the image at pathImg as a Bitmap
 * and passes it to saveImageToGallery, which writes a JPEG and registers it with the media store.
 * pathImg is the state both paths share, so saving can only work after the fetch has filled it.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.ErWeiMaModel;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 店铺二维码
 */
public class ShopCodeActivity extends BaseActivity {


    @Bind(R.id.spop_code)
    ImageView spopCode;
    @Bind(R.id.shop_name)
    TextView shop_name;
    /**
     * Stays empty until a fetch succeeds. permissionSuccess treats empty as "no image yet" and
     * shows a failure toast instead of loading.
     */
    String pathImg = "";

    @Override
    public int bindLayout() {
        return R.layout.shopcode_activity;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setFragmentRelativeAllColor(context, view);
        ToolUitl.back(context);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Both onFailure and onSuccess dismiss the progress dialog, so any finished request closes
        // it.
        CustomProgressDialog.showprogress(context);
        AsyncOkHttpClient asyncOkHttpClient = new AsyncOkHttpClient();
        AsyncHttpPostFormData asyncHttpPostFormDat = new AsyncHttpPostFormData();
        // The form field named shop_id carries the value returned by AccountManagers.getToken().
        asyncHttpPostFormDat.addFormData("shop_id", AccountManagers.getToken());
        asyncOkHttpClient.post("/s1/my/erweima", asyncHttpPostFormDat, new AsyncResponseHandler() {
            @Override
            public void onFailure(IOException e) {
                // On a network failure nothing is shown and pathImg stays empty, so the download
                // button only shows the failure toast.
                e.printStackTrace();
                CustomProgressDialog.dismissprogress();
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                CustomProgressDialog.dismissprogress();
                LogE("ERWEIMA_URL: " + response.toString());
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds an
                // RspModel whose data is an ErWeiMaModel.
                Type type = new TypeToken<RspModel<ErWeiMaModel>>() {
                }.getType();
                RspModel<ErWeiMaModel> rspModel = gson.fromJson(response.getBody(), type);
                // The img value from the reply is a relative path appended to a fixed image host
                // prefix. The same string is reused later when saving.
                pathImg = "http://pic1.shop-images.example/" + rspModel.getData().getImg();
                ImageLoader.getInstance().displayImage(pathImg, spopCode);
                shop_name.setText(rspModel.getData().getShop_name());
            }
        });
    }

    @Override
    public void permissionSuccess(int mRequestCode) {
        super.permissionSuccess(mRequestCode);
        // Code 1 is the code onViewClicked uses for the storage request; other codes get only the
        // base handling.
        if (mRequestCode == 1) {
            if (pathImg.isEmpty()) {
                ToolUitl.show(context, "图片获取失败");
            } else {
                // loadImage fetches the Bitmap without a target view. Saving happens only in
                // onLoadingComplete, so a failed load saves nothing and shows no message.
                ImageLoader.getInstance().loadImage(pathImg, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        saveImageToGallery(context, loadedImage);
                    }
                });
            }
        }
    }

    @OnClick(R.id.shop_download)
    public void onViewClicked() {
        // Only requests the permission. The save itself runs in permissionSuccess once the grant
        // comes back with code 1.
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }


    /**
     * 保存图片到相册
     *
     * @param mContext   上下文对象
     * @param bmp        需要保存的Bitmap对象
     */

    public boolean saveImageToGallery(Context mContext, Bitmap bmp) {
        // 首先保存图片
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "FaZhiCunB";
        // The folder sits directly under the external storage root, and mkdir creates just this
        // one level.
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name joins a fixed prefix with the account token, so each save for the same account
        // overwrites the earlier file instead of adding a new one.
        String fileName = "店铺二位码" + AccountManagers.getToken() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. compress returns false when the bitmap
            // cannot be encoded, and that result picks the message and return value below.
            boolean isSaveSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // 其次把文件插入到系统图库
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), fileName, null);

            /**
             * 通知系统相册刷新
             */
            Uri uri = Uri.fromFile(file);
            // The scan broadcast asks the media scanner to index the saved file at its own path,
            // so gallery apps list it.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            // The method returns true only when the file operations finished and compress reported
            // success. An IOException from opening, writing or closing the file returns false with
            // just a stack trace.
            if (isSaveSuccess) {
                ToolUitl.show(mContext, "图片已保存到"+file.getPath());
            } else {
                ToolUitl.show(mContext, "图片失败请截图保存");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
