/*
 * Builds a three-tab comment screen. initParms fills a ViewPager with the all, good and bad
 * comment fragments and links the SmartTabLayout to it, while initView styles the status bar and
 * hooks up the back action. The bound pager and indicator must exist before initParms runs,
 * because it uses both directly.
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
import com.lanlazo.fazhicunmerchant.fragment.CommentPageAllFragment;
import com.lanlazo.fazhicunmerchant.fragment.CommentPageBadFragment;
import com.lanlazo.fazhicunmerchant.fragment.CommentPageGoodFragment;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

public class CommentActivity extends BaseActivity {
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    SmartTabLayout indicator;

    @Override
    public void initParms(Bundle parms) {
       FragmentPagerItems pages = new FragmentPagerItems(context);
        pages.add(FragmentPagerItem.of("全部",  CommentPageAllFragment.class));
        pages.add(FragmentPagerItem.of("好评",  CommentPageGoodFragment.class));
        pages.add(FragmentPagerItem.of("差评", CommentPageBadFragment.class));
        // The state adapter creates each fragment from its FragmentPagerItem class when that page
        // is needed, and supplies the tab titles.
        FragmentStatePagerItemAdapter adapter = new FragmentStatePagerItemAdapter(getSupportFragmentManager(), pages);
        pager.setAdapter(adapter);
        // With three pages, any limit of two or more keeps every page alive, so swiping never
        // recreates a fragment.
        pager.setOffscreenPageLimit(3);
        // Must follow setAdapter, because the tab strip builds its tabs and titles from the
        // pager's adapter.
        indicator.setViewPager(pager);
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setFragmentRelativeAllColor(context, view);
        ToolUitl.back(context);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public int bindLayout() {
        return R.layout.comment_activity;
    }
}
