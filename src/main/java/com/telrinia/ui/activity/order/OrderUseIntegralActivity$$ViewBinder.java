/*
 * Binds the five views of the points-for-order screen to the activity's fields and sends taps on
 * the next button to its click handler. unbind later drops the field references. Every lookup goes
 * through findRequiredView, so binding fails if the layout lacks any of these ids.
 */
package com.telrinia.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.luck.picture.lib.R;

public class OrderUseIntegralActivity$$ViewBinder<T extends com.telrinia.ui.activity.order.OrderUseIntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The toolbar id comes from the picture library's R class, while every other id here comes
    // from com.telrinia.R.
    target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mIntegralText = finder.castView((View) finder.findRequiredView(source, com.telrinia.R.id.integral_text, "field 'mIntegralText'"), com.telrinia.R.id.integral_text, "field 'mIntegralText'");
    target.mRuleText = finder.castView((View) finder.findRequiredView(source, com.telrinia.R.id.rule_text, "field 'mRuleText'"), com.telrinia.R.id.rule_text, "field 'mRuleText'");
    target.mShopText = finder.castView((View) finder.findRequiredView(source, com.telrinia.R.id.shop_text, "field 'mShopText'"), com.telrinia.R.id.shop_text, "field 'mShopText'");
    target.mIntegralNum = finder.castView((View) finder.findRequiredView(source, com.telrinia.R.id.integral_num, "field 'mIntegralNum'"), com.telrinia.R.id.integral_num, "field 'mIntegralNum'");
    View view;
    view = finder.findRequiredView(source, com.telrinia.R.id.btn_next, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared here; the listener set in bind stays on the button.
    target.mToolbar = null;
    target.mIntegralText = null;
    target.mRuleText = null;
    target.mShopText = null;
    target.mIntegralNum = null;
  }
}
