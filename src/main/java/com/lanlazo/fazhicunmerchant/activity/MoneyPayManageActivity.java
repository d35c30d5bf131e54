/*
 * Menu screen for the wallet payment password that only navigates. It binds two rows and sets the
 * status bar in initView. Its shared click handler opens either the change-password screen or the
 * forgot-password screen. It sends no requests and reads no parameters.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

public class MoneyPayManageActivity extends BaseActivity {
    @Bind(R.id.manage_update_pwd)
    LinearLayout manageUpdatePwd;
    @Bind(R.id.manage_forget_pwd)
    LinearLayout manageForgetPwd;

    @Override
    public int bindLayout() {
        return R.layout.moneypay_manage_activity;
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setColor(context, getResources().getColor(R.color.colorWhite), 0);
        ToolUitl.back(context);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }


    @OnClick({R.id.manage_update_pwd, R.id.manage_forget_pwd})
    public void onViewClicked(View view) {
        // Routes by view id: the update row opens MoneyPayUpdateActivity and the forget row opens
        // MoneyPayForgetActivity, each through GOTO.execute. Other ids do nothing.
        switch (view.getId()) {
            case R.id.manage_update_pwd:
                GOTO.execute(context, MoneyPayUpdateActivity.class);
                break;
            case R.id.manage_forget_pwd:
                GOTO.execute(context, MoneyPayForgetActivity.class);
                break;
        }
    }
}
