/*
 * Assigns AllEvaluateActivity's five view fields from the layout. Each view is found by id through
 * findRequiredView, which throws if it is absent. It is then cast to the field's type: FlowLayout,
 * LinearLayout, ImageView, CommonTitleBar or HomeLoadMoreListView. No listeners are set here; the
 * activity attaches its own in initUI. unbind sets all five fields back to null, so they must not
 * be used after it.
 */
package com.telrinia.ui.activity.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telrinia.R;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.flowlayout.FlowLayout;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;

public class AllEvaluateActivity$$ViewBinder<T extends AllEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_container, "field 'flow_container'");
    target.flow_container = (FlowLayout) finder.castView(view, R.id.flow_container, "field 'flow_container'");
    view = finder.findRequiredView(source, R.id.more_flag_container, "field 'more_flag_container'");
    target.more_flag_container = (LinearLayout) finder.castView(view, R.id.more_flag_container, "field 'more_flag_container'");
    view = finder.findRequiredView(source, R.id.more_flag, "field 'more_flag'");
    target.more_flag = (ImageView) finder.castView(view, R.id.more_flag, "field 'more_flag'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (CommonTitleBar) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = (HomeLoadMoreListView) finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.flow_container = null;
    target.more_flag_container = null;
    target.more_flag = null;
    target.title = null;
    target.mListView = null;
  }
}
