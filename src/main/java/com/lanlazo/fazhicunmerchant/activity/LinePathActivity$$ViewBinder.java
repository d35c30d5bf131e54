/*
 * Connects a LinePathActivity to its views. Four views are cast into fields. The two clickable
 * containers, line_dialog_lin_clean and line_dialog_lin_queding, are only given listeners that
 * call onViewClicked, and are never stored. unbind clears the four fields.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.utils.custom.LinePathView;

public class LinePathActivity$$ViewBinder<T extends LinePathActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView fails with its quoted description if the id is missing, so all four
    // views must exist in the layout.
    target.linePathView = finder.castView(finder.findRequiredView(source, R.id.line_path_view, "field 'linePathView'"), R.id.line_path_view, "field 'linePathView'");
    target.lineDialogTxtClean = finder.castView(finder.findRequiredView(source, R.id.line_dialog_txt_clean, "field 'lineDialogTxtClean'"), R.id.line_dialog_txt_clean, "field 'lineDialogTxtClean'");
    target.lineDialogTxtQueding = finder.castView(finder.findRequiredView(source, R.id.line_dialog_txt_queding, "field 'lineDialogTxtQueding'"), R.id.line_dialog_txt_queding, "field 'lineDialogTxtQueding'");
    target.line_path = finder.castView(finder.findRequiredView(source, R.id.line_path, "field 'line_path'"), R.id.line_path, "field 'line_path'");
    View view;
    // The click listeners go on the containers, so a tap anywhere inside a container triggers the
    // action, not only a tap on its label.
    view = finder.findRequiredView(source, R.id.line_dialog_lin_clean, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_dialog_lin_queding, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the four stored fields are cleared. The container listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.linePathView = null;
    target.lineDialogTxtClean = null;
    target.lineDialogTxtQueding = null;
    target.line_path = null;
  }
}
