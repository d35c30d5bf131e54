/*
 * Connects three views from the activity's layout to HairdActivity fields when bind runs, routes
 * clicks on the right-hand image to onViewClicked, and clears those fields again in unbind.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class HairdActivity$$ViewBinder<T extends HairdActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Looks the view up in the source; the quoted text names the field and method for the
        // error raised when the view is absent from the layout.
        view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onViewClicked'");
        target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
        // The debouncing listener drops clicks that arrive in rapid succession, so a double tap
        // opens the add screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.hairdRecyclerView = finder.castView(finder.findRequiredView(source, R.id.haird_recycler_view, "field 'hairdRecyclerView'"), R.id.haird_recycler_view, "field 'hairdRecyclerView'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released after unbinding.
        target.imgRight = null;
        target.hairdRecyclerView = null;
        target.refreshLayout = null;
    }
}
