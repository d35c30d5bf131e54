/*
 * Changes the account password. onViewClicked reads the old, new and repeated passwords and checks
 * the new one locally. It then posts them as form data to /s1/my/update-pwd while a progress
 * dialog is shown. The reply is parsed as RspModel<StatusModel>: its msg is shown, and status "1"
 * closes the screen.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.dialog.CustomProgressDialog;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpPostFormData;
import com.lanlazo.fazhicunmerchant.http.AsyncHttpResponse;
import com.lanlazo.fazhicunmerchant.http.AsyncOkHttpClient;
import com.lanlazo.fazhicunmerchant.http.AsyncResponseHandler;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.model.RspModel;
import com.lanlazo.fazhicunmerchant.model.StatusModel;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 账号修改
 */
public class AccountUpdaeActivity extends BaseActivity {

	@Bind(R.id.account_oldpwd)
	EditText accountOldpwd;
	@Bind(R.id.account_newpwd)
	EditText accountNewpwd;
	@Bind(R.id.account_newpwd_check)
	EditText accountNewpwdCheck;

	@Override
	public int bindLayout() {
		return R.layout.account_update_acticity;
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


	@OnClick(R.id.update_post)
	public void onViewClicked() {
		// Each field's text is read as entered, without trimming.
		String oldpwd = accountOldpwd.getText().toString();
		String newpwd = accountNewpwd.getText().toString();
		String newpwdCheck = accountNewpwdCheck.getText().toString();
		// Only the new password's length is checked: "abc12" (5 chars) stops here, "abc123" (6)
		// passes; the old password is sent as typed.
		if (newpwd.length() < 6) {
			ToolUitl.show(context, "账号密码6-16字符");
			return;
		}
		// Exact string comparison, so "abc123" and "abc123 " count as different.
		if (!newpwd.equals(newpwdCheck)) {
			ToolUitl.show(context, "两次密码输入不一致");
			return;
		}
		// Shown before the request; each callback dismisses it, so it closes on both outcomes.
		CustomProgressDialog.showprogress(context);
		AsyncOkHttpClient client = new AsyncOkHttpClient();
		AsyncHttpPostFormData postFormData = new AsyncHttpPostFormData();
		// The shop_id field carries the value from AccountManagers.getToken().
		postFormData.addFormData("shop_id", AccountManagers.getToken());
		postFormData.addFormData("old", oldpwd);
		postFormData.addFormData("new1", newpwd);
		postFormData.addFormData("new2", newpwdCheck);
		client.post("/s1/my/update-pwd", postFormData, new AsyncResponseHandler() {
			@Override
			public void onFailure(IOException error) {
				CustomProgressDialog.dismissprogress();
				error.printStackTrace();

			}

			@Override
			public void onSuccess(AsyncHttpResponse response) {
				LogE("UPDATE_ACCOUNT_URL " + response.toString());
				CustomProgressDialog.dismissprogress();
				try {
					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps the generic type
					// RspModel<StatusModel> so Gson can fill the nested data object.
					Type type = new TypeToken<RspModel<StatusModel>>() {
					}.getType();
					RspModel<StatusModel> rspModel = gson.fromJson(response.getBody(), type);
					ToolUitl.show(context, rspModel.getData().getMsg());
					// Any status other than "1" keeps the screen open after showing the server's
					// message.
					if (rspModel.getData().getStatus().equals("1")) {
						finish();
					}
				} catch (JsonSyntaxException | NullPointerException e) {     ////空body或缺data也到这里
					ToolUitl.show(context, "数据格式异常");
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
