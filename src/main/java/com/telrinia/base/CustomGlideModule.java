/*
 * Glide setup: decodes images as RGB_565 by default and sizes the memory cache to a tenth of the
 * app's memory class. It uses a 200 MB disk cache named glide_cache in internal storage and
 * registers the size-hint URL loader for String models. Manifest module parsing is off, so only
 * this module configures Glide.
 */
package com.telrinia.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

@GlideModule
public class CustomGlideModule extends AppGlideModule {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        RequestOptions requestOptions = new RequestOptions();
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
        requestOptions.format(DecodeFormat.PREFER_RGB_565);

        builder.setDefaultRequestOptions(requestOptions);
        builder.setMemoryCache(new LruResourceCache(calculateMemoryCacheSize(context)));
        // 200 * 1024 * 1024 is 209,715,200 bytes.
        builder.setDiskCache(
                new InternalCacheDiskCacheFactory(context, "glide_cache", 200 * 1024 * 1024));

    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Appended after Glide's own String loaders instead of replacing them.
        registry.append(String.class, InputStream.class, new CustomBaseGlideUrlLoader.Factory());


    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    /**
     * Returns a suggested memory cache size: a tenth of the memory class available to the passed in
     * {@link Context}'s application.
     *
     * @param context A {@link Context} (ideally the application context).
     */
    public static int calculateMemoryCacheSize(Context context) {
        ActivityManager activityManager = ContextCompat.getSystemService(context, ActivityManager.class);
        // With the large-heap flag set, the large memory class is used. For example, a memory
        // class of 256 gives 268,435,456 bytes, and a tenth of that is a 26,843,545-byte cache.
        long maxSize =
                1024L * 1024L
                        * (((context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0)
                        ? activityManager.getLargeMemoryClass()
                        : activityManager.getMemoryClass());

        return (int) (maxSize / 10);
    }
}
