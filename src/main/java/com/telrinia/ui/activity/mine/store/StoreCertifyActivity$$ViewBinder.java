/*
 * Connects the certification screen's layout views to the activity's fields and later releases
 * them. bind looks up each view by resource id in the source, casts it to the field's declared
 * type and assigns it, and unbind clears the same twelve fields. The field set matches the @Bind
 * annotations on StoreCertifyActivity, so a field added or renamed there must be mirrored here.
 */
package com.telrinia.ui.activity.mine.store;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telrinia.R;

public class StoreCertifyActivity$$ViewBinder<T extends StoreCertifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. findRequiredView fails with a message naming
    // the field when an id is absent from the layout, so binding stops at the first missing view
    // instead of leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.phone_num_text, "field 'phone_num_text'");
    target.phone_num_text = finder.castView(view, R.id.phone_num_text, "field 'phone_num_text'");
    view = finder.findRequiredView(source, R.id.contact_text, "field 'contact_text'");
    target.contact_text = finder.castView(view, R.id.contact_text, "field 'contact_text'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.store_name_text, "field 'store_name_text'");
    target.store_name_text = finder.castView(view, R.id.store_name_text, "field 'store_name_text'");
    view = finder.findRequiredView(source, R.id.store_address_container, "field 'store_address_container'");
    target.store_address_container = finder.castView(view, R.id.store_address_container, "field 'store_address_container'");
    view = finder.findRequiredView(source, R.id.store_address_text, "field 'store_address_text'");
    target.store_address_text = finder.castView(view, R.id.store_address_text, "field 'store_address_text'");
    // The goods_biaozhun view is bound to tv_market, the market picker text; the description
    // string names the field, not the id.
    view = finder.findRequiredView(source, R.id.goods_biaozhun, "field 'tv_market'");
    target.tv_market = finder.castView(view, R.id.goods_biaozhun, "field 'tv_market'");
    view = finder.findRequiredView(source, R.id.store_type_container, "field 'store_type_container'");
    target.store_type_container = finder.castView(view, R.id.store_type_container, "field 'store_type_container'");
    view = finder.findRequiredView(source, R.id.store_type_text, "field 'store_type_text'");
    target.store_type_text = finder.castView(view, R.id.store_type_text, "field 'store_type_text'");
    view = finder.findRequiredView(source, R.id.store_img, "field 'store_img'");
    target.store_img = finder.castView(view, R.id.store_img, "field 'store_img'");
    view = finder.findRequiredView(source, R.id.licence_img, "field 'licence_img'");
    target.licence_img = finder.castView(view, R.id.licence_img, "field 'licence_img'");
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'next_step_btn'");
    target.next_step_btn = finder.castView(view, R.id.next_step_btn, "field 'next_step_btn'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's references to its views; any later access to these
    // fields sees null.
    target.phone_num_text = null;
    target.contact_text = null;
    target.etPhone = null;
    target.store_name_text = null;
    target.store_address_container = null;
    target.store_address_text = null;
    target.tv_market = null;
    target.store_type_container = null;
    target.store_type_text = null;
    target.store_img = null;
    target.licence_img = null;
    target.next_step_btn = null;
  }
}
