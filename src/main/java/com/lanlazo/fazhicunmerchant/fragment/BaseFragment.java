/*
 * Gives each page one set-up order: the layout from getLayoutId is inflated, ButterKnife binds
 * fields to it, then initView and initData run, all inside onCreateView, so both hooks run again
 * whenever the view is recreated. It also mirrors the activity's permission helper and reuses its
 * static checks.
 */
package com.lanlazo.fazhicunmerchant.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlazo.fazhicunmerchant.activity.BasePermissionsActivity;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载布局、绑定控件，再依次调用 initView、initData
 */
public abstract class BaseFragment extends Fragment {

    public Activity mActivity;
    // 布局的根view
    public View view;

    /**
     * 绑定布局文件id
     */
    protected abstract int getLayoutId();

    /**
     * 绑定控件
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 初始化数据，在 onResume 之前调用
     */
    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached so subclasses and the permission check have the host activity from attach onward.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes first so bound fields are filled by the time initView runs.
        ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding resets the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * 普通的logE
     */
    protected void LogE(String msg) {
        Log.e(getClass().getSimpleName(), "-----------" + msg);
    }

    /**
     * 只申请尚未授予的权限；已全部授予时直接回调 permissionSuccess
     */
    public void requestPermission(String[] permissions, int requestCode) {
        String[] denied = BasePermissionsActivity.denied(mActivity, permissions);
        if (denied.length == 0) {
            permissionSuccess(requestCode);
        } else {
            // The fragment's own requestPermissions routes the answer back to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(denied, requestCode);
        }
    }

    /**
     * 权限全部获取成功，子类按 requestCode 处理
     */
    public void permissionSuccess(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is cut short, calls nothing.
        if (BasePermissionsActivity.allGranted(grantResults)) {
            permissionSuccess(requestCode);
        }
    }
}
