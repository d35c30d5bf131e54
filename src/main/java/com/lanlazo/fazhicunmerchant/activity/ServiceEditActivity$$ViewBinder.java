/*
 * Binds the views of ServiceEditActivity's layout into its fields and wires the click targets, for
 * ButterKnife. bind looks up each id in source, casts it into the matching field, and puts a
 * debounced listener on the three clickable views that forwards to target.onViewClicked, which
 * switches on the view id. unbind nulls the same fields afterwards.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class ServiceEditActivity$$ViewBinder<T extends ServiceEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is absent. The quoted text only names the
    // field or method in that error message.
    view = finder.findRequiredView(source, R.id.service_picture_view, "field 'servicePictureView'");
    target.servicePictureView = finder.castView(view, R.id.service_picture_view, "field 'servicePictureView'");
    // img_right is both a field and a click target, so its description names both.
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onViewClicked'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while a previous one from
    // any debounced view is still pending, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_edit_shop_name, "field 'serviceEditShopName'");
    target.serviceEditShopName = finder.castView(view, R.id.service_edit_shop_name, "field 'serviceEditShopName'");
    view = finder.findRequiredView(source, R.id.service_edit_shop_price, "field 'serviceEditShopPrice'");
    target.serviceEditShopPrice = finder.castView(view, R.id.service_edit_shop_price, "field 'serviceEditShopPrice'");
    view = finder.findRequiredView(source, R.id.service_edit_shop_num, "field 'serviceEditShopNum'");
    target.serviceEditShopNum = finder.castView(view, R.id.service_edit_shop_num, "field 'serviceEditShopNum'");
    // The submit view is bound to a field and also gets the shared click handler.
    view = finder.findRequiredView(source, R.id.service_txt_shop_post, "field 'serviceTxtShopPost' and method 'onViewClicked'");
    target.serviceTxtShopPost = finder.castView(view, R.id.service_txt_shop_post, "field 'serviceTxtShopPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_txt_shop_namenum, "field 'serviceTxtShopNamenum'");
    target.serviceTxtShopNamenum = finder.castView(view, R.id.service_txt_shop_namenum, "field 'serviceTxtShopNamenum'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.service_txt_type, "field 'service_txt_type'");
    target.service_txt_type = finder.castView(view, R.id.service_txt_type, "field 'service_txt_type'");
    view = finder.findRequiredView(source, R.id.service_add_shuoming, "field 'service_add_shuoming'");
    target.service_add_shuoming = finder.castView(view, R.id.service_add_shuoming, "field 'service_add_shuoming'");
    // service_type has no field, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.service_type, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity no longer points at the views. The listeners
   * stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.servicePictureView = null;
    target.imgRight = null;
    target.serviceEditShopName = null;
    target.serviceEditShopPrice = null;
    target.serviceEditShopNum = null;
    target.serviceTxtShopPost = null;
    target.serviceTxtShopNamenum = null;
    target.toolbarTitle = null;
    target.service_txt_type = null;
    target.service_add_shuoming = null;
  }
}
