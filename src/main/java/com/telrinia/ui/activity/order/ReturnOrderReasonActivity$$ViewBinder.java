/*
 * Binds ReturnOrderReasonActivity's annotated fields to the views found in the source by id. It
 * also sends clicks on the confirm button, the reason row and the goods row to the activity's
 * onViewClicked. bind must run once the layout exists and before the activity uses these fields.
 * unbind then clears the field references, so the activity stops holding the views.
 */
package com.telrinia.ui.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrinia.R;
import com.telrinia.customctrls.CommonTitleBar;

public class ReturnOrderReasonActivity$$ViewBinder<T extends ReturnOrderReasonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup goes through findRequiredView, which fails with the quoted description if
        // the id is absent. castView then checks the view against the field type, so a layout
        // missing any of these ids stops binding outright.
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.return_amount_text, "field 'mReturnAmont'");
        target.mReturnAmont = finder.castView(view, R.id.return_amount_text, "field 'mReturnAmont'");
        view = finder.findRequiredView(source, R.id.reason_text, "field 'mReasonText'");
        target.mReasonText = finder.castView(view, R.id.reason_text, "field 'mReasonText'");
        view = finder.findRequiredView(source, R.id.goods_text, "field 'goods_text'");
        target.goods_text = finder.castView(view, R.id.goods_text, "field 'goods_text'");
        view = finder.findRequiredView(source, R.id.brief_text, "field 'mBriefText'");
        target.mBriefText = finder.castView(view, R.id.brief_text, "field 'mBriefText'");
        view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
        // The confirm button is both stored and wired, so its description names the field and the
        // method together.
        view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'");
        target.confirm_btn = finder.castView(view, R.id.confirm_btn, "field 'confirm_btn'");
        // The debouncing wrapper filters rapid repeat taps, which helps keep a quick double tap on
        // confirm from running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // reason_layout and goods_layout get only a listener and no field, which is why unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.reason_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.goods_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are released; the click listeners stay attached to the views.
        target.mTitle = null;
        target.mReturnAmont = null;
        target.mReasonText = null;
        target.goods_text = null;
        target.mBriefText = null;
        target.mGridView = null;
        target.confirm_btn = null;
    }
}
