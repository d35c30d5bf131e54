// Stand-in for TakePhoto 4.0.x's PermissionManager (com.jph.takephoto.permission.PermissionManager).
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照需要相机和存储权限. The system gallery grants access to the picked images itself, so
 * picking needs none.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 2003;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    //// 缺少权限时申请并返回WAIT
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        // Only capture needs permissions in this stub; the library also checks the storage
        // permission before its gallery and multiple-pick calls.
        if (!method.getName().equals("onPickFromCapture")) return TPermissionType.NOT_NEED;
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (ContextCompat.checkSelfPermission(contextWrap.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return TPermissionType.GRANTED;
        contextWrap.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    //// 不是TakePhoto的申请时返回WAIT, 什么也不做
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return TPermissionType.WAIT;
        if (grantResults.length == 0) return TPermissionType.DENIED;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return TPermissionType.DENIED;
        }
        return TPermissionType.GRANTED;
    }

    //// 授权后重新调用被挡住的方法, 拒绝时回调takeFail
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam, TakePhoto.TakeResultListener listener) {
        if (TPermissionType.GRANTED.equals(type)) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        } else if (TPermissionType.DENIED.equals(type)) {
            listener.takeFail(null, "没有相机或存储权限, 无法拍照");
        }
    }
}
