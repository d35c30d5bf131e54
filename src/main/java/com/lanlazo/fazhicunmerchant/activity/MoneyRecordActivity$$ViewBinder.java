/*
 * Binds MoneyRecordActivity's recyclerView field to the required list view by id, failing at bind
 * time if the layout lacks it, and nulls the field in unbind.
 */
package com.lanlazo.fazhicunmerchant.activity;

import butterknife.ButterKnife;

import com.lanlazo.fazhicunmerchant.R;

public class MoneyRecordActivity$$ViewBinder<T extends MoneyRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.moneyrecord_list_view, "field 'recyclerView'"), R.id.moneyrecord_list_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
