/*
 * Connects the company wallet-opening fragment to its layout. bind looks up nine views by id and
 * stores each in the matching field of the target. It routes clicks on the two licence image views
 * and on the submit button to the target's single onViewClicked handler, which tells them apart by
 * view id. unbind sets the same nine fields back to null, so the fields can only be used between a
 * bind after the layout is inflated and the matching unbind.
 */
package com.lanlazo.fazhicunmerchant.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class OpenMoneyCompanyFragment$$ViewBinder<T extends OpenMoneyCompanyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source. The quoted text names the field
    // and method only for that error message, so a layout missing any of these ids fails at bind
    // time rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.company_zheng, "field 'companyZheng' and method 'onViewClicked'");
    target.companyZheng = finder.castView(view, R.id.company_zheng, "field 'companyZheng'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.company_fan, "field 'companyFan' and method 'onViewClicked'");
    target.companyFan = finder.castView(view, R.id.company_fan, "field 'companyFan'");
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
    target.companyLoginname = finder.castView(finder.findRequiredView(source, R.id.company_loginname, "field 'companyLoginname'"), R.id.company_loginname, "field 'companyLoginname'");
    target.companyName = finder.castView(finder.findRequiredView(source, R.id.company_name, "field 'companyName'"), R.id.company_name, "field 'companyName'");
    target.companyPhone = finder.castView(finder.findRequiredView(source, R.id.company_phone, "field 'companyPhone'"), R.id.company_phone, "field 'companyPhone'");
    target.companyTxtZheng = finder.castView(finder.findRequiredView(source, R.id.company_txt_zheng, "field 'companyTxtZheng'"), R.id.company_txt_zheng, "field 'companyTxtZheng'");
    target.payPwd = finder.castView(finder.findRequiredView(source, R.id.pay_pwd, "field 'payPwd'"), R.id.pay_pwd, "field 'payPwd'");
    target.payPwdChcek = finder.castView(finder.findRequiredView(source, R.id.pay_pwd_chcek, "field 'payPwdChcek'"), R.id.pay_pwd_chcek, "field 'payPwdChcek'");
  }

  @Override
  public void unbind(T target) {
    target.companyZheng = null;
    target.companyFan = null;
    target.openmoneyPost = null;
    target.companyLoginname = null;
    target.companyName = null;
    target.companyPhone = null;
    target.companyTxtZheng = null;
    target.payPwd = null;
    target.payPwdChcek = null;
  }
}
