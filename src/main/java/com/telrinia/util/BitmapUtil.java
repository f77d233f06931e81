package com.telrinia.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /**
     * Writes the bitmap as a JPEG named name into the app's cache folder "images" and returns its
     * path, or null when the write fails. With recycle the bitmap is recycled afterwards.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String name, boolean recycle) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "images");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            return null;
        } finally {
            if (recycle) bitmap.recycle();
        }
        return file.getAbsolutePath();
    }
}
