/*
 * Builds a quantity dialog from a fixed layout. The Builder holds the title, start number, step,
 * button texts and listeners, and create() wires them to the views. The minus and plus buttons
 * rewrite the field from its currently parsed value, so typed numbers and steps can be mixed.
 * Confirm checks the field before any listener sees it.
 */
package com.telrinia.customctrls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.customctrls.toasty.Toasty;

/**
 * Quantity dialog: "-" and "+" step the number by the increase, which can also be typed. The
 * positive listener gets the new number as its second argument (a whole multiple of the
 * increase) and dismisses the dialog itself; the negative button dismisses it.
 */
public class ModifyGoodsNumDialog extends Dialog {

    private ModifyGoodsNumDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * The step used by plus and minus, and the divisor the confirmed value must be a multiple
         * of.
         */
        private int increase = 1;
        private int num;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIncrease(int increase) {
            // A zero or negative step becomes 1, so the modulo check on confirm never divides by
            // zero.
            this.increase = Math.max(1, increase);
            return this;
        }

        /**
         * The starting value shown in the field. It is not checked against the step here; only
         * confirm checks it.
         */
        public Builder setNUM(int num) {
            this.num = num;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public ModifyGoodsNumDialog create() {
            final ModifyGoodsNumDialog dialog = new ModifyGoodsNumDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_modify_goods_num);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            ((TextView) dialog.findViewById(R.id.num_title)).setText(title);
            final EditText edit = dialog.findViewById(R.id.num_edit);
            edit.setText(String.valueOf(num));
            // The caret moves to the end of the start number, so typing appends to it.
            edit.setSelection(edit.getText().length());
            // Minus never goes below one step. With step 5 and a field of 7 it gives max(5, 2) =
            // 5; an unreadable field counts as 0 and also gives 5.
            dialog.findViewById(R.id.num_minus).setOnClickListener(v ->
                    edit.setText(String.valueOf(Math.max(increase, readNum(edit) - increase))));
            // An unreadable field counts as 0, so plus then shows the step itself.
            dialog.findViewById(R.id.num_plus).setOnClickListener(v ->
                    edit.setText(String.valueOf(readNum(edit) + increase)));

            TextView positive = dialog.findViewById(R.id.dialog_positive);
            TextView negative = dialog.findViewById(R.id.dialog_negative);
            if (positiveText != null) positive.setText(positiveText);
            if (negativeText != null) negative.setText(negativeText);
            positive.setOnClickListener(v -> {
                int value = readNum(edit);
                // Rejects zero, negatives, unreadable text (read as 0) and non-multiples. With
                // step 5, an entry of 12 gives 12 % 5 = 2, and the toast asks for multiples of 5.
                if (value <= 0 || value % increase != 0) {
                    Toasty.error(context, "请输入" + increase + "的整数倍").show();
                    return;
                }
                // With a listener, the dialog stays open until the listener dismisses it. The
                // listener's second argument carries the number, not a button constant.
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, value);
                } else {
                    dialog.dismiss();
                }
            });
            // The negative button always dismisses the dialog, after its optional listener has run
            // with BUTTON_NEGATIVE.
            negative.setOnClickListener(v -> {
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                dialog.dismiss();
            });
            return dialog;
        }

        /**
         * The text is trimmed before parsing. Empty, non-numeric or out-of-int-range text all give
         * 0, which confirm then rejects.
         */
        private static int readNum(EditText edit) {
            try {
                return Integer.parseInt(edit.getText().toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
