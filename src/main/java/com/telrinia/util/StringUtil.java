/*
 * Checks mobile numbers against a fixed pattern, rounds doubles to a fixed number of decimal
 * places, and provides a watcher that trims decimal input in an EditText as the user types.
 */
package com.telrinia.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Anchored at both ends: exactly 11 digits, the first is 1 and the second is 3 to 9. So
     * 13800000001 passes, while 12800000001 or a 12-digit string fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 是否为手机号: 11 digits starting with 13..19. */
    public static boolean isPhoneNum(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /** Money with two decimals, half up: 40 gives 40.00, 2.675 gives 2.68. */
    public static BigDecimal formatMoney(double value) {
        return formatMoney(value, 2);
    }

    public static BigDecimal formatMoney(double value, int scale) {
        // BigDecimal.valueOf starts from the double's shortest decimal string, so 2.675 is rounded
        // as exactly 2.675 and gives 2.68.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP);
    }

    /** Keeps at most the given number of digits after the decimal point of the edit text. */
    public static class DecimalTextWatcher implements TextWatcher {
        private final EditText mEditText;
        private final int mDecimals;

        public DecimalTextWatcher(EditText editText, int decimals) {
            mEditText = editText;
            mDecimals = decimals;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            String fixed = text;
            // A leading dot gets a zero in front, so ".5" becomes "0.5".
            if (fixed.startsWith(".")) {
                fixed = "0" + fixed;
            }
            int dot = fixed.indexOf('.');
            if (dot >= 0 && fixed.length() - dot - 1 > mDecimals) {
                // Example with 2 decimals: "0.567" is cut to "0.56". With 0 decimals the dot is
                // dropped too, so "12.3" becomes "12".
                fixed = fixed.substring(0, mDecimals == 0 ? dot : dot + 1 + mDecimals);
            }
            // Only changed text is rewritten. setText runs this watcher again, and on that second
            // pass nothing changes, so the recursion stops.
            if (!fixed.equals(text)) {
                mEditText.setText(fixed);
                // Moves the cursor to the end, since setText would otherwise reset it.
                mEditText.setSelection(fixed.length());
            }
        }
    }
}
