/*
 * Attaches debounced click listeners to account_update and exit_logon. Both forward the tapped
 * view to onViewClicked, so the target tells them apart by id. No fields are bound, so unbind has
 * nothing to clear.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_update, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // DebouncingOnClickListener ignores a second click that follows the first too quickly, so
        // one tap opens one screen or dialog.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exit_logon, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
