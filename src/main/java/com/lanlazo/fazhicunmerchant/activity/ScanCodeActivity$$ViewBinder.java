/*
 * Butter Knife binder for ScanCodeActivity: bind finds five required views and casts each into its
 * TextView field. The code_txt_botton view also gets a debouncing click listener that calls
 * target.onViewClicked. unbind nulls all five fields and leaves the click listener on the view.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlazo.fazhicunmerchant.R;

public class ScanCodeActivity$$ViewBinder<T extends ScanCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the codeTxtBotton field and the click handler, so the listener goes
    // on the same view that was cast.
    view = finder.findRequiredView(source, R.id.code_txt_botton, "field 'codeTxtBotton' and method 'onViewClicked'");
    target.codeTxtBotton = finder.castView(view, R.id.code_txt_botton, "field 'codeTxtBotton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The four display fields have no listeners; only their lookups and casts can fail, if an id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.scancode_name, "field 'scancode_name'");
    target.scancode_name = finder.castView(view, R.id.scancode_name, "field 'scancode_name'");
    view = finder.findRequiredView(source, R.id.scancode_danren, "field 'scancode_danren'");
    target.scancode_danren = finder.castView(view, R.id.scancode_danren, "field 'scancode_danren'");
    view = finder.findRequiredView(source, R.id.scancode_type, "field 'scancode_type'");
    target.scancode_type = finder.castView(view, R.id.scancode_type, "field 'scancode_type'");
    view = finder.findRequiredView(source, R.id.scancode_price, "field 'scancode_price'");
    target.scancode_price = finder.castView(view, R.id.scancode_price, "field 'scancode_price'");
  }

  @Override
  public void unbind(T target) {
    target.codeTxtBotton = null;
    target.scancode_name = null;
    target.scancode_danren = null;
    target.scancode_type = null;
    target.scancode_price = null;
  }
}
