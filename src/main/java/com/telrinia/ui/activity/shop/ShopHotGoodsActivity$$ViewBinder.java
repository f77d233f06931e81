/*
 * Wires a ShopHotGoodsActivity's toolbar and fragment container into its fields and nulls both on
 * unbind. Each view is a required lookup by id, so a layout missing either one makes bind fail,
 * and the quoted field name identifies which one.
 */
package com.telrinia.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.luck.picture.lib.R;

public class ShopHotGoodsActivity$$ViewBinder<T extends ShopHotGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, com.telrinia.R.id.fragment_container, "field 'mFragmentContainer'");
    target.mFragmentContainer = finder.castView(view, com.telrinia.R.id.fragment_container, "field 'mFragmentContainer'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mFragmentContainer = null;
  }
}
