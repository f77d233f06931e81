/*
 * A Glide transformation that rounds bitmap corners with a fixed pixel radius. The radius is part
 * of the cache key, equals and hashCode, so different radii are cached apart while equal radii
 * share results.
 */
package com.telrinia.customctrls.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of the loaded picture; the radius is given in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.telrinia.customctrls.glide.GlideRoundTransform";

    private final int radiusPx;

    public GlideRoundTransform(int radiusDp) {
        // The dp value is converted with the system density, so at density 2 a 4dp radius becomes
        // 8px. Zero or negative dp still gives at least 1px.
        this.radiusPx = Math.max(1, Math.round(Resources.getSystem().getDisplayMetrics().density * radiusDp));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is appended to the key, so a cached 8px result is not reused for another
        // radius.
        messageDigest.update((ID + radiusPx).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        // This stays consistent with equals: instances with the same radius hash alike.
        return ID.hashCode() * 31 + radiusPx;
    }
}
