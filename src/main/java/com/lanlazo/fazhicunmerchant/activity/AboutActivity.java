/*
 * About screen that shows the app's version. BaseActivity.onCreate inflates about_activity and
 * binds views, then calls initView. initView sets the status bar colour, wires the back action and
 * writes the version name into edition.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.utils.AndroidMobile;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

public class AboutActivity extends BaseActivity {
	@Bind(R.id.edition)
	TextView edition;

	@Override
	public int bindLayout() {
		return R.layout.about_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, which has already bound the views and called initView.
		ButterKnife.bind(this);
	}

	@Override
	public void initView(View view) {
		StatusBarUtil.setFragmentRelativeAllColor(context, view);
		ToolUitl.back(context);
		// With versionName "1.2" the text reads 当前版本：V1.2.
		edition.setText("当前版本：V" + AndroidMobile.versionName(context));
	}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void doBusiness(Context mContext) {


	}



}
