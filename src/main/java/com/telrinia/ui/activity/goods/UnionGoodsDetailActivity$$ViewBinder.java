/*
 * Attaches views from the detail activity's layout to the fields and click handler of a
 * UnionGoodsDetailActivity, on top of what the base goods detail binder already binds. bind runs
 * the superclass binding first, then looks up each view by resource id through the ButterKnife
 * Finder. It stores four of them in the target's fields and routes clicks from six of them to
 * target.onViewClick, which tells them apart by view id. unbind runs the superclass unbind and
 * then nulls the same four fields.
 */
package com.telrinia.ui.activity.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;

public class UnionGoodsDetailActivity$$ViewBinder<T extends com.telrinia.ui.activity.goods.UnionGoodsDetailActivity>
        extends com.telrinia.ui.activity.goods.BaseGoodsDetailActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binding runs first, so the base activity's fields and listeners are in
        // place before this subclass adds its own.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails if the id is not in the layout, and the quoted text names the
        // field and method that needed it in that error; the same view is then cast into the field
        // and given a click listener.
        view = finder.findRequiredView(source, R.id.head_title_text, "field 'mHeaderLeftTitle' and method 'onViewClick'");
        target.mHeaderLeftTitle = finder.castView(view, R.id.head_title_text, "field 'mHeaderLeftTitle'");
        // The anonymous listener captures the final target, so later clicks reach the activity
        // instance that was bound here.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.buy_container, "field 'mBuyContainer' and method 'onViewClick'");
        target.mBuyContainer = finder.castView(view, R.id.buy_container, "field 'mBuyContainer'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClick(p0);
            }
        });
        // These two views are only stored in fields; no click listener is attached to them.
        target.mPreBuyText = finder.castView((View) finder.findRequiredView(source, R.id.pre_buy, "field 'mPreBuyText'"), R.id.pre_buy, "field 'mPreBuyText'");
        target.mPreBuyNumTip = finder.castView((View) finder.findRequiredView(source, R.id.pre_buy_num_tip, "field 'mPreBuyNumTip'"), R.id.pre_buy_num_tip, "field 'mPreBuyNumTip'");
        // This view only needs a click listener, so it is looked up but not kept in a field on the
        // target.
        view = (View) finder.findRequiredView(source, R.id.head_right_text1, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.customer_service, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.enter_store_btn, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.collection_btn, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only the four fields set in bind are cleared here; the click listeners stay attached to
        // their views.
        target.mHeaderLeftTitle = null;
        target.mBuyContainer = null;
        target.mPreBuyText = null;
        target.mPreBuyNumTip = null;
    }
}
