/*
 * Template for every screen in this package. onCreate hides the title, sets the pan input mode,
 * inflates bindLayout and binds views. It locks portrait unless rotation is allowed and registers
 * the activity with ActivityManager. It then calls initView with the decor view, initParms with
 * the intent extras and doBusiness, in that order. Subclasses fill in those four hooks.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

public abstract class BaseActivity extends BasePermissionsActivity {


	/**
	 * Set to this in onCreate so subclasses and anonymous callbacks can use it as the activity.
	 */
	public Activity context;
	public View view;
	/**
	 * Static, so it holds the simple class name of the most recently created activity; LogE in any
	 * instance uses that name.
	 */
	protected static String TAG;
	private boolean isAllowScreenRoate=false;  //默认是关闭屏幕旋转

	/**
	 * 绑定布局文件id
	 */
	public abstract int bindLayout();

	/**
	 * 绑定自己的需要的控件
	 */
	public abstract void initView(View view);

	/**
	 * 初始化参数
	 */
	public abstract void initParms(Bundle parms);

	/**
	 * 在这里进行逻辑处理
	 */
	public abstract void doBusiness(Context context);


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// getExtras returns null when the intent has no extras, so initParms can receive null.
		Bundle parms = this.getIntent().getExtras();

		context = this;
		TAG = this.getClass().getSimpleName();
		// ①.获取xml布局文件的id
		setContentView(bindLayout());

		// ②.绑定当前activity
		ButterKnife.bind(this);

		//框架默认 关闭屏幕旋转
		//true是允许屏幕旋转 false是关闭
		if(!isAllowScreenRoate){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// ②.将此activity加入activity管理器
		ActivityManager.getInstance().addActivity(context);

		// ③.获取activity的根底view
		view = this.getWindow().getDecorView();

		// ④.绑定自己所要用的控件
		initView(view);

		// ⑤.初始化参数数据
		initParms(parms);

		// ⑥.在这行代码之前会调用上面的步骤
		doBusiness(context);
	}

	/**
	 * 普通的logE
	 */
	protected void LogE(String msg){
		// Prefixes the message with a row of dashes to make it easy to spot in the log.
		Log.e(TAG,"-----------"+msg);
	}

	/**
	 * 设置屏幕是否要旋转屏幕
	 * @param allow true为允许屏幕旋转，false为屏幕不旋转，默认为false;
	 */
	public void setScreenRoate(boolean allow) {
		isAllowScreenRoate=allow;
	}

}
