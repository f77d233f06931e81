/*
 * Wires the six address-form widgets of CreateAddressActivity by looking each id up in the bound
 * source and casting it to the field's declared type, then clears the same fields again on unbind.
 */
package com.telrinia.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;

public class CreateAddressActivity$$ViewBinder<T extends CreateAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: ButterKnife's finder fails with the quoted field description when
    // the layout lacks the id. A layout edit that drops one of these ids breaks bind rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.consignee_text, "field 'consignee_text'");
    target.consignee_text = finder.castView(view, R.id.consignee_text, "field 'consignee_text'");
    view = finder.findRequiredView(source, R.id.consignee_mobile_text, "field 'consignee_mobile_text'");
    target.consignee_mobile_text = finder.castView(view, R.id.consignee_mobile_text, "field 'consignee_mobile_text'");
    view = finder.findRequiredView(source, R.id.address_location_layout, "field 'address_location_layout'");
    target.address_location_layout = finder.castView(view, R.id.address_location_layout, "field 'address_location_layout'");
    view = finder.findRequiredView(source, R.id.address_text, "field 'address_text'");
    target.address_text = finder.castView(view, R.id.address_text, "field 'address_text'");
    view = finder.findRequiredView(source, R.id.address_location_text, "field 'address_location_text'");
    target.address_location_text = finder.castView(view, R.id.address_location_text, "field 'address_location_text'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views after unbind; any field
    // added to bind needs a matching line here.
    target.title = null;
    target.consignee_text = null;
    target.consignee_mobile_text = null;
    target.address_location_layout = null;
    target.address_text = null;
    target.address_location_text = null;
  }
}
