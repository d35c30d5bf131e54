/*
 * Connects a ContractPayActivity to its layout views. bind looks up each required view by id from
 * source, casts it to the target field's type and stores it. It also wires click listeners that
 * forward to the target's onViewClicked, and unbind later clears the same fields. bind must run
 * after the layout is in place, because a missing id makes findRequiredView fail rather than
 * return null.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class ContractPayActivity$$ViewBinder<T extends ContractPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only names the field or method in the error raised when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.img_wechat, "field 'imgWechat'");
    target.imgWechat = finder.castView(view, R.id.img_wechat, "field 'imgWechat'");
    view = finder.findRequiredView(source, R.id.img_alipay, "field 'imgAlipay'");
    target.imgAlipay = finder.castView(view, R.id.img_alipay, "field 'imgAlipay'");
    view = finder.findRequiredView(source, R.id.contract_sj, "field 'contract_sj'");
    target.contract_sj = finder.castView(view, R.id.contract_sj, "field 'contract_sj'");
    view = finder.findRequiredView(source, R.id.txt_pay, "field 'txt_pay' and method 'onViewClicked'");
    target.txt_pay = finder.castView(view, R.id.txt_pay, "field 'txt_pay'");
    // txt_pay is both stored and made clickable; the debouncing listener filters rapid repeat taps
    // before passing the tapped view to onViewClicked, whose id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contract_price, "field 'contract_price'");
    target.contract_price = finder.castView(view, R.id.contract_price, "field 'contract_price'");
    // wechat_pay and app_pay get no field, only a listener, so they are looked up here solely to
    // route clicks.
    view = finder.findRequiredView(source, R.id.wechat_pay, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.app_pay, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five view fields are cleared; the listeners set in bind stay on the views.
    target.imgWechat = null;
    target.imgAlipay = null;
    target.contract_sj = null;
    target.txt_pay = null;
    target.contract_price = null;
  }
}
