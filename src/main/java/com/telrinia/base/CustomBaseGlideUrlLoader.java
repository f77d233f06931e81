/*
 * Glide model loader that, before fetching, replaces a __w-…__ size hint in an image URL with one
 * concrete width. getUrl picks the first listed width that is at least the requested target width,
 * or the last width if none is, and swaps the whole hint for "w" plus that number. URLs without a
 * hint pass through unchanged. Factory builds the loader around Glide's GlideUrl stream loader and
 * a shared cache of 150 URLs.
 */
package com.telrinia.base;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomBaseGlideUrlLoader extends BaseGlideUrlLoader<String> {
    /**
     * Shared by every loader that Factory builds.
     */
    private static final ModelCache<String, GlideUrl> urlCache = new ModelCache<>(150);

    // Url can contain __w-{width}__ size hints
    private static final Pattern PATTERN = Pattern.compile("__w-((?:-?\\d+)+)__");

    protected CustomBaseGlideUrlLoader(ModelLoader<GlideUrl, InputStream> concreteLoader, ModelCache<String, GlideUrl> modelCache) {
        super(concreteLoader, modelCache);
    }

    @Override
    protected String getUrl(String model, int width, int height, Options options) {
        Matcher matcher = PATTERN.matcher(model);

        if (matcher.find()) {
            // Example: "a__w-100-200-400__.jpg" with a width of 150 gives the group "100-200-400".
            // 100 is less than 150 and 200 is not, so the result is "aw200.jpg". A minus sign
            // inside the group only splits values, because the empty pieces are dropped.
            List<String> strings = Arrays.asList(matcher.group(1).split("-"));

            // Filter empty values
            List<String> filtered = new ArrayList<>();
            for (String s : strings) {
                if (!s.isEmpty())
                    filtered.add(s);
            }

            // If no value reaches the width, num ends at the last value; a final num of 0 or less
            // leaves the hint in place.
            int num = 0;
            for (String value : filtered) {
                num = Integer.parseInt(value);
                if (num >= width) break;
            }
            if (num > 0) {
                model = matcher.replaceFirst("w" + num);
            }
        }

        return model;
    }

    @Override
    public boolean handles(@NonNull String s) {
        // Claims every String model, not only ones that contain a hint.
        return true;
    }

    static class Factory implements ModelLoaderFactory<String, InputStream> {

        @Override
        @NonNull
        public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new CustomBaseGlideUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class),
                    urlCache);
        }

        @Override
        public void teardown() {
        }
    }
}
