/*
 * Binds MoneyPayUpdateActivity's submit button and three password inputs by id into the activity's
 * fields. It wires the button to the no-argument onViewClicked, and unbind clears all four fields.
 * Each lookup fails with its description if the layout lacks the id or holds another view type.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class MoneyPayUpdateActivity$$ViewBinder<T extends MoneyPayUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.update_post, "field 'updatePost' and method 'onViewClicked'");
    target.updatePost = finder.castView(view, R.id.update_post, "field 'updatePost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the handler takes no argument and serves only
        // this one button.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.update_pwd_old, "field 'updatePwdOld'");
    target.updatePwdOld = finder.castView(view, R.id.update_pwd_old, "field 'updatePwdOld'");
    view = finder.findRequiredView(source, R.id.update_pwd_news, "field 'updatePwdNews'");
    target.updatePwdNews = finder.castView(view, R.id.update_pwd_news, "field 'updatePwdNews'");
    view = finder.findRequiredView(source, R.id.update_pwd_news_check, "field 'updatePwdNewsCheck'");
    target.updatePwdNewsCheck = finder.castView(view, R.id.update_pwd_news_check, "field 'updatePwdNewsCheck'");
  }

  @Override
  public void unbind(T target) {
    target.updatePost = null;
    target.updatePwdOld = null;
    target.updatePwdNews = null;
    target.updatePwdNewsCheck = null;
  }
}
