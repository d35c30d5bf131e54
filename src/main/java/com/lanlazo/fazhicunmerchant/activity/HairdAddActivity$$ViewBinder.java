/*
 * Binds HairdAddActivity's views and click handlers for ButterKnife. bind looks up each required
 * view in the source and casts it into the matching activity field. On the avatar, add and post
 * views it also installs a debouncing listener that forwards to onViewClicked. unbind clears the
 * same eleven fields so the activity no longer holds the views. bind must run before any of these
 * fields is read.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.utils.custom.ListViewForScrollView;

/**
 * Typed on T, so the same binder serves HairdAddActivity and any subclass; fields are assigned
 * directly, which requires them to be visible from this package.
 */
public class HairdAddActivity$$ViewBinder<T extends HairdAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if an id is absent from the layout, so
   * every view listed here must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.haird_add_act_touxiang, "field 'hairdAddActTouxiang' and method 'onViewClicked'");
    target.hairdAddActTouxiang = finder.castView(view, R.id.haird_add_act_touxiang, "field 'hairdAddActTouxiang'");
    // DebouncingOnClickListener drops a click that arrives right after another handled click,
    // which keeps a double tap from triggering onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the views after it get no click handler, so a single inline lookup and cast is
    // enough for each.
    target.hairdAddActList = finder.castView(finder.<View>findRequiredView(source, R.id.haird_add_act_list, "field 'hairdAddActList'"), R.id.haird_add_act_list, "field 'hairdAddActList'");
    view = finder.findRequiredView(source, R.id.haird_add_act_add, "field 'hairdAddActAdd' and method 'onViewClicked'");
    target.hairdAddActAdd = finder.castView(view, R.id.haird_add_act_add, "field 'hairdAddActAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.haird_add_act_post, "field 'hairdAddActPost' and method 'onViewClicked'");
    target.hairdAddActPost = finder.castView(view, R.id.haird_add_act_post, "field 'hairdAddActPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgRight = finder.castView(finder.<View>findRequiredView(source, R.id.img_right, "field 'imgRight'"), R.id.img_right, "field 'imgRight'");
    target.toolbarTitle = finder.castView(finder.<View>findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
    target.hairdAddName = finder.castView(finder.<View>findRequiredView(source, R.id.haird_add_name, "field 'hairdAddName'"), R.id.haird_add_name, "field 'hairdAddName'");
    target.hairdAddWork = finder.castView(finder.<View>findRequiredView(source, R.id.haird_add_work, "field 'hairdAddWork'"), R.id.haird_add_work, "field 'hairdAddWork'");
    target.hairdAddOld = finder.castView(finder.<View>findRequiredView(source, R.id.haird_add_old, "field 'hairdAddOld'"), R.id.haird_add_old, "field 'hairdAddOld'");
    target.hairdAddType = finder.castView(finder.<View>findRequiredView(source, R.id.haird_add_type, "field 'hairdAddType'"), R.id.haird_add_type, "field 'hairdAddType'");
    target.hairdAddDetail = finder.castView(finder.<View>findRequiredView(source, R.id.haird_add_detail, "field 'hairdAddDetail'"), R.id.haird_add_detail, "field 'hairdAddDetail'");
  }

  /**
   * Nulls exactly the fields bind assigned; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.hairdAddActTouxiang = null;
    target.hairdAddActList = null;
    target.hairdAddActAdd = null;
    target.hairdAddActPost = null;
    target.imgRight = null;
    target.toolbarTitle = null;
    target.hairdAddName = null;
    target.hairdAddWork = null;
    target.hairdAddOld = null;
    target.hairdAddType = null;
    target.hairdAddDetail = null;
  }
}
