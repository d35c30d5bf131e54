/*
 * Attaches a WebActivity to its layout by finding the web view and the toolbar title by id and
 * storing them in webs and toolbarTitle. unbind sets both back to null. findRequiredView throws if
 * either id is missing from the layout.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlazo.fazhicunmerchant.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webs, "field 'webs'");
    target.webs = finder.castView(view, R.id.webs, "field 'webs'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override public void unbind(T target) {
    target.webs = null;
    target.toolbarTitle = null;
  }
}
