package com.lanlazo.fazhicunmerchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.lanlazo.fazhicunmerchant.R;

/**
 * Loading spinner whose single shared instance is opened and closed through the static helpers.
 */
public class CustomProgressDialog extends Dialog {
    private static CustomProgressDialog mLoadingProgress;

    public CustomProgressDialog(Context context) {
        super(context, R.style.Dialog);
        // A touch outside does not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diaolg_loading);
        CircularProgressView mProgressBar = (CircularProgressView) findViewById(R.id.native_progress_bar);
        mProgressBar.startAnimation();
    }

    // 弹出自定义ProgressDialog
    public static void showprogress(Context mContext) {
        // A spinner still held is closed first, so none is left on screen without a reference.
        dismissprogress();
        mLoadingProgress = new CustomProgressDialog(mContext);
        mLoadingProgress.show();

    }

    // 关闭提示框
    public static void dismissprogress() {
        // Does nothing if no spinner is held; the closed one is let go with its screen.
        if (mLoadingProgress != null) {
            mLoadingProgress.dismiss();
            mLoadingProgress = null;
        }
    }
}
