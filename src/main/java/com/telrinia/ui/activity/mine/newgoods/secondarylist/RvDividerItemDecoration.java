/*
 * Replaces DividerItemDecoration's default drawable with a one-pixel shape in the app's line
 * colour.
 */
package com.telrinia.ui.activity.mine.newgoods.secondarylist;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.telrinia.R;

/**
 * A one-pixel line between the rows, in the app's line colour.
 */
public class RvDividerItemDecoration extends DividerItemDecoration {

    public RvDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        GradientDrawable line = new GradientDrawable();
        line.setColor(ContextCompat.getColor(context, R.color.line_color));
        // The base class takes the divider's thickness from the drawable's intrinsic size, so this
        // size makes the line one pixel thick.
        line.setSize(1, 1);
        setDrawable(line);
    }
}
