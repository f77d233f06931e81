/*
 * Binds the views of a CategoriesSearchActivity: for each of eight resource ids it looks up the
 * view in the source, casts it to the type of the matching field and stores it there, and unbind
 * sets those same fields back to null. ButterKnife's findRequiredView throws when an id is absent,
 * and the quoted field text names the field in that error, so a layout missing any of these ids
 * fails at bind time rather than later.
 */
package com.telrinia.ui.activity.mine.newgoods;

import android.view.View;

import butterknife.ButterKnife;

import com.telrinia.R;

public class CategoriesSearchActivity$$ViewBinder<T extends CategoriesSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each view is cast and stored before the next
        // lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.head_left_text, "field 'head_left_text'");
        target.head_left_text = finder.castView(view, R.id.head_left_text, "field 'head_left_text'");
        view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
        target.search_text = finder.castView(view, R.id.search_text, "field 'search_text'");
        view = finder.findRequiredView(source, R.id.search_delete_img, "field 'search_delete_img'");
        target.search_delete_img = finder.castView(view, R.id.search_delete_img, "field 'search_delete_img'");
        view = finder.findRequiredView(source, R.id.head_right_text, "field 'head_right_text'");
        target.head_right_text = finder.castView(view, R.id.head_right_text, "field 'head_right_text'");
        view = finder.findRequiredView(source, R.id.sort_list_view, "field 'sortListView'");
        target.sortListView = finder.castView(view, R.id.sort_list_view, "field 'sortListView'");
        // The field name does not follow the id here: the view with id list_view goes into
        // search_list_view.
        view = finder.findRequiredView(source, R.id.list_view, "field 'search_list_view'");
        target.search_list_view = finder.castView(view, R.id.list_view, "field 'search_list_view'");
        // Likewise, the rl_content view is stored as recyclerView, so renaming either side needs
        // both the annotation and this line changed.
        view = finder.findRequiredView(source, R.id.rl_content, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.rl_content, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.search_delete_layout, "field 'search_delete_layout'");
        target.search_delete_layout = finder.castView(view, R.id.search_delete_layout, "field 'search_delete_layout'");
    }

    @Override
    public void unbind(T target) {
        // Nulls all eight bound fields so the activity no longer holds its views after unbinding.
        target.head_left_text = null;
        target.search_text = null;
        target.search_delete_img = null;
        target.head_right_text = null;
        target.sortListView = null;
        target.search_list_view = null;
        target.recyclerView = null;
        target.search_delete_layout = null;
    }
}
