/*
 * Shows a load-more status line under a RecyclerView's last row without adding an adapter item.
 * setFooterViewState finds or adds the view's FooterDecoration, stores the new state in it, and
 * invalidates the decorations. The decoration then reserves a band below the last adapter item in
 * getItemOffsets and draws the text into that band in onDrawOver. getFooterViewState reads the
 * state back and treats a view with no decoration as Normal.
 */
package com.telrinia.util;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrinia.customctrls.view.LoadingFooter;

/**
 * Load-more footer state of a RecyclerView. The state lives in a decoration that leaves a line
 * under the last item reading "加载中..." (Loading) or "没有更多了" (TheEnd); Normal shows nothing.
 */
public class RecyclerViewStateUtils {

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        FooterDecoration footer = findFooter(recyclerView);
        return footer == null ? LoadingFooter.State.Normal : footer.mState;
    }

    /**
     * A list still shorter than one page (pageSize rows) shows no end line. The click listener
     * is for an error state these screens don't use.
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        // Reusing the decoration already on the view keeps repeated calls from stacking
        // decorations. The first call adds one that is 40dp tall with 13sp text.
        FooterDecoration footer = findFooter(recyclerView);
        if (footer == null) {
            footer = new FooterDecoration(ScreenUtil.dp2px(activity, 40), ScreenUtil.sp2px(activity, 13));
            recyclerView.addItemDecoration(footer);
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // Example: with pageSize 20, 8 items and TheEnd, the state becomes Normal and nothing is
        // drawn; with 20 items and TheEnd, it stays TheEnd. A view with no adapter counts as 0
        // items.
        footer.mState = state == LoadingFooter.State.TheEnd && count < pageSize ? LoadingFooter.State.Normal : state;
        // Item offsets are only recomputed after invalidation, so this call makes the reserved
        // band appear or vanish with the new state.
        recyclerView.invalidateItemDecorations();
    }

    /**
     * Scans the decorations in order and returns the first FooterDecoration, or null if there is
     * none.
     */
    private static FooterDecoration findFooter(RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            if (recyclerView.getItemDecorationAt(i) instanceof FooterDecoration) {
                return (FooterDecoration) recyclerView.getItemDecorationAt(i);
            }
        }
        return null;
    }

    private static class FooterDecoration extends RecyclerView.ItemDecoration {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mHeight;
        /**
         * Written only by setFooterViewState. It starts as Normal, so a new decoration reserves no
         * space.
         */
        private LoadingFooter.State mState = LoadingFooter.State.Normal;

        FooterDecoration(int height, int textSize) {
            mHeight = height;
            mPaint.setColor(Color.parseColor("#999999"));
            mPaint.setTextSize(textSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        /**
         * True only for the child bound to the adapter's final position. A child that has no
         * adapter position, such as one being removed, is never treated as last.
         */
        private boolean isLast(View view, RecyclerView parent) {
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            int position = parent.getChildAdapterPosition(view);
            return adapter != null && position != RecyclerView.NO_POSITION && position == adapter.getItemCount() - 1;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Space is reserved only while text will be drawn; Normal leaves the last row's
            // offsets unchanged.
            if (mState != LoadingFooter.State.Normal && isLast(view, parent)) {
                outRect.bottom = mHeight;
            }
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (mState == LoadingFooter.State.Normal) return;
            // Every non-Normal state other than Loading draws the end text.
            String text = mState == LoadingFooter.State.Loading ? "加载中..." : "没有更多了";
            // Only attached children are checked, so the text is drawn only while the last row is
            // laid out on screen.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (isLast(child, parent)) {
                    // Centres the text vertically in the band. The ascent is negative, so
                    // subtracting half of descent plus ascent moves the baseline down from the
                    // band's middle. Example: band 80px, child bottom 1000, ascent -24, descent 6
                    // gives y = 1000 + 40 + 9 = 1049.
                    float y = child.getBottom() + mHeight / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
                    c.drawText(text, parent.getWidth() / 2f, y, mPaint);
                }
            }
        }
    }
}
