/*
 * Binds the views of a HairdDetailsActivity to its fields and wires its two action buttons. bind
 * looks up each view by id in the source, casts it to the field's type and stores it on the
 * target. The delete and update views also get click listeners that forward to the target's
 * onViewClicked. unbind clears the same eleven fields.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class HairdDetailsActivity$$ViewBinder<T extends HairdDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so every
    // id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.haird_details_img, "field 'hairdDetailsImg'");
    target.hairdDetailsImg = finder.castView(view, R.id.haird_details_img, "field 'hairdDetailsImg'");
    view = finder.findRequiredView(source, R.id.haird_details_name, "field 'hairdDetailsName'");
    target.hairdDetailsName = finder.castView(view, R.id.haird_details_name, "field 'hairdDetailsName'");
    view = finder.findRequiredView(source, R.id.haird_details_type, "field 'hairdDetailsType'");
    target.hairdDetailsType = finder.castView(view, R.id.haird_details_type, "field 'hairdDetailsType'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // This view is stored as a field and also gets a click listener, which is why its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.haird_details_delete, "field 'hairdDetailsDelete' and method 'onViewClicked'");
    target.hairdDetailsDelete = finder.castView(view, R.id.haird_details_delete, "field 'hairdDetailsDelete'");
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so a double tap cannot open two delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Delete and update forward the clicked view to the same method, which tells them apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.haird_details_update, "field 'hairdDetailsUpdate' and method 'onViewClicked'");
    target.hairdDetailsUpdate = finder.castView(view, R.id.haird_details_update, "field 'hairdDetailsUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.haird_details_gengduo, "field 'hairdDetailsGengDuo'");
    target.hairdDetailsGengDuo = finder.castView(view, R.id.haird_details_gengduo, "field 'hairdDetailsGengDuo'");
    view = finder.findRequiredView(source, R.id.haird_details_view, "field 'haird_details_view'");
    // The field is declared as a plain View, so no cast is needed.
    target.haird_details_view = view;
    view = finder.findRequiredView(source, R.id.details_barber_detail, "field 'detailsBarberDetail'");
    target.detailsBarberDetail = finder.castView(view, R.id.details_barber_detail, "field 'detailsBarberDetail'");
    view = finder.findRequiredView(source, R.id.barber_keywords, "field 'barberKeywords'");
    target.barberKeywords = finder.castView(view, R.id.barber_keywords, "field 'barberKeywords'");
    view = finder.findRequiredView(source, R.id.details_old, "field 'details_old'");
    target.details_old = finder.castView(view, R.id.details_old, "field 'details_old'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.hairdDetailsImg = null;
    target.hairdDetailsName = null;
    target.hairdDetailsType = null;
    target.recyclerView = null;
    target.hairdDetailsDelete = null;
    target.hairdDetailsUpdate = null;
    target.hairdDetailsGengDuo = null;
    target.haird_details_view = null;
    target.detailsBarberDetail = null;
    target.barberKeywords = null;
    target.details_old = null;
  }
}
