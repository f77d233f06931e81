/*
 * Connects UpLoadGoodsActivity to its layout. bind looks up each view by id in source, casts it to
 * the type of the matching activity field and stores it there. For the seven clickable ids it also
 * installs a debounced listener that forwards to the activity's single onClick, which then
 * switches on the view id. unbind sets the assigned fields back to null. bind has to run after the
 * layout is inflated and before any of these fields is read.
 */
package com.telrinia.ui.activity.mine.newgoods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.telrinia.R;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.view.NestFullListView;
import com.telrinia.customctrls.widget.EditTextWithMaxNum;

/**
 * T is UpLoadGoodsActivity or a subtype, so the package-private fields this binder writes are the
 * activity's own and must stay visible within this package.
 */
public class UpLoadGoodsActivity$$ViewBinder<T extends UpLoadGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with its description text when the id is missing from source, and
   * castView fails when the view is not of the field's type. A layout edit that removes or retypes
   * one of these views therefore fails here, during binding, rather than at first use.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This id comes from the picture library's R class rather than the app's, so the toolbar in
    // the layout must carry that library id for the lookup to succeed.
    target.title = finder.castView((View) finder.findRequiredView(source, com.luck.picture.lib.R.id.toolbar, "field 'title'"), com.luck.picture.lib.R.id.toolbar, "field 'title'");
    target.convenientBanner = finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'convenientBanner'"), R.id.banner, "field 'convenientBanner'");
    // One local is reused for every view that needs both a field and a listener, so the listener
    // goes on the same instance that is stored in the field.
    View view;
    // The description names both the field and the method, so a failure message points at both
    // bindings that depend on this id.
    view = (View) finder.findRequiredView(source, R.id.upload_img_container, "field 'upload_img_container' and method 'onClick'");
    target.upload_img_container = finder.castView(view, R.id.upload_img_container, "field 'upload_img_container'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one from any such
    // listener is still pending. This keeps a fast double tap from opening two sheets or two
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // target is final so the anonymous listener can capture it; the listeners in this method
        // all call this same onClick.
        target.onClick(v);
      }
    });
    target.upload_img_btn = finder.castView((View) finder.findRequiredView(source, R.id.upload_img_btn, "field 'upload_img_btn'"), R.id.upload_img_btn, "field 'upload_img_btn'");
    target.goods_name_text = finder.castView((View) finder.findRequiredView(source, R.id.goods_name_text, "field 'goods_name_text'"), R.id.goods_name_text, "field 'goods_name_text'");
    target.et_unit_weight = finder.castView((View) finder.findRequiredView(source, R.id.et_unit_weight, "field 'et_unit_weight'"), R.id.et_unit_weight, "field 'et_unit_weight'");
    target.goods_nickname = finder.castView((View) finder.findRequiredView(source, R.id.goods_nickname, "field 'goods_nickname'"), R.id.goods_nickname, "field 'goods_nickname'");
    target.category_name = finder.castView((View) finder.findRequiredView(source, R.id.category_name, "field 'category_name'"), R.id.category_name, "field 'category_name'");
    view = (View) finder.findRequiredView(source, R.id.goods_smfs, "field 'goods_smfs' and method 'onClick'");
    target.goods_smfs = finder.castView(view, R.id.goods_smfs, "field 'goods_smfs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // Views that need no listener are found and cast in a single expression, with no local kept.
    target.uniform_price_container = finder.castView((View) finder.findRequiredView(source, R.id.uniform_price_container, "field 'uniform_price_container'"), R.id.uniform_price_container, "field 'uniform_price_container'");
    target.input_price_text = finder.castView((View) finder.findRequiredView(source, R.id.input_price_text, "field 'input_price_text'"), R.id.input_price_text, "field 'input_price_text'");
    target.input_shipfee_text = finder.castView((View) finder.findRequiredView(source, R.id.input_shipfee_text, "field 'input_shipfee_text'"), R.id.input_shipfee_text, "field 'input_shipfee_text'");
    view = (View) finder.findRequiredView(source, R.id.goods_unit_input, "field 'goods_unit_input' and method 'onClick'");
    target.goods_unit_input = finder.castView(view, R.id.goods_unit_input, "field 'goods_unit_input'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.package_num_text = finder.castView((View) finder.findRequiredView(source, R.id.package_num_text, "field 'package_num_text'"), R.id.package_num_text, "field 'package_num_text'");
    // The field is found under the tv_sell_price id even though its name differs, so searching the
    // layout by the field name will not find this view.
    target.et_sell_price = finder.castView((View) finder.findRequiredView(source, R.id.tv_sell_price, "field 'et_sell_price'"), R.id.tv_sell_price, "field 'et_sell_price'");
    target.goods_keyword = finder.castView((View) finder.findRequiredView(source, R.id.goods_keyword, "field 'goods_keyword'"), R.id.goods_keyword, "field 'goods_keyword'");
    target.mRespNumText = finder.castView((View) finder.findRequiredView(source, R.id.resp_num, "field 'mRespNumText'"), R.id.resp_num, "field 'mRespNumText'");
    view = (View) finder.findRequiredView(source, R.id.goods_biaozhun, "field 'goods_biaozhun' and method 'onClick'");
    target.goods_biaozhun = finder.castView(view, R.id.goods_biaozhun, "field 'goods_biaozhun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.goods_buy_start_text = finder.castView((View) finder.findRequiredView(source, R.id.goods_buy_start_text, "field 'goods_buy_start_text'"), R.id.goods_buy_start_text, "field 'goods_buy_start_text'");
    target.goods_buy_start_unit_tip = finder.castView((View) finder.findRequiredView(source, R.id.goods_buy_start_unit_tip, "field 'goods_buy_start_unit_tip'"), R.id.goods_buy_start_unit_tip, "field 'goods_buy_start_unit_tip'");
    target.goods_buy_step_text = finder.castView((View) finder.findRequiredView(source, R.id.goods_buy_step_text, "field 'goods_buy_step_text'"), R.id.goods_buy_step_text, "field 'goods_buy_step_text'");
    target.et_limit_num = finder.castView((View) finder.findRequiredView(source, R.id.et_limit_num, "field 'et_limit_num'"), R.id.et_limit_num, "field 'et_limit_num'");
    target.goods_buy_step_unit_tip = finder.castView((View) finder.findRequiredView(source, R.id.goods_buy_step_unit_tip, "field 'goods_buy_step_unit_tip'"), R.id.goods_buy_step_unit_tip, "field 'goods_buy_step_unit_tip'");
    // The view is cast to the custom NestFullListView, so the layout must declare that class at
    // this id.
    target.goods_attr_container = finder.castView((View) finder.findRequiredView(source, R.id.goods_attr_container, "field 'goods_attr_container'"), R.id.goods_attr_container, "field 'goods_attr_container'");
    target.banner_container = finder.castView((View) finder.findRequiredView(source, R.id.banner_container, "field 'banner_container'"), R.id.banner_container, "field 'banner_container'");
    target.mTvEditDetailTip = finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_detail_tip, "field 'mTvEditDetailTip'"), R.id.tv_edit_detail_tip, "field 'mTvEditDetailTip'");
    view = (View) finder.findRequiredView(source, R.id.upload_img_container_buttom, "field 'upload_img_container_buttom' and method 'onClick'");
    target.upload_img_container_buttom = finder.castView(view, R.id.upload_img_container_buttom, "field 'upload_img_container_buttom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // category_layout and goods_detail get a listener but no field, because the activity needs
    // only their clicks.
    view = (View) finder.findRequiredView(source, R.id.category_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // A click here reaches onClick, which opens the goods description editor.
    view = (View) finder.findRequiredView(source, R.id.goods_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the 27 fields that bind set, so the activity no longer references these views; the
   * listeners installed in bind are left on the views.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.convenientBanner = null;
    target.upload_img_container = null;
    target.upload_img_btn = null;
    target.goods_name_text = null;
    target.et_unit_weight = null;
    target.goods_nickname = null;
    target.category_name = null;
    target.goods_smfs = null;
    target.uniform_price_container = null;
    target.input_price_text = null;
    target.input_shipfee_text = null;
    target.goods_unit_input = null;
    target.package_num_text = null;
    target.et_sell_price = null;
    target.goods_keyword = null;
    target.mRespNumText = null;
    target.goods_biaozhun = null;
    target.goods_buy_start_text = null;
    target.goods_buy_start_unit_tip = null;
    target.goods_buy_step_text = null;
    target.et_limit_num = null;
    target.goods_buy_step_unit_tip = null;
    target.goods_attr_container = null;
    target.banner_container = null;
    target.mTvEditDetailTip = null;
    target.upload_img_container_buttom = null;
  }
}
