/*
 * Account screen with two actions, dispatched by view id in onViewClicked. account_update opens
 * the password-change screen. exit_logon shows a confirmation dialog; confirming clears SPUtil's
 * stored data and then opens LoginActivity.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.dialog.ServiceDialog;
import com.lanlazo.fazhicunmerchant.http.utils.SPUtil;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

/**
 * 我
 */
public class AccountActivity extends BaseActivity {

	@Override
	public int bindLayout() {
		return R.layout.account_acticity;
	}

	@Override
	public void initView(View view) {
		StatusBarUtil.setFragmentRelativeAllColor(context, view);
		ToolUitl.back(context);
	}

	@Override
	public void initParms(Bundle parms) {


	}

	@Override
	public void doBusiness(Context mContext) {


	}



	@OnClick({R.id.account_update, R.id.exit_logon})
	public void onViewClicked(View view) {
		// Ids other than the two bound in the view binder fall through with no action.
		switch (view.getId()) {
			case R.id.account_update:
				GOTO.execute(context,AccountUpdaeActivity.class);
				break;
			case R.id.exit_logon:
				new ServiceDialog(context, 0, R.string.exit_logon, new ServiceDialog.OnDialogClickkListener() {
					@Override
					public void onClick(View v) {
						// Stored data is cleared before navigation, so the login screen opens with
						// nothing left from the previous session.
						SPUtil.clear();
						Intent intent=new Intent();
						// Passes an empty Intent to GOTO.execute together with the target class.
						GOTO.execute(context,LoginActivity.class,intent);
					}
				}).show();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
