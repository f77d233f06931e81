/*
 * Wires MyFeedbackDetailActivity for ButterKnife. bind finds nine views by id and stores them in
 * the activity's fields. It then gives next_step_btn, solve_problem and not_solve_problem click
 * listeners that each call onViewClicked with the clicked view. unbind nulls the nine fields but
 * leaves the listeners on the views.
 */
package com.telrinia.ui.activity.feedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telrinia.R;

public class MyFeedbackDetailActivity$$ViewBinder<T extends MyFeedbackDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when an id is absent, and castView fails if the view is not of
        // the field's type, so the layout must contain every view listed here.
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");

        view = finder.findRequiredView(source, R.id.first_name, "field 'mFirstName'");
        target.mFirstName = finder.castView(view, R.id.first_name, "field 'mFirstName'");

        view = finder.findRequiredView(source, R.id.first_feedback_time, "field 'mFirstFeedbackTime'");
        target.mFirstFeedbackTime = finder.castView(view, R.id.first_feedback_time, "field 'mFirstFeedbackTime'");

        view = finder.findRequiredView(source, R.id.first_question_text, "field 'mFirstQuestionText'");
        target.mFirstQuestionText = finder.castView(view, R.id.first_question_text, "field 'mFirstQuestionText'");

        view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");

        view = finder.findRequiredView(source, R.id.feed_back_container, "field 'mFeedBackContainer'");
        target.mFeedBackContainer = finder.castView(view, R.id.feed_back_container, "field 'mFeedBackContainer'");

        view = finder.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
        target.mBottomContainer = finder.castView(view, R.id.bottom_container, "field 'mBottomContainer'");

        view = finder.findRequiredView(source, R.id.input_text, "field 'mInputText'");
        target.mInputText = finder.castView(view, R.id.input_text, "field 'mInputText'");

        // next_step_btn is both a field and a click source, so the same view is cast into
        // mNextStepBtn and then given its listener.
        view = finder.findRequiredView(source, R.id.next_step_btn, "field 'mNextStepBtn' and method 'onViewClicked'");
        target.mNextStepBtn = finder.castView(view, R.id.next_step_btn, "field 'mNextStepBtn'");
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });

        // solve_problem has no field, only the listener, so unbind has nothing to clear for it;
        // not_solve_problem below works the same way.
        view = finder.findRequiredView(source, R.id.solve_problem, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });

        view = finder.findRequiredView(source, R.id.not_solve_problem, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay attached and
        // still refer to target.
        target.mTitle = null;
        target.mFirstName = null;
        target.mFirstFeedbackTime = null;
        target.mFirstQuestionText = null;
        target.mGridView = null;
        target.mFeedBackContainer = null;
        target.mBottomContainer = null;
        target.mInputText = null;
        target.mNextStepBtn = null;
    }
}
