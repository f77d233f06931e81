/*
 * Builds a payment-password dialog from a fixed layout. The Builder collects the amount, an
 * optional second line and the confirm listener, and create() binds them to the views. Cancel just
 * dismisses the dialog. Confirm checks that a password was typed; if not, it shows an error toast,
 * and otherwise it dismisses the dialog and passes the text on.
 */
package com.telrinia.customctrls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.customctrls.toasty.Toasty;

/**
 * Payment password dialog: shows the amount (and an optional second line), takes the password,
 * and hands it to the positive listener when "确定" is pressed with something typed.
 */
public class InputPassDialog extends Dialog {

    /** Receives the typed password; the dialog has already been dismissed. */
    public interface onPositionClicked {
        void onClick(String password);
    }

    private InputPassDialog(Context context) {
        super(context);
    }

    /**
     * Every setter is optional and returns the builder for chaining. No value is read until
     * create() runs.
     */
    public static class Builder {
        private final Context context;
        private String amount;
        private String secondTitle;
        private onPositionClicked positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setSecondTitle(String secondTitle) {
            this.secondTitle = secondTitle;
            return this;
        }

        public Builder setPositiveButton(onPositionClicked listener) {
            this.positiveListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values. A null amount shows as
         * the bare currency sign.
         */
        public InputPassDialog create() {
            final InputPassDialog dialog = new InputPassDialog(context);
            // This must come before setContentView, because requesting a window feature after the
            // content is set throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_input_pass);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            ((TextView) dialog.findViewById(R.id.pass_amount)).setText("￥" + (amount == null ? "" : amount));
            TextView second = dialog.findViewById(R.id.pass_second_title);
            // Without a non-empty text, the second line keeps whatever visibility the layout gives
            // it.
            if (!TextUtils.isEmpty(secondTitle)) {
                second.setText(secondTitle);
                second.setVisibility(View.VISIBLE);
            }
            final EditText edit = dialog.findViewById(R.id.pass_edit);
            dialog.findViewById(R.id.dialog_negative).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.dialog_positive).setOnClickListener(v -> {
                String password = edit.getText().toString();
                // An empty field keeps the dialog open and only shows the error toast.
                if (TextUtils.isEmpty(password)) {
                    Toasty.error(context, "请输入支付密码").show();
                    return;
                }
                // The dialog is dismissed before the listener runs. If there is no listener, the
                // dialog just closes and the typed password is dropped.
                dialog.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(password);
                }
            });
            return dialog;
        }
    }
}
