/*
 * Shows a list of picture locations in a ViewPager whose adapter builds one zoomable PhotoView per
 * page on demand and loads it through BaseUtils.glideAdImage. mPics is the one list that the
 * pager, the title counter and the result all read. A delete removes from it, rebuilds the pages
 * and refreshes the counter. In editable mode finish() attaches the current mPics as the result,
 * whichever way the screen closes. Subclasses can change the editability and the result code.
 */
package com.telrinia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.global.ParamKey;
import com.telrinia.util.BaseUtils;

import java.util.ArrayList;

/**
 * Full-screen pictures (URLs or local paths) paged from a start index, zoomable; the title shows
 * "n/total". When editable, "删除" removes the shown picture and leaving returns the remaining
 * ones as extra "pics" (request code ParamKey.REQUEST_EDIT_PHOTO_GALLERY, RESULT_OK).
 */
public class PhotoPreviewActivity extends BaseActivity {

    /**
     * The working copy of the pictures, protected so subclasses can read it; deletes change this
     * list and never the launching Intent's list.
     */
    protected ArrayList<String> mPics;
    private boolean mEditable;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;

    /**
     * Only the editable viewer is started for a result, because only it can change the pictures;
     * the read-only viewer returns nothing.
     */
    public static void start(Activity activity, ArrayList<String> pics, int position, boolean editable) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra("pics", pics);
        intent.putExtra("position", position);
        intent.putExtra("editable", editable);
        if (editable) {
            activity.startActivityForResult(intent, ParamKey.REQUEST_EDIT_PHOTO_GALLERY);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    /**
     * Reads the launch extra by default; a subclass may override it to fix the mode however the
     * screen was started.
     */
    protected boolean isEditable() {
        return getIntent().getBooleanExtra("editable", false);
    }

    /** The result code an editable viewer answers with. */
    protected int getEditResultCode() {
        return RESULT_OK;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initUI() {
        ArrayList<String> pics = (ArrayList<String>) getIntent().getSerializableExtra("pics");
        // Copies the extra so removals stay local; a missing extra gives an empty list, which
        // leaves the pager blank and the title empty.
        mPics = pics == null ? new ArrayList<>() : new ArrayList<>(pics);
        // Cached here because finish() reads this field, so a finish before initUI runs returns no
        // result.
        mEditable = isEditable();
        setToolbar("", true);
        if (mEditable) {
            toolbar_right.setVisibility(View.VISIBLE);
            toolbar_right.setText("删除");
            toolbar_right.setOnClickListener(v -> confirmDelete());
        }

        mViewPager = findViewById(R.id.view_pager);
        mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mPics.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page gets a new PhotoView, and enable() turns on its zoom gestures.
                PhotoView photoView = new PhotoView(PhotoPreviewActivity.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                BaseUtils.glideAdImage(mPics.get(position), photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Pages are rebuilt after a delete.
                return POSITION_NONE;
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Clamps the start index into range: position 5 with 3 pictures opens page 2, and with no
        // pictures any index yields max(0, -1) = 0.
        mViewPager.setCurrentItem(Math.max(0, Math.min(position, mPics.size() - 1)), false);
        showIndex();
    }

    private void showIndex() {
        // Page numbers are shown counting from 1, so current item 0 of 3 pictures reads "1/3".
        titleView.setText(mPics.isEmpty() ? "" : (mViewPager.getCurrentItem() + 1) + "/" + mPics.size());
    }

    private void confirmDelete() {
        // With nothing left to delete, no dialog is shown.
        if (mPics.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("确定删除这张图片吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> {
                    // Removes the picture at the pager's current index.
                    mPics.remove(mViewPager.getCurrentItem());
                    // Deleting the last picture closes the viewer, and finish() then returns an
                    // empty list.
                    if (mPics.isEmpty()) {
                        finish();
                        return;
                    }
                    // Because getItemPosition answers POSITION_NONE, every page is rebuilt from
                    // the shortened list; showIndex follows to refresh the total.
                    mAdapter.notifyDataSetChanged();
                    showIndex();
                })
                .show();
    }

    /** Every way out of an editable viewer hands the remaining pictures back. */
    @Override
    public void finish() {
        // Set before super.finish() so the result is attached before the activity goes; a
        // non-editable viewer leaves the result unset.
        if (mEditable) {
            setResult(getEditResultCode(), new Intent().putStringArrayListExtra("pics", mPics));
        }
        super.finish();
    }
}
