/*
 * Connects the wallet pay activity's title bar and its three money text views to their fields and
 * sends taps on the confirm button to onViewClicked. unbind clears those fields again.
 */
package com.telrinia.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrinia.R;

/**
 * Binds the wallet pay views, with every id taken from com.telrinia.R. Any missing id makes
 * binding fail.
 */
public class OrderWalletPayActivity$$ViewBinder<T extends com.telrinia.ui.activity.order.OrderWalletPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mTitle = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.mWalletTotalMoney = finder.castView((View) finder.findRequiredView(source, R.id.wallet_total_money, "field 'mWalletTotalMoney'"), R.id.wallet_total_money, "field 'mWalletTotalMoney'");
    target.mBillMoney = finder.castView((View) finder.findRequiredView(source, R.id.bill_money, "field 'mBillMoney'"), R.id.bill_money, "field 'mBillMoney'");
    target.mWalletLeftMoney = finder.castView((View) finder.findRequiredView(source, R.id.wallet_left_money, "field 'mWalletLeftMoney'"), R.id.wallet_left_money, "field 'mWalletLeftMoney'");
    View view;
    // The confirm button is looked up only to attach its listener, so it has no field of its own.
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view = finder.findRequiredView(source, R.id.confirm_pay_btn, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the four view fields; the listener set in bind stays on the button.
    target.mTitle = null;
    target.mWalletTotalMoney = null;
    target.mBillMoney = null;
    target.mWalletLeftMoney = null;
  }
}
