/*
 * Screen whose only action is the pay_finish button, which opens ContractCheckActivity. initParms
 * and doBusiness do nothing, and initView only sets the status bar color and calls ToolUitl.back
 * with the context.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

public class PayFinishActivity extends BaseActivity {
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setFragmentRelativeAllColor(context,view);
        ToolUitl.back(context);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public int bindLayout() {
        return R.layout.pay_finish_activity;
    }

    @OnClick(R.id.pay_finish)
    public void onViewClicked() {
        Intent intent=new Intent();
        // The extra qianming is set to the string "1" on the Intent handed to GOTO.execute along
        // with the target class and true.
        intent.putExtra("qianming", "1");
        GOTO.execute(context, ContractCheckActivity.class,intent,true);
    }
}
