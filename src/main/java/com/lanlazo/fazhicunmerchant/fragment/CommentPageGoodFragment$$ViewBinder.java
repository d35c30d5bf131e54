/*
 * Fills the fragment's two view fields from its layout on bind, and sets them back to null on
 * unbind so the fragment stops holding the views.
 */
package com.lanlazo.fazhicunmerchant.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanlazo.fazhicunmerchant.R;

public class CommentPageGoodFragment$$ViewBinder<T extends CommentPageGoodFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws for a missing id instead of returning null, and castView then
    // assigns the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.comment_fragment_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.comment_fragment_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
