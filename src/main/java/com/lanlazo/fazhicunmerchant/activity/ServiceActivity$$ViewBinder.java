/*
 * Butter Knife binder for ServiceActivity: bind casts service_recycler_view, img_right and
 * service_act_newserview into the target's fields and gives the last two debouncing click
 * listeners. unbind nulls all three fields.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class ServiceActivity$$ViewBinder<T extends ServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_recycler_view, "field 'service_recycler_view'");
    target.service_recycler_view = finder.castView(view, R.id.service_recycler_view, "field 'service_recycler_view'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onViewClicked'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    // Both listeners call the same onViewClicked with the clicked view, and the activity tells the
    // two apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_act_newserview, "field 'serviceActNewserview' and method 'onViewClicked'");
    target.serviceActNewserview = finder.castView(view, R.id.service_act_newserview, "field 'serviceActNewserview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.service_recycler_view = null;
    target.imgRight = null;
    target.serviceActNewserview = null;
  }
}
