/*
 * Binds ServiceCheckActivity's four view fields to their views by id, and clears them again on
 * unbind. bind finds each view in source with findRequiredView, which fails with the quoted field
 * text if the id is missing. It then casts the view to the field's type through castView. unbind
 * sets the same four fields back to null, so the activity no longer holds the views.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlazo.fazhicunmerchant.R;

public class ServiceCheckActivity$$ViewBinder<T extends com.lanlazo.fazhicunmerchant.activity.ServiceCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_recycler_view, "field 'service_recycler_view'");
    target.service_recycler_view = finder.castView(view, R.id.service_recycler_view, "field 'service_recycler_view'");
    view = finder.findRequiredView(source, R.id.service_linear_bottom, "field 'seviceLinearBottom'");
    target.seviceLinearBottom = finder.castView(view, R.id.service_linear_bottom, "field 'seviceLinearBottom'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override
  public void unbind(T target) {
    // This nulls exactly the fields that bind sets, so a field added to bind needs a matching line
    // here.
    target.service_recycler_view = null;
    target.seviceLinearBottom = null;
    target.imgRight = null;
    target.toolbarTitle = null;
  }
}
