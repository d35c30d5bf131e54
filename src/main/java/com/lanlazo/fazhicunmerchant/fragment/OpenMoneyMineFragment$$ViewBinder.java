/*
 * Binds the wallet-opening fragment that takes only a password. bind looks up the submit button
 * and the two password fields and routes debounced clicks on the button to onViewClicked. unbind
 * clears all three fields, and any missing id makes bind throw.
 */
package com.lanlazo.fazhicunmerchant.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class OpenMoneyMineFragment$$ViewBinder<T extends OpenMoneyMineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.openmoney_post, "field 'openmoneyPost' and method 'onViewClicked'");
    target.openmoneyPost = finder.castView(view, R.id.openmoney_post, "field 'openmoneyPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view argument, because this binding routes only one button to it.
        target.onViewClicked();
      }
    });
    target.payPwd = finder.castView(finder.findRequiredView(source, R.id.pay_pwd, "field 'payPwd'"), R.id.pay_pwd, "field 'payPwd'");
    target.payPwdChcek = finder.castView(finder.findRequiredView(source, R.id.pay_pwd_chcek, "field 'payPwdChcek'"), R.id.pay_pwd_chcek, "field 'payPwdChcek'");
  }

  @Override
  public void unbind(T target) {
    target.openmoneyPost = null;
    target.payPwd = null;
    target.payPwdChcek = null;
  }
}
