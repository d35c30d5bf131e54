/*
 * Connects MoneyPayForgetActivity to its layout. bind looks up four views by id and stores them in
 * the activity's fields, then gives the send-code and submit buttons one shared click handler;
 * unbind clears the four fields. Each lookup fails with its description string if the layout lacks
 * the id or the view has another type.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class MoneyPayForgetActivity$$ViewBinder<T extends MoneyPayForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forget_edit_code, "field 'forgetEditCode'");
    target.forgetEditCode = finder.castView(view, R.id.forget_edit_code, "field 'forgetEditCode'");
    view = finder.findRequiredView(source, R.id.forget_newpwd, "field 'forgetNewpwd'");
    target.forgetNewpwd = finder.castView(view, R.id.forget_newpwd, "field 'forgetNewpwd'");
    view = finder.findRequiredView(source, R.id.forget_newpwd_check, "field 'forgetNewpwdCheck'");
    target.forgetNewpwdCheck = finder.castView(view, R.id.forget_newpwd_check, "field 'forgetNewpwdCheck'");
    view = finder.findRequiredView(source, R.id.forget_phone_pay, "field 'forget_phone_pay'");
    target.forget_phone_pay = finder.castView(view, R.id.forget_phone_pay, "field 'forget_phone_pay'");
    view = finder.findRequiredView(source, R.id.forget_code_get, "method 'onViewClicked'");
    // Both buttons forward to the same onViewClicked, which tells them apart by view id.
    // DebouncingOnClickListener drops further taps until it re-enables itself, so a rapid double
    // tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_post, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.forgetEditCode = null;
    target.forgetNewpwd = null;
    target.forgetNewpwdCheck = null;
    target.forget_phone_pay = null;
  }
}
