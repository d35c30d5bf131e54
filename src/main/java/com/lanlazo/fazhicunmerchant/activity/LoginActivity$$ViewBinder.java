/*
 * Connects the login layout to LoginActivity. bind looks up the account and password inputs by id
 * and casts them into the activity's fields. It then gives the forget-password and submit views a
 * debouncing click listener that forwards to the activity's single onViewClicked, which tells them
 * apart by view id. unbind clears only the two fields, and the listeners stay attached to the
 * views.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_name, "field 'loginName'");
    target.loginName = finder.castView(view, R.id.login_name, "field 'loginName'");
    view = finder.findRequiredView(source, R.id.login_pwd, "field 'loginPwd'");
    target.loginPwd = finder.castView(view, R.id.login_pwd, "field 'loginPwd'");
    // Both clickable views feed the same handler, so adding a clickable view here also needs a
    // matching case in onViewClicked.
    view = finder.findRequiredView(source, R.id.login_forget, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_post, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.loginName = null;
    target.loginPwd = null;
  }
}
