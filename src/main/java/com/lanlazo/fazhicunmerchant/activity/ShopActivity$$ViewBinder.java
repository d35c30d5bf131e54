/*
 * Generated ButterKnife binder that connects the views of ShopActivity's layout to the activity.
 * bind looks up each required view by id, casts it into the matching field and attaches click
 * listeners. unbind clears those fields again. Every listener forwards to the single onViewClicked
 * method, which tells the views apart by id, so a clickable view added here must also get a case
 * there.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class ShopActivity$$ViewBinder<T extends ShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called with the inflated layout as source. Each findRequiredView fails at once with the quoted
   * description if the id is missing or the cast does not fit. Six views get a
   * DebouncingOnClickListener, which drops rapid repeat taps, so a quick double tap on save does
   * not send two updates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same found view is both stored and given a listener, which is why it is kept in the
    // local variable instead of being looked up twice.
    view = finder.findRequiredView(source, R.id.shop_img, "field 'shopImg' and method 'onViewClicked'");
    target.shopImg = finder.castView(view, R.id.shop_img, "field 'shopImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are bound without a click method are found and cast in one expression, with no
    // listener.
    target.shopBanner = finder.castView(finder.<View>findRequiredView(source, R.id.shop_banner, "field 'shopBanner'"), R.id.shop_banner, "field 'shopBanner'");
    view = finder.findRequiredView(source, R.id.shop_post, "field 'shopPost' and method 'onViewClicked'");
    target.shopPost = finder.castView(view, R.id.shop_post, "field 'shopPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_start_time, "field 'shopStartTime' and method 'onViewClicked'");
    target.shopStartTime = finder.castView(view, R.id.shop_start_time, "field 'shopStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_end_time, "field 'shopEndTime' and method 'onViewClicked'");
    target.shopEndTime = finder.castView(view, R.id.shop_end_time, "field 'shopEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopTxtTimeHour = finder.castView(finder.<View>findRequiredView(source, R.id.shop_txt_time_hour, "field 'shopTxtTimeHour'"), R.id.shop_txt_time_hour, "field 'shopTxtTimeHour'");
    target.shop_txt_adress = finder.castView(finder.<View>findRequiredView(source, R.id.shop_txt_adress, "field 'shop_txt_adress'"), R.id.shop_txt_adress, "field 'shop_txt_adress'");
    target.shopTxtTimeMinute = finder.castView(finder.<View>findRequiredView(source, R.id.shop_txt_time_minute, "field 'shopTxtTimeMinute'"), R.id.shop_txt_time_minute, "field 'shopTxtTimeMinute'");
    target.shop_gridview = finder.castView(finder.<View>findRequiredView(source, R.id.shop_gridview, "field 'shop_gridview'"), R.id.shop_gridview, "field 'shop_gridview'");
    view = finder.findRequiredView(source, R.id.shop_all, "field 'shop_all' and method 'onViewClicked'");
    target.shop_all = finder.castView(view, R.id.shop_all, "field 'shop_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.storeName = finder.castView(finder.<View>findRequiredView(source, R.id.store_name, "field 'storeName'"), R.id.store_name, "field 'storeName'");
    target.storeDetails = finder.castView(finder.<View>findRequiredView(source, R.id.store_details, "field 'storeDetails'"), R.id.store_details, "field 'storeDetails'");
    target.storePhone = finder.castView(finder.<View>findRequiredView(source, R.id.store_phone, "field 'storePhone'"), R.id.store_phone, "field 'storePhone'");
    target.storeDetailsAddress = finder.castView(finder.<View>findRequiredView(source, R.id.store_details_address, "field 'storeDetailsAddress'"), R.id.store_details_address, "field 'storeDetailsAddress'");
    // shop_adress only gets a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.shop_adress, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the fourteen fields set in bind so the activity no longer holds its views; listeners
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.shopImg = null;
    target.shopBanner = null;
    target.shopPost = null;
    target.shopStartTime = null;
    target.shopEndTime = null;
    target.shopTxtTimeHour = null;
    target.shop_txt_adress = null;
    target.shopTxtTimeMinute = null;
    target.shop_gridview = null;
    target.shop_all = null;
    target.storeName = null;
    target.storeDetails = null;
    target.storePhone = null;
    target.storeDetailsAddress = null;
  }
}
