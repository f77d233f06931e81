/*
 * Shows local image files in a banner as zoomable PhotoViews. UpdateUI treats data as a file path
 * and sets a file Uri on the view that createView built.
 */
package com.telrinia.ui.holderview;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bm.library.PhotoView;

import java.io.File;

public class LocalImageHolderView implements Holder<String> {
    private PhotoView mView;

    @Override
    public View createView(Context context) {
        mView = new PhotoView(context);
        mView.enable();
        mView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return mView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        mView.setImageURI(Uri.fromFile(new File(data)));
    }
}
