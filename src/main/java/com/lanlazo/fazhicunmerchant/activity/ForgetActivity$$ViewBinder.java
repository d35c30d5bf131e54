/*
 * Connects a ForgetActivity to its layout. bind looks up each required view by id, casts it to the
 * field's type and stores it. It also attaches debouncing click listeners to the send-code and
 * submit views that call the target's onViewClicked, and unbind clears the stored fields. An id
 * missing from the layout makes findRequiredView fail with an error naming the quoted field or
 * method.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.utils.custom.LimitEditText;

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forget_phone, "field 'forgetPhone'");
    target.forgetPhone = finder.castView(view, R.id.forget_phone, "field 'forgetPhone'");
    view = finder.findRequiredView(source, R.id.forget_code, "field 'forgetCode'");
    target.forgetCode = finder.castView(view, R.id.forget_code, "field 'forgetCode'");
    // forgetCodePost is kept as a field because its label and background change during the resend
    // countdown, and it also routes taps.
    view = finder.findRequiredView(source, R.id.forget_code_post, "field 'forgetCodePost' and method 'onViewClicked'");
    target.forgetCodePost = finder.castView(view, R.id.forget_code_post, "field 'forgetCodePost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd'");
    target.forgetPwd = finder.castView(view, R.id.forget_pwd, "field 'forgetPwd'");
    view = finder.findRequiredView(source, R.id.forget_pwd_too, "field 'forgetPwdToo'");
    target.forgetPwdToo = finder.castView(view, R.id.forget_pwd_too, "field 'forgetPwdToo'");
    view = finder.findRequiredView(source, R.id.forget_name, "field 'forget_name'");
    target.forget_name = finder.castView(view, R.id.forget_name, "field 'forget_name'");
    // The submit view has no field; it is looked up only to forward clicks.
    view = finder.findRequiredView(source, R.id.forget_post, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay on the views; only the field references are dropped.
    target.forgetPhone = null;
    target.forgetCode = null;
    target.forgetCodePost = null;
    target.forgetPwd = null;
    target.forgetPwdToo = null;
    target.forget_name = null;
  }
}
