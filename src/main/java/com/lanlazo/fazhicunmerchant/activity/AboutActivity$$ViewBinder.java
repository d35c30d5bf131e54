/*
 * Binds the edition TextView into AboutActivity and clears it on unbind; findRequiredView throws
 * if the layout lacks that id.
 */
package com.lanlazo.fazhicunmerchant.activity;

import butterknife.ButterKnife;

import com.lanlazo.fazhicunmerchant.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.edition = finder.castView(finder.findRequiredView(source, R.id.edition, "field 'edition'"), R.id.edition, "field 'edition'");
  }

  @Override public void unbind(T target) {
    target.edition = null;
  }
}
