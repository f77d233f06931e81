/*
 * Builds in code a title-less dialog that shows a spinner above a loading message on a rounded
 * background. Callers get it from createDialog, then show and dismiss it themselves.
 */
package com.telrinia.customctrls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrinia.R;

/**
 * Small modal "加载中..." dialog with a spinner, shown while a request runs.
 */
public class ProgressDialog extends Dialog {

    private ProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This is 16dp converted to pixels, so on a density-3 screen pad is 48px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Double padding at the sides makes the box wider around the spinner than it is tall.
        content.setPadding(pad * 2, pad, pad * 2, pad);
        content.setBackgroundResource(R.drawable.cc_dialog_bg);
        content.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText("加载中...");
        message.setTextColor(context.getResources().getColor(R.color.cc_text_dark));
        message.setPadding(0, pad / 2, 0, 0);
        content.addView(message);
        setContentView(content);
        // The transparent window background leaves only the cc_dialog_bg drawable visible behind
        // the content.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside do not close the dialog, but the back key still can, because the
        // cancelable flag keeps its Dialog default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * The constructor is private, so this factory is the only way to get an instance.
     */
    public static ProgressDialog createDialog(Context context) {
        return new ProgressDialog(context);
    }
}
