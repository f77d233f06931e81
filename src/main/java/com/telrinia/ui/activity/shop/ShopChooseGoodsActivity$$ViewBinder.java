/*
 * Connects the three fields that ShopChooseGoodsActivity marks with @Bind to views in its layout,
 * and sets them back to null in unbind.
 */
package com.telrinia.ui.activity.shop;

import butterknife.ButterKnife;

import com.telrinia.R;

public class ShopChooseGoodsActivity$$ViewBinder<T extends ShopChooseGoodsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The toolbar id comes from the picture library's R class, not the app's R, so the layout
        // must use that id for the title bar.
        target.mToolbar = finder.castView(finder.findRequiredView(source, com.luck.picture.lib.R.id.toolbar, "field 'mToolbar'"), com.luck.picture.lib.R.id.toolbar, "field 'mToolbar'");
        target.mListView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'mListView'"), R.id.list_view, "field 'mListView'");
        target.mPtrFrameLayout = finder.castView(finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'"), R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, the activity's fields no longer refer to the old views.
        target.mToolbar = null;
        target.mListView = null;
        target.mPtrFrameLayout = null;
    }
}
