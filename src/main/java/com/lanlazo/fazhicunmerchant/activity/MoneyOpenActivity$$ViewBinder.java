/*
 * Binds the pager and its tab strip from the layout into MoneyOpenActivity's fields in bind, and
 * unbind sets both back to null.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlazo.fazhicunmerchant.R;

public class MoneyOpenActivity$$ViewBinder<T extends com.lanlazo.fazhicunmerchant.activity.MoneyOpenActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is missing from source.
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    }

    @Override
    public void unbind(T target) {
        target.pager = null;
        target.indicator = null;
    }
}
