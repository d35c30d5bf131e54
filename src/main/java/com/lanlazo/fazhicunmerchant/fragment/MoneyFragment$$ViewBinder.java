/*
 * Connects MoneyFragment's view fields to the views in its layout and sends clicks on the history
 * entry to the fragment. bind looks up each id in source through the Finder, casts the view to the
 * field's type and stores it on the target; unbind clears those same four fields.
 */
package com.lanlazo.fazhicunmerchant.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlazo.fazhicunmerchant.R;

public class MoneyFragment$$ViewBinder<T extends MoneyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field in that
    // failure's message.
    view = finder.findRequiredView(source, R.id.money_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.money_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.money_income, "field 'moneyIncome'");
    target.moneyIncome = finder.castView(view, R.id.money_income, "field 'moneyIncome'");
    view = finder.findRequiredView(source, R.id.money_order, "field 'moneyOrder'");
    target.moneyOrder = finder.castView(view, R.id.money_order, "field 'moneyOrder'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // This view is looked up only to attach a listener, so no field holds it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.money_lishi, "method 'onViewClicked'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the four bound fields are released; the click listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.moneyIncome = null;
    target.moneyOrder = null;
    target.refreshLayout = null;
  }
}
