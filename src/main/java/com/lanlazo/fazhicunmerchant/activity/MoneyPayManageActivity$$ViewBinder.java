/*
 * Binds MoneyPayManageActivity's two menu rows. Each row is looked up by id, cast into its field
 * and given a click listener that forwards to onViewClicked; unbind clears both fields. A missing
 * id or a wrong view type makes bind fail with the field and method named in its description.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class MoneyPayManageActivity$$ViewBinder<T extends MoneyPayManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.manage_update_pwd, "field 'manageUpdatePwd' and method 'onViewClicked'");
    target.manageUpdatePwd = finder.castView(view, R.id.manage_update_pwd, "field 'manageUpdatePwd'");
    // Each row debounces its own taps before calling the shared handler, which picks the target
    // screen by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.manage_forget_pwd, "field 'manageForgetPwd' and method 'onViewClicked'");
    target.manageForgetPwd = finder.castView(view, R.id.manage_forget_pwd, "field 'manageForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.manageUpdatePwd = null;
    target.manageForgetPwd = null;
  }
}
