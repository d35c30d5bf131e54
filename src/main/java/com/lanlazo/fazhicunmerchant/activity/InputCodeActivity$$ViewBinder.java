/*
 * Connects an InputCodeActivity to its views. bind looks up each view by resource id in source
 * through the Finder, casts it into the matching field, and sends clicks on the two text buttons
 * to onViewClicked; unbind clears the same fields.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class InputCodeActivity$$ViewBinder<T extends InputCodeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when the id is missing from the inflated
   * layout, so a layout without one of these views stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_txt_yanzheng, "field 'inputTxtYanzheng' and method 'onViewClicked'");
    target.inputTxtYanzheng = finder.castView(view, R.id.input_txt_yanzheng, "field 'inputTxtYanzheng'");
    // A DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself,
    // which keeps a fast double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both buttons share the same handler, and onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.code_txt_botton, "field 'codeTxtBotton' and method 'onViewClicked'");
    target.codeTxtBotton = finder.castView(view, R.id.code_txt_botton, "field 'codeTxtBotton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only stored, with no listeners; input_edit_code is cast to the
    // TextView type its field declares.
    target.input_edit_code = finder.castView(finder.findRequiredView(source, R.id.input_edit_code, "field 'input_edit_code'"), R.id.input_edit_code, "field 'input_edit_code'");
    target.input_code_details = finder.castView(finder.findRequiredView(source, R.id.input_code_details, "field 'input_code_details'"), R.id.input_code_details, "field 'input_code_details'");
    target.scancode_name = finder.castView(finder.findRequiredView(source, R.id.scancode_name, "field 'scancode_name'"), R.id.scancode_name, "field 'scancode_name'");
    target.scancode_danren = finder.castView(finder.findRequiredView(source, R.id.scancode_danren, "field 'scancode_danren'"), R.id.scancode_danren, "field 'scancode_danren'");
    target.scancode_type = finder.castView(finder.findRequiredView(source, R.id.scancode_type, "field 'scancode_type'"), R.id.scancode_type, "field 'scancode_type'");
    target.scancode_price = finder.castView(finder.findRequiredView(source, R.id.scancode_price, "field 'scancode_price'"), R.id.scancode_price, "field 'scancode_price'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds those views; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.inputTxtYanzheng = null;
    target.codeTxtBotton = null;
    target.input_edit_code = null;
    target.input_code_details = null;
    target.scancode_name = null;
    target.scancode_danren = null;
    target.scancode_type = null;
    target.scancode_price = null;
  }
}
