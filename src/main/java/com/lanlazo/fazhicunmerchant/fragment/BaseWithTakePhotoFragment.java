/*
 * Adds photo picking to a fragment: choicePhoto shows a camera or album sheet, the TakePhoto
 * helper runs the pick, and its callback adds the chosen file paths to imagePaths before handing
 * them to onTakeSuccess. The helper is built lazily by getTakePhoto and must see this fragment's
 * create, save, activity-result and permission-result events, which each override forwards. When
 * the helper needs a permission, invoke stores the pending call so the answer can resume it.
 */
package com.lanlazo.fazhicunmerchant.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.baoyz.actionsheet.ActionSheet;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.http.utils.Common;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择（Fragment 版，同 BaseWithTakePhotoActivity）
 */
public abstract class BaseWithTakePhotoFragment extends BaseFragment implements TakePhoto.TakeResultListener, InvokeListener {
    protected TakePhoto takePhoto;
    protected InvokeParam invokeParam;
    /**
     * Replaced by the caller's list in choicePhoto, so later picks append to that same list
     * object.
     */
    protected List<String> imagePaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper restores its saved state before the fragment's own onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    public abstract void onTakeSuccess(TResult result, List<String> imagePaths);

    public abstract void onTakeFail(TResult result, String msg);

    public abstract void onTakeCancel();

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Built on the fragment, so its results and permission answers come back here.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    //处理权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Super first lets BaseFragment fire permissionSuccess; the library then decides whether
        // to resume the call stored in invokeParam.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(mActivity, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            // Kept only while the check waits on the user; onRequestPermissionsResult hands it
            // back to the library.
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        List<TImage> images = result.getImages();
        if (images != null && images.size() > 0)
            for (int i = 0; i < images.size(); i++) {
                // Skips images with a null or empty original path; the list is not cleared here,
                // so entries build up across picks.
                if (images.get(i).getOriginalPath() != null && !images.get(i).getOriginalPath().equals("")) {
                    imagePaths.add(images.get(i).getOriginalPath());
                }
            }
        onTakeSuccess(result, imagePaths);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        onTakeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        onTakeCancel();
    }

    public void choicePhoto(final TakePhoto takePhoto, final int maxImagesCount, final List<String> imagePaths) {
        this.imagePaths = imagePaths;
        // With a limit of 9 and 3 paths held, the sheet opens and the album may pick up to 6; at 9
        // or more only a toast shows.
        if (imagePaths.size() < maxImagesCount) {
            // Set on the activity before building so the sheet picks up that style.
            mActivity.setTheme(R.style.ActionSheetStyleiOS7);
            ActionSheet.createBuilder(mActivity, getFragmentManager())
                    .setCancelButtonTitle("取 消")
                    .setOtherButtonTitles("拍照", "相册")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // Index follows the button order above: 0 is camera, 1 is album.
                            if (index == 1) {
                                takePhoto.onPickMultiple(maxImagesCount - imagePaths.size());
                            } else if (index == 0) {
                                showCameraAction(takePhoto);
                            }
                        }
                    }).show();
        } else
            ToolUitl.show(mActivity, "已到达最高选择数量");
    }

    private static void showCameraAction(TakePhoto takePhoto) {
        // Each photo gets a new name from the current time in milliseconds under the DIR folder of
        // external storage.
        File file = new File(Environment.getExternalStorageDirectory(), Common.DIR + System.currentTimeMillis() + ".jpg");
        // Missing folders are created first so the camera has a place to write.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        takePhoto.onPickFromCapture(imageUri);
    }
}
