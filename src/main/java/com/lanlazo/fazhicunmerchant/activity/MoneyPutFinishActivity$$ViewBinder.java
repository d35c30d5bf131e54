/*
 * Binds MoneyPutFinishActivity's two button fields to their views by id and sends a click on
 * either one to the activity's onViewClicked through a DebouncingOnClickListener; unbind nulls
 * both fields.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class MoneyPutFinishActivity$$ViewBinder<T extends MoneyPutFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no view with this id, bind fails with the quoted field and method
    // description.
    view = finder.findRequiredView(source, R.id.putfinish_baghome, "field 'putfinishBaghome' and method 'onViewClicked'");
    target.putfinishBaghome = finder.castView(view, R.id.putfinish_baghome, "field 'putfinishBaghome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view uses the same handler as the first; onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.putfinish_moneyrecord, "field 'putfinishMoneyrecord' and method 'onViewClicked'");
    target.putfinishMoneyrecord = finder.castView(view, R.id.putfinish_moneyrecord, "field 'putfinishMoneyrecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.putfinishBaghome = null;
    target.putfinishMoneyrecord = null;
  }
}
