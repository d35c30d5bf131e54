/*
 * Connects the money details screen's views to the activity's fields and sends three of them to
 * its click handler. bind looks up each view in source by resource id, casts it to the field's
 * type and stores it on the target. The start, end and query views also get a debouncing listener
 * that forwards to target.onViewClicked, which tells them apart by id. unbind nulls the same nine
 * fields, and the activity's methods find them null until bind has run.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class MoneyDetailsActivity$$ViewBinder<T extends com.lanlazo.fazhicunmerchant.activity.MoneyDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // every view bound here must exist in the layout.
        view = finder.findRequiredView(source, R.id.money_recycler_view, "field 'moneyRecyclerView'");
        target.moneyRecyclerView = finder.castView(view, R.id.money_recycler_view, "field 'moneyRecyclerView'");
        view = finder.findRequiredView(source, R.id.details_txt_start, "field 'detailsTxtStart'");
        target.detailsTxtStart = finder.castView(view, R.id.details_txt_start, "field 'detailsTxtStart'");
        view = finder.findRequiredView(source, R.id.details_txt_end, "field 'detailsTxtEnd'");
        target.detailsTxtEnd = finder.castView(view, R.id.details_txt_end, "field 'detailsTxtEnd'");
        // The description names both a field and a method because this view is stored and also
        // wired to the click handler.
        view = finder.findRequiredView(source, R.id.details_start, "field 'detailsStart' and method 'onViewClicked'");
        target.detailsStart = finder.castView(view, R.id.details_start, "field 'detailsStart'");
        // ButterKnife's debouncing listener ignores further clicks until the main thread has run a
        // posted re-enable, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.details_end, "field 'detailsEnd' and method 'onViewClicked'");
        target.detailsEnd = finder.castView(view, R.id.details_end, "field 'detailsEnd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The query button shares the same handler as the two date rows; onViewClicked switches on
        // the view id.
        view = finder.findRequiredView(source, R.id.details_post, "field 'detailsPost' and method 'onViewClicked'");
        target.detailsPost = finder.castView(view, R.id.details_post, "field 'detailsPost'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.details_order, "field 'detailsOrder'");
        target.detailsOrder = finder.castView(view, R.id.details_order, "field 'detailsOrder'");
        view = finder.findRequiredView(source, R.id.details_income, "field 'detailsIncome'");
        target.detailsIncome = finder.castView(view, R.id.details_income, "field 'detailsIncome'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    }

    /**
     * Clears every field set in bind so the activity keeps no view references after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.moneyRecyclerView = null;
        target.detailsTxtStart = null;
        target.detailsTxtEnd = null;
        target.detailsStart = null;
        target.detailsEnd = null;
        target.detailsPost = null;
        target.detailsOrder = null;
        target.detailsIncome = null;
        target.refreshLayout = null;
    }
}
