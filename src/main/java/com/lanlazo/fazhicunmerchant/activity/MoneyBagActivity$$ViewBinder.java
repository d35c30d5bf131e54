/*
 * Connects the wallet layout to MoneyBagActivity. bind finds five views by id and casts each into
 * its field. The details, withdraw and account-management views also get a debouncing listener
 * that forwards clicks to onViewClicked, while the two balance text views are only stored for
 * display. unbind clears all five fields but leaves the listeners on the views.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class MoneyBagActivity$$ViewBinder<T extends MoneyBagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes binding fail when the layout lacks one of these ids, so every id
    // bound here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.moneybag_txt_details, "field 'moneybagTxtDetails' and method 'onViewClicked'");
    target.moneybagTxtDetails = finder.castView(view, R.id.moneybag_txt_details, "field 'moneybagTxtDetails'");
    // The debouncing listener drops a further click that arrives before it re-enables itself, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.moneybag_txt_put, "field 'moneybagTxtPut' and method 'onViewClicked'");
    target.moneybagTxtPut = finder.castView(view, R.id.moneybag_txt_put, "field 'moneybagTxtPut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two balance views have no listener, and they are filled only from the wallet reply in
    // the activity.
    view = finder.findRequiredView(source, R.id.moneybag_txt_moneybag, "field 'moneybagTxtMoneybag'");
    target.moneybagTxtMoneybag = finder.castView(view, R.id.moneybag_txt_moneybag, "field 'moneybagTxtMoneybag'");
    view = finder.findRequiredView(source, R.id.moneybag_txt_all_moneybag, "field 'moneybagTxtAllMoneybag'");
    target.moneybagTxtAllMoneybag = finder.castView(view, R.id.moneybag_txt_all_moneybag, "field 'moneybagTxtAllMoneybag'");
    view = finder.findRequiredView(source, R.id.moneybag_linear_manage, "field 'moneybagLinearManage' and method 'onViewClicked'");
    target.moneybagLinearManage = finder.castView(view, R.id.moneybag_linear_manage, "field 'moneybagLinearManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.moneybagTxtDetails = null;
    target.moneybagTxtPut = null;
    target.moneybagTxtMoneybag = null;
    target.moneybagTxtAllMoneybag = null;
    target.moneybagLinearManage = null;
  }
}
