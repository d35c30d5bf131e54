/*
 * Shows two tabs, one for individual merchants and one for company merchants, each an
 * account-opening fragment inside a view pager. initParms builds the page list, gives it to a
 * state pager adapter and links the tab strip to the pager.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.fragment.OpenMoneyCompanyFragment;
import com.lanlazo.fazhicunmerchant.fragment.OpenMoneyMineFragment;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

/**
 * @class describe：提现开户
 */

public class MoneyOpenActivity extends BaseActivity {
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    SmartTabLayout indicator;

    @Override
    public void initParms(Bundle bundle) {
        // Each item pairs a tab title with a fragment class; the adapter creates the fragment when
        // its page is needed.
        FragmentPagerItems pages = new FragmentPagerItems(context);
        pages.add(FragmentPagerItem.of("个人商家", OpenMoneyMineFragment.class));
        pages.add(FragmentPagerItem.of("企业商家", OpenMoneyCompanyFragment.class));

        // A state adapter can discard fragments away from the current page while keeping their
        // saved state.
        FragmentStatePagerItemAdapter adapter = new FragmentStatePagerItemAdapter(getSupportFragmentManager(), pages);
        pager.setAdapter(adapter);

        // The tab strip reads its titles from the pager's adapter, so this call comes after
        // setAdapter.
        indicator.setViewPager(pager);
    }

    @Override
    public int bindLayout() {
        return R.layout.moneyopen_activity;
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setFragmentRelativeAllColor(context, view);
        ToolUitl.back(context);
    }

    /**
     * No listeners or loading are needed here; the fragments do their own work.
     */
    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
