/*
 * Binds ServiceDetailsActivity's nine view fields by id and routes clicks on three of them to
 * onViewClicked. bind finds each view with findRequiredView, which fails with the quoted text if
 * the id is missing, and casts it to the field's type with castView. The right toolbar view and
 * the delete and confirm views also get a DebouncingOnClickListener that passes on the clicked
 * view, so onViewClicked tells them apart by id. unbind only nulls the fields; the click listeners
 * stay on the views.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.utils.custom.MultiImageView;

public class ServiceDetailsActivity$$ViewBinder<T extends com.lanlazo.fazhicunmerchant.activity.ServiceDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onViewClicked'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // reset on the main thread, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked
      ) {
        // The clicked view is passed through unchanged, because onViewClicked switches on its id.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.service_details_shop_delete, "field 'serviceDetailsShopDelete' and method 'onViewClicked'");
    target.serviceDetailsShopDelete = finder.castView(view, R.id.service_details_shop_delete, "field 'serviceDetailsShopDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.service_details_shop_ok, "field 'serviceDetailsShopOk' and method 'onViewClicked'");
    target.serviceDetailsShopOk = finder.castView(view, R.id.service_details_shop_ok, "field 'serviceDetailsShopOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining six views only display data and get no listener.
    view = finder.findRequiredView(source, R.id.service_details_shop_name, "field 'serviceDetailsShopName'");
    target.serviceDetailsShopName = finder.castView(view, R.id.service_details_shop_name, "field 'serviceDetailsShopName'");
    view = finder.findRequiredView(source, R.id.service_details_shop_price, "field 'serviceDetailsShopPrice'");
    target.serviceDetailsShopPrice = finder.castView(view, R.id.service_details_shop_price, "field 'serviceDetailsShopPrice'");
    view = finder.findRequiredView(source, R.id.service_details_shop_num, "field 'serviceDetailsShopNum'");
    target.serviceDetailsShopNum = finder.castView(view, R.id.service_details_shop_num, "field 'serviceDetailsShopNum'");
    view = finder.findRequiredView(source, R.id.service_details_shop_type, "field 'serviceDetailsShopType'");
    target.serviceDetailsShopType = finder.castView(view, R.id.service_details_shop_type, "field 'serviceDetailsShopType'");
    view = finder.findRequiredView(source, R.id.service_details_shuoming, "field 'service_details_shuoming'");
    target.service_details_shuoming = finder.castView(view, R.id.service_details_shuoming, "field 'service_details_shuoming'");
    view = finder.findRequiredView(source, R.id.photo_multiview, "field 'photo_multiview'");
    target.photo_multiview = finder.castView(view, R.id.photo_multiview, "field 'photo_multiview'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, including the three views that have click listeners.
    target.imgRight = null;
    target.serviceDetailsShopDelete = null;
    target.serviceDetailsShopOk = null;
    target.serviceDetailsShopName = null;
    target.serviceDetailsShopPrice = null;
    target.serviceDetailsShopNum = null;
    target.serviceDetailsShopType = null;
    target.service_details_shuoming = null;
    target.photo_multiview = null;
  }
}
