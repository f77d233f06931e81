/*
 * Binds the five views of a CustomSpecificationActivity into its fields by resource id and nulls
 * them on unbind. The toolbar id comes from the picture library's R class imported here, while the
 * other four ids are qualified with the app's own R, so the two sets of ids resolve from different
 * resource classes.
 */
package com.telrinia.ui.activity.mine.newgoods;

import android.view.View;

import butterknife.ButterKnife;

import com.luck.picture.lib.R;

public class CustomSpecificationActivity$$ViewBinder<T extends CustomSpecificationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The toolbar id is taken from com.luck.picture.lib.R, matching the annotation on the
        // activity's title field.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'title'");
        target.title = finder.castView(view, R.id.toolbar, "field 'title'");
        view = finder.findRequiredView(source, com.telrinia.R.id.custom_spec_name, "field 'custom_spec_name'");
        target.custom_spec_name = finder.castView(view, com.telrinia.R.id.custom_spec_name, "field 'custom_spec_name'");
        view = finder.findRequiredView(source, com.telrinia.R.id.upload_img_btn, "field 'upload_img_btn'");
        target.upload_img_btn = finder.castView(view, com.telrinia.R.id.upload_img_btn, "field 'upload_img_btn'");
        view = finder.findRequiredView(source, com.telrinia.R.id.result_img, "field 'result_img'");
        target.result_img = finder.castView(view, com.telrinia.R.id.result_img, "field 'result_img'");
        view = finder.findRequiredView(source, com.telrinia.R.id.photo_container, "field 'photo_container'");
        target.photo_container = finder.castView(view, com.telrinia.R.id.photo_container, "field 'photo_container'");
    }

    @Override
    public void unbind(T target) {
        // Releases every bound view reference on unbind.
        target.title = null;
        target.custom_spec_name = null;
        target.upload_img_btn = null;
        target.result_img = null;
        target.photo_container = null;
    }
}
