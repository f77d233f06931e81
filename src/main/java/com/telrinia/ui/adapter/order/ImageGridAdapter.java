/*
 * Resolves the picture paths once, at construction, into a new list that CommonAdapter keeps;
 * getView then shows each entry as a center-cropped SquareImageView loaded through
 * BaseUtils.glideRound.
 */
package com.telrinia.ui.adapter.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrinia.global.AppConfig;
import com.telrinia.ui.adapter.CommonAdapter;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.MyUtils;
import com.telrinia.util.SquareImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Square thumbnails of pictures for a GridView (review and feedback pictures). Relative paths are
 * completed against the server; a tap opens the picture viewer on all of them.
 */
public class ImageGridAdapter extends CommonAdapter {

    public ImageGridAdapter(Context context, List<String> urls) {
        super(context, fullUrls(urls));
    }

    /**
     * A null list gives an empty one and empty entries are dropped, so three paths with one empty
     * give two cells; paths starting with "http", which covers "https", stay as they are and the
     * rest go through AppConfig.getImageUrl.
     */
    private static List<String> fullUrls(List<String> urls) {
        List<String> list = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    list.add(url.startsWith("http") ? url : AppConfig.getImageUrl(url));
                }
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Cells are bare ImageViews, so a recycled cell is the view itself.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new SquareImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        BaseUtils.glideRound((String) mList.get(position), imageView);
        // Set on every bind so a recycled cell opens the browser at its current position over the
        // whole resolved list.
        imageView.setOnClickListener(v -> MyUtils.imageBrower(mContext, position, (List<String>) mList));
        return imageView;
    }
}
