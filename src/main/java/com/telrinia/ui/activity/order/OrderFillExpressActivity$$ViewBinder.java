/*
 * Wires OrderFillExpressActivity's views and clicks. Five fields are assigned. The two confirm
 * buttons, the carrier row and the scan area all send their clicks to the one onViewClicked
 * method, which tells them apart by view id. Each listener is a DebouncingOnClickListener, which
 * filters rapid repeat taps. unbind nulls the five fields but leaves the listeners on the views.
 */
package com.telrinia.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.luck.picture.lib.R;
import com.telrinia.customctrls.CommonTitleBar;

public class OrderFillExpressActivity$$ViewBinder<T extends OrderFillExpressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    	View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, com.telrinia.R.id.express_name_tv, "field 'mExpressNameTv'");
        target.mExpressNameTv = finder.castView(view, com.telrinia.R.id.express_name_tv, "field 'mExpressNameTv'");
        view = finder.findRequiredView(source, com.telrinia.R.id.express_num_et, "field 'mExpressNumEt'");
        target.mExpressNumEt = finder.castView(view, com.telrinia.R.id.express_num_et, "field 'mExpressNumEt'");
        view = finder.findRequiredView(source, com.telrinia.R.id.confirm_btn, "field 'mConfirmBtn' and method 'onViewClicked'");
        target.mConfirmBtn = finder.castView(view, com.telrinia.R.id.confirm_btn, "field 'mConfirmBtn'");
        // The listener is attached to the same view just cast into mConfirmBtn. It forwards the
        // clicked view so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Second confirm button, bound like the first and sent to the same handler; its field name
        // is kept as it stands in the activity.
        view = finder.findRequiredView(source, com.telrinia.R.id.confirm_btn_02, "field 'confirm_btn_02' and method 'onViewClicked'");
        target.confirm_btn_02 = finder.castView(view, com.telrinia.R.id.confirm_btn_02, "field 'confirm_btn_02'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The carrier row and the scan area are looked up only to attach clicks; no field holds
        // them, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, com.telrinia.R.id.express_name_rl, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.telrinia.R.id.scan_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners still refer to the target through the
     * captured final parameter.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mExpressNameTv = null;
        target.mExpressNumEt = null;
        target.mConfirmBtn = null;
        target.confirm_btn_02 = null;
    }
}
