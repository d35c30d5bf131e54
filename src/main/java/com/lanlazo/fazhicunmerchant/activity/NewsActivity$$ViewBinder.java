/*
 * Butter Knife binder for NewsActivity: bind finds the required news_recycler_view in the source
 * and casts it into the target's recyclerView field, and unbind sets that field back to null.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lanlazo.fazhicunmerchant.R;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.news_recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
