/*
 * Binds the three password EditTexts into AccountUpdaeActivity and sends update_post clicks to its
 * no-argument onViewClicked. unbind nulls the three fields so the activity stops holding the
 * views; the click listener is left on the view.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class AccountUpdaeActivity$$ViewBinder<T extends AccountUpdaeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.accountOldpwd = finder.castView(finder.findRequiredView(source, R.id.account_oldpwd, "field 'accountOldpwd'"), R.id.account_oldpwd, "field 'accountOldpwd'");
    target.accountNewpwd = finder.castView(finder.findRequiredView(source, R.id.account_newpwd, "field 'accountNewpwd'"), R.id.account_newpwd, "field 'accountNewpwd'");
    target.accountNewpwdCheck = finder.castView(finder.findRequiredView(source, R.id.account_newpwd_check, "field 'accountNewpwdCheck'"), R.id.account_newpwd_check, "field 'accountNewpwdCheck'");
    View view;
    view = finder.findRequiredView(source, R.id.update_post, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The handler takes no View because only one button is bound to it.
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.accountOldpwd = null;
    target.accountNewpwd = null;
    target.accountNewpwdCheck = null;
  }
}
