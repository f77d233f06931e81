/*
 * Binds the six views of OrderExpressDetailActivity from its layout and clears them again. bind
 * looks up each id through the Finder, which throws with the quoted description if the view is
 * missing, then casts it to the field's declared type. unbind nulls the same six fields, so the
 * activity stops holding the views. No click listeners are set here.
 */
package com.telrinia.ui.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.luck.picture.lib.R;
import com.telrinia.customctrls.CommonTitleBar;

public class OrderExpressDetailActivity$$ViewBinder<T extends OrderExpressDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    	View view;
        // Plain R here is the picture library's R class, as imported. The remaining ids are
        // qualified with com.telrinia.R.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        // Each lookup and cast uses the same id, and the description string names the field so a
        // missing or mistyped view can be traced to it.
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, com.telrinia.R.id.express_img, "field 'mExpressImg'");
        target.mExpressImg = finder.castView(view, com.telrinia.R.id.express_img, "field 'mExpressImg'");
        view = finder.findRequiredView(source, com.telrinia.R.id.express_status, "field 'mExpressStatus'");
        target.mExpressStatus = finder.castView(view, com.telrinia.R.id.express_status, "field 'mExpressStatus'");
        view = finder.findRequiredView(source, com.telrinia.R.id.tv_express, "field 'mTvExpress'");
        target.mTvExpress = finder.castView(view, com.telrinia.R.id.tv_express, "field 'mTvExpress'");
        view = finder.findRequiredView(source, com.telrinia.R.id.express_id, "field 'mExpressId'");
        target.mExpressId = finder.castView(view, com.telrinia.R.id.express_id, "field 'mExpressId'");
        view = finder.findRequiredView(source, com.telrinia.R.id.express_status_list, "field 'mExpressList'");
        target.mExpressList = finder.castView(view, com.telrinia.R.id.express_status_list, "field 'mExpressList'");
    }

    /**
     * Clears exactly the fields assigned in bind; a field added to bind needs a matching line
     * here, or it keeps its view after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mExpressImg = null;
        target.mExpressStatus = null;
        target.mTvExpress = null;
        target.mExpressId = null;
        target.mExpressList = null;
    }
}
