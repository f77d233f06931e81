// Plain stand-in for Baidu OCR's camera screen (camera + OCR service, not rebuilt): takes no photo; stores the text it is handed as the photo.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Finishes at once. When the starting intent carries {@link #EXTRA_PHOTO_TEXT}, that text is written to
 * {@link #KEY_OUTPUT_FILE_PATH} in place of a photo and the result is RESULT_OK; else RESULT_CANCELED
 * (no photo taken).
 */
public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";
    /** Text the stand-in reports as photographed (there is no camera to take it). */
    public static final String EXTRA_PHOTO_TEXT = "photo_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(EXTRA_PHOTO_TEXT);
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        int result = RESULT_CANCELED;
        if (text != null && path != null) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
                result = RESULT_OK;
            } catch (IOException e) {
                result = RESULT_CANCELED;
            }
        }
        setResult(result);
        finish();
    }
}
