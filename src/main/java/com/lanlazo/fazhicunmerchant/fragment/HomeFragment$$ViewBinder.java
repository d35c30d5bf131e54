/*
 * Connects each view the fragment needs from its layout to the matching field of a HomeFragment,
 * and sends clicks on nine of them to its single onViewClicked handler. bind looks up every id
 * through the ButterKnife Finder, which throws if a required view is absent. It then casts the
 * view to the field's type and, for clickable views, attaches a DebouncingOnClickListener. unbind
 * clears the twelve view fields again so the fragment keeps no views after its layout is gone.
 */
package com.lanlazo.fazhicunmerchant.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanlazo.fazhicunmerchant.R;

public class HomeFragment$$ViewBinder<T extends com.lanlazo.fazhicunmerchant.fragment.HomeFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_guide_content, "field 'bannerGuideContent'");
    target.bannerGuideContent = finder.castView(view, R.id.banner_guide_content, "field 'bannerGuideContent'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onViewClicked'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    // DebouncingOnClickListener ignores further clicks until the previous one has been processed,
    // so a quick double tap on a row does not open its screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to the same handler, which tells the rows apart
        // by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_linear_saoma, "field 'homeLinearSaoma' and method 'onViewClicked'");
    target.homeLinearSaoma = finder.castView(view, R.id.home_linear_saoma, "field 'homeLinearSaoma'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_linear_quanma, "field 'homeLinearQuanma' and method 'onViewClicked'");
    target.homeLinearQuanma = finder.castView(view, R.id.home_linear_quanma, "field 'homeLinearQuanma'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_linear_pinglun, "field 'homeLinearPinglun' and method 'onViewClicked'");
    target.homeLinearPinglun = finder.castView(view, R.id.home_linear_pinglun, "field 'homeLinearPinglun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_linear, "field 'homeLinear' and method 'onViewClicked'");
    target.homeLinear = finder.castView(view, R.id.home_linear, "field 'homeLinear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_linear_fuwu, "field 'homeLinearFuwu' and method 'onViewClicked'");
    target.homeLinearFuwu = finder.castView(view, R.id.home_linear_fuwu, "field 'homeLinearFuwu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_linear_guanli, "field 'homeLinearGuanli' and method 'onViewClicked'");
    target.homeLinearGuanli = finder.castView(view, R.id.home_linear_guanli, "field 'homeLinearGuanli'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_linear_tixian, "field 'homeLinearTixian' and method 'onViewClicked'");
    target.homeLinearTixian = finder.castView(view, R.id.home_linear_tixian, "field 'homeLinearTixian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three text views get no listener; the fragment only writes text into them after its
    // home data request.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.home_input, "field 'homeInput'");
    target.homeInput = finder.castView(view, R.id.home_input, "field 'homeInput'");
    view = finder.findRequiredView(source, R.id.home_dingdan, "field 'homeDingdan'");
    target.homeDingdan = finder.castView(view, R.id.home_dingdan, "field 'homeDingdan'");
    // The contract row is looked up only to attach its click listener. The fragment has no field
    // for it, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.home_linear_contract, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.bannerGuideContent = null;
    target.imgRight = null;
    target.homeLinearSaoma = null;
    target.homeLinearQuanma = null;
    target.homeLinearPinglun = null;
    target.homeLinear = null;
    target.homeLinearFuwu = null;
    target.homeLinearGuanli = null;
    target.homeLinearTixian = null;
    target.toolbar_title = null;
    target.homeInput = null;
    target.homeDingdan = null;
  }
}
