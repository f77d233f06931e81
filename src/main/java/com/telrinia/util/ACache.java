package com.telrinia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small disk cache in the app's cache folder "ACache": one file per key (named by the key's MD5),
 * bitmaps as PNG, other values as serialized objects.
 */
public class ACache {
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, Bitmap value) {
        File file = file(key);
        if (file == null) return;
        try (FileOutputStream out = new FileOutputStream(file)) {
            value.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file.delete();
        }
    }

    /** The cached bitmap, or null when there is none. */
    public Bitmap getAsBitmap(String key) {
        File file = new File(mDir, MD5Utils.md5(key));
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public void put(String key, Serializable value) {
        File file = file(key);
        if (file == null) return;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            file.delete();
        }
    }

    /** The cached object, or null when there is none or it can't be read back. */
    public Object getAsObject(String key) {
        File file = new File(mDir, MD5Utils.md5(key));
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    private File file(String key) {
        if (!mDir.exists() && !mDir.mkdirs()) return null;
        return new File(mDir, MD5Utils.md5(key));
    }
}
