// Plain stand-in for the zxing camera scanner (a device, not rebuilt): returns a scan result without a camera.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Finishes at once with RESULT_OK and the extras a scan returns: "result_type" 1 with "result_string" when the
 * starting intent carries the text to return in {@link #EXTRA_SCAN_TEXT}, else "result_type" 2 (nothing decoded).
 */
public class CaptureActivity extends Activity {
    /** Text the stand-in reports as scanned (there is no camera to read it from). */
    public static final String EXTRA_SCAN_TEXT = "scan_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(EXTRA_SCAN_TEXT);
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", text != null ? 1 : 2);
        bundle.putString("result_string", text != null ? text : "");
        Intent result = new Intent();
        result.putExtras(bundle);
        setResult(RESULT_OK, result);
        finish();
    }
}
