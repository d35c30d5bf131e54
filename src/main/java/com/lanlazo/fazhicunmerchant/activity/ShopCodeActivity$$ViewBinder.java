/*
 * Connects a ShopCodeActivity to its layout. bind finds the QR image and the shop name text by id
 * and stores them in the activity's fields, then sends clicks on the download button to
 * onViewClicked. unbind clears the two fields.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class ShopCodeActivity$$ViewBinder<T extends ShopCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spop_code, "field 'spopCode'");
    target.spopCode = finder.castView(view, R.id.spop_code, "field 'spopCode'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
    // The download button is not stored, only given a listener. DebouncingOnClickListener drops
    // rapid repeat clicks, so one tap triggers onViewClicked once.
    view = finder.findRequiredView(source, R.id.shop_download, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.spopCode = null;
    target.shop_name = null;
  }
}
