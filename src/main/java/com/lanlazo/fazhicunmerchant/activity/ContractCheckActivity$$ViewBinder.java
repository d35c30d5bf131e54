/*
 * Binds ContractCheckActivity's signature image, WebView and action TextView by id. Taps on the
 * image and on the TextView both reach the single onViewClicked(View) through debouncing
 * listeners, and that method tells them apart by view id. unbind nulls all three fields.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class ContractCheckActivity$$ViewBinder<T extends ContractCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contract_sgin, "field 'contractSgin' and method 'onViewClicked'");
    target.contractSgin = finder.castView(view, R.id.contract_sgin, "field 'contractSgin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WebView gets no listener; it is only displayed.
    view = finder.findRequiredView(source, R.id.contract_web, "field 'contractWeb'");
    target.contractWeb = finder.castView(view, R.id.contract_web, "field 'contractWeb'");
    view = finder.findRequiredView(source, R.id.contract_time, "field 'contractTime' and method 'onViewClicked'");
    target.contractTime = finder.castView(view, R.id.contract_time, "field 'contractTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.contractSgin = null;
    target.contractWeb = null;
    target.contractTime = null;
  }
}
