/*
 * Binds ContractActivity's WebView and countdown TextView by id. A tap on the TextView calls the
 * no-argument onViewClicked through a debouncing listener, which drops a rapid repeat tap. unbind
 * nulls both fields but leaves the listener on the view.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class ContractActivity$$ViewBinder<T extends ContractActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contract_web, "field 'contractWeb'");
    target.contractWeb = finder.castView(view, R.id.contract_web, "field 'contractWeb'");
    view = finder.findRequiredView(source, R.id.contract_time, "field 'contractTime' and method 'onViewClicked'");
    target.contractTime = finder.castView(view, R.id.contract_time, "field 'contractTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.contractWeb = null;
    target.contractTime = null;
  }
}
