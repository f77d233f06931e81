/*
 * Shows remote images in a banner as enabled PhotoViews scaled with FIT_CENTER. UpdateUI loads the
 * data string through glideAdImage into the view from createView.
 */
package com.telrinia.ui.holderview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bm.library.PhotoView;
import com.telrinia.util.BaseUtils;

public class PhotoViewHolderView implements Holder<String> {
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
        // This relies on createView having set mView.
        BaseUtils.glideAdImage(data, mView);
    }
}
