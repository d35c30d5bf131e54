/*
 * Screen with no data or parameters: it shows the hide_activity layout, colours the status bar for
 * the root view (passing 200), and wires the back control.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

public class HideActivity extends BaseActivity {
    @Override
    public int bindLayout() {
        return R.layout.hide_activity;
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setFragmentRelativeAllColor(context, view,200);
        ToolUitl.back(context);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initParms(Bundle parms) {

    }
}
