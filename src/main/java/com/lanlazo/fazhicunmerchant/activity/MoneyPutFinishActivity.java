/*
 * Confirmation screen that MoneyPutActivity opens after a withdrawal returns status "1"; it takes
 * no parameters and makes no requests. One button returns to MoneyBagActivity and the other opens
 * MoneyRecordActivity. The back key is redirected to MoneyBagActivity as well.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

public class MoneyPutFinishActivity extends BaseActivity {


    @Bind(R.id.putfinish_baghome)
    TextView putfinishBaghome;
    @Bind(R.id.putfinish_moneyrecord)
    TextView putfinishMoneyrecord;

    @Override
    public int bindLayout() {
        return R.layout.moneyput_finish_activity;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setColor(context, getResources().getColor(R.color.colorWhite), 0);
        ToolUitl.back(context);

    }

    @Override
    public void doBusiness(Context mContext) {

    }


    //监听组件
    @OnClick({R.id.putfinish_baghome, R.id.putfinish_moneyrecord})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.putfinish_baghome:
                Intent intent = new Intent();
                // FLAG_ACTIVITY_CLEAR_TOP closes every activity above an existing MoneyBagActivity
                // in the task, this one included, instead of stacking a new copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                GOTO.execute(context, MoneyBagActivity.class,intent);
                break;
            case R.id.putfinish_moneyrecord:
                // Opened without flags, so back from the record list returns to this screen.
                GOTO.execute(context, MoneyRecordActivity.class);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and replaced by the same clear-top jump as the first button, so it
        // never just pops to the previous screen; all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            GOTO.execute(context, MoneyBagActivity.class, intent);
            return true;
        } return super.onKeyDown(keyCode, event);
    }


}
