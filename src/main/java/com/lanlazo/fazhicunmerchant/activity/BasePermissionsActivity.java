/*
 * Finds which of the asked permissions are still missing, asks the system only for those, and
 * sends success into the single hook permissionSuccess, either at once or from the system's
 * answer. The static checks are shared with BaseFragment, so both follow the same rules, and a
 * partly refused or empty answer calls nothing.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请：全部授予后回调 permissionSuccess
 */
public abstract class BasePermissionsActivity extends AppCompatActivity {

    /**
     * 只申请尚未授予的权限；已全部授予时直接回调 permissionSuccess
     */
    public void requestPermission(String[] permissions, int requestCode) {
        String[] denied = denied(this, permissions);
        if (denied.length == 0) {
            permissionSuccess(requestCode);
        } else {
            // The same requestCode comes back in onRequestPermissionsResult; e.g. asking for
            // camera and storage with camera already granted sends only storage.
            ActivityCompat.requestPermissions(this, denied, requestCode);
        }
    }

    /**
     * 尚未授予的权限（BaseFragment 也用）
     */
    public static String[] denied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Keeps the input order, minus the granted entries.
        return denied.toArray(new String[denied.size()]);
    }

    /**
     * 申请结果是否全部授予；空结果表示申请被打断（BaseFragment 也用）
     */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * 权限全部获取成功，子类按 requestCode 处理
     */
    public void permissionSuccess(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Super lets the support activity forward answers that a fragment asked for.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (allGranted(grantResults)) {
            permissionSuccess(requestCode);
        }
    }
}
