/*
 * Binds the category group and the two text inputs of HelpActivity to its fields, and routes
 * clicks on the openmoney_post view to onViewClicked(). The submit view itself is not stored, so
 * unbind clears only the three bound fields.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choiceGroup, "field 'choiceGroup'");
    target.choiceGroup = finder.castView(view, R.id.choiceGroup, "field 'choiceGroup'");
    view = finder.findRequiredView(source, R.id.help_details, "field 'helpDetails'");
    target.helpDetails = finder.castView(view, R.id.help_details, "field 'helpDetails'");
    view = finder.findRequiredView(source, R.id.help_phone, "field 'helpPhone'");
    target.helpPhone = finder.castView(view, R.id.help_phone, "field 'helpPhone'");
    // This view is looked up only to attach the listener; the handler takes no view argument.
    view = finder.findRequiredView(source, R.id.openmoney_post, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.choiceGroup = null;
    target.helpDetails = null;
    target.helpPhone = null;
  }
}
