/*
 * Finds each view that the order confirm screen needs by its id in the given source and stores it
 * in the matching field of the target activity. It also gives the create-order button a debouncing
 * click listener that calls onViewClicked. The activity must call bind before it uses any of these
 * fields. unbind sets the same eight fields back to null so the target no longer holds the views.
 */
package com.telrinia.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrinia.R;
import com.telrinia.customctrls.CommonTitleBar;

public class OrderConfirmActivity$$ViewBinder<T extends OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.total_amount_text, "field 'mTotalAmountText'");
    target.mTotalAmountText = finder.castView(view, R.id.total_amount_text, "field 'mTotalAmountText'");
    // The description names both the field and the click method, because this one view feeds both
    // of them.
    view = finder.findRequiredView(source, R.id.create_order_btn, "field 'mCreateOrderBtn' and method 'onViewClicked'");
    target.mCreateOrderBtn = finder.castView(view, R.id.create_order_btn, "field 'mCreateOrderBtn'");
    // The listener goes on the raw view before the next lookup reuses the variable. Debouncing
    // drops a second click that arrives right behind the first, so a double tap does not create
    // two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mContentView = finder.castView(view, R.id.content_view, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.union_container, "field 'mUnionContainer'");
    target.mUnionContainer = finder.castView(view, R.id.union_container, "field 'mUnionContainer'");
    view = finder.findRequiredView(source, R.id.order_type, "field 'mOrderType'");
    target.mOrderType = finder.castView(view, R.id.order_type, "field 'mOrderType'");
    view = finder.findRequiredView(source, R.id.shipping_fee_tip, "field 'mShippingFeeTip'");
    target.mShippingFeeTip = finder.castView(view, R.id.shipping_fee_tip, "field 'mShippingFeeTip'");
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mListView = null;
    target.mTotalAmountText = null;
    target.mCreateOrderBtn = null;
    target.mContentView = null;
    target.mUnionContainer = null;
    target.mOrderType = null;
    target.mShippingFeeTip = null;
  }
}
