/*
 * Connects MoneyPutActivity's widget fields to views found by id in the source, and sends clicks
 * on the two button views to the activity's onViewClicked. bind looks up each required view, casts
 * it into the matching field and, for clickable views, installs a DebouncingOnClickListener, which
 * ignores rapid repeat clicks. unbind nulls every field that bind set, so the fields are usable
 * only between the two calls.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class MoneyPutActivity$$ViewBinder<T extends MoneyPutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so a renamed id breaks at bind time rather than later.
    view = finder.findRequiredView(source, R.id.putmoney_all, "field 'putmoneyAll' and method 'onViewClicked'");
    target.putmoneyAll = finder.castView(view, R.id.putmoney_all, "field 'putmoneyAll'");
    // Both clickable views share this handler; onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.openmoney_post, "field 'openmoneyPost' and method 'onViewClicked'");
    target.openmoneyPost = finder.castView(view, R.id.openmoney_post, "field 'openmoneyPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views get no listener; the activity only reads their text or writes to it.
    target.moneyputNum = finder.castView(finder.findRequiredView(source, R.id.moneyput_num, "field 'moneyputNum'"), R.id.moneyput_num, "field 'moneyputNum'");
    target.moneyputName = finder.castView(finder.findRequiredView(source, R.id.moneyput_name, "field 'moneyputName'"), R.id.moneyput_name, "field 'moneyputName'");
    target.moneyputAll = finder.castView(finder.findRequiredView(source, R.id.moneyput_all, "field 'moneyputAll'"), R.id.moneyput_all, "field 'moneyputAll'");
    target.moneyput_input = finder.castView(finder.findRequiredView(source, R.id.moneyput_input, "field 'moneyput_input'"), R.id.moneyput_input, "field 'moneyput_input'");
  }

  @Override
  public void unbind(T target) {
    target.putmoneyAll = null;
    target.openmoneyPost = null;
    target.moneyputNum = null;
    target.moneyputName = null;
    target.moneyputAll = null;
    target.moneyput_input = null;
  }
}
