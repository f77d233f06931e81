package com.telrinia.ocr;

import android.content.Context;

import java.io.File;

public class FileUtil {
    /** The file the OCR camera writes its photo to and the recogniser reads back. */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
