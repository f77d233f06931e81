package com.telrinia.customctrls.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Plain single-line input used for search and amount fields.
 */
public class FaunaEditText extends EditText {

    public FaunaEditText(Context context) {
        super(context);
    }

    public FaunaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
