package com.telrinia.customctrls.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same wrapping layout as {@link com.telrinia.customctrls.flowlayout.FlowLayout}, under the
 * name the evaluation rows use.
 */
public class FlowLayout extends com.telrinia.customctrls.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
