/*
 * Connects a StoreProductManageActivity to its layout for ButterKnife. bind looks up each required
 * view by id and casts it into the matching activity field, then gives four status layouts a click
 * listener that calls the activity's onViewClicked. unbind clears those fields again. bind has to
 * run before the activity touches any of the bound fields, and unbind leaves the click listeners
 * on the views.
 */
package com.telrinia.ui.activity.mine.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrinia.R;

public class StoreProductManageActivity$$ViewBinder<T extends StoreProductManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup, so each pair of lines finds a view and then
    // stores or wires it before the next lookup replaces it.
    View view;
    // findRequiredView fails with an exception when the id is missing from the source. The quoted
    // description names the field in that error, so a missing view stops binding at once rather
    // than leaving a null field.
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    // castView casts the found view to the declared type of the field, such as LinearLayout here,
    // and reports the same description if the view has a different type.
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.head_left_text, "field 'head_left_text'");
    target.head_left_text = finder.castView(view, R.id.head_left_text, "field 'head_left_text'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
    target.search_text = finder.castView(view, R.id.search_text, "field 'search_text'");
    view = finder.findRequiredView(source, R.id.search_delete_img, "field 'search_delete_img'");
    target.search_delete_img = finder.castView(view, R.id.search_delete_img, "field 'search_delete_img'");
    view = finder.findRequiredView(source, R.id.head_right_text, "field 'head_right_text'");
    target.head_right_text = finder.castView(view, R.id.head_right_text, "field 'head_right_text'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptr_frame_layout'");
    target.ptr_frame_layout = finder.castView(view, R.id.ptr_frame_layout, "field 'ptr_frame_layout'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'load_more_list_view_container'");
    target.load_more_list_view_container = finder.castView(view, R.id.load_more_list_view_container, "field 'load_more_list_view_container'");
    view = finder.findRequiredView(source, R.id.search_delete_layout, "field 'search_delete_layout'");
    target.search_delete_layout = finder.castView(view, R.id.search_delete_layout, "field 'search_delete_layout'");
    view = finder.findRequiredView(source, R.id.on_board_text, "field 'mOnBoardText'");
    target.mOnBoardText = finder.castView(view, R.id.on_board_text, "field 'mOnBoardText'");
    view = finder.findRequiredView(source, R.id.off_board_text, "field 'mOffBoardText'");
    target.mOffBoardText = finder.castView(view, R.id.off_board_text, "field 'mOffBoardText'");
    view = finder.findRequiredView(source, R.id.under_passing_text, "field 'mUnderPassingText'");
    target.mUnderPassingText = finder.castView(view, R.id.under_passing_text, "field 'mUnderPassingText'");
    view = finder.findRequiredView(source, R.id.unpassed_text, "field 'mUnpassedText'");
    target.mUnpassedText = finder.castView(view, R.id.unpassed_text, "field 'mUnpassedText'");
    // The four layout ids all share one handler, so onViewClicked must switch on the clicked
    // view's id to tell the tabs apart.
    view = finder.findRequiredView(source, R.id.on_board_layout, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start two
    // tab reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.off_board_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.under_passing_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unpassed_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ll_search = null;
    target.head_left_text = null;
    target.search_text = null;
    target.search_delete_img = null;
    target.head_right_text = null;
    target.ptr_frame_layout = null;
    target.load_more_list_view_container = null;
    target.search_delete_layout = null;
    target.mOnBoardText = null;
    target.mOffBoardText = null;
    target.mUnderPassingText = null;
    target.mUnpassedText = null;
  }
}
