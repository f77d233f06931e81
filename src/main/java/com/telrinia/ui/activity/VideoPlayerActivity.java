/*
 * Shows a thumbnail over a VideoView until the stream reports it is ready, then hides the
 * thumbnail and starts playback with a MediaController attached. Both start overloads build the
 * same Intent through intent(), and only a deletable launch waits for a result. The delete
 * confirmation sets that result to RESULT_OK before closing. The VideoView is paused in onPause
 * and released in onDestroy.
 */
package com.telrinia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.global.ParamKey;
import com.telrinia.util.BaseUtils;

/**
 * Plays a goods video; the thumbnail covers the player until the video is ready. When opened as
 * deletable, "删除" returns RESULT_OK to the caller, meaning the video is to be removed.
 */
public class VideoPlayerActivity extends BaseActivity {

    private VideoView mVideoView;

    /**
     * A plain viewing launch, not deletable and not waiting for a result.
     */
    public static void start(Activity activity, String thumbUrl, String videoUrl) {
        activity.startActivity(intent(activity, thumbUrl, videoUrl, false));
    }

    /**
     * With deletable the result comes back with request code ParamKey.REQUEST_EDIT_GOODS_VIDEO.
     */
    public static void start(Activity activity, String thumbUrl, String videoUrl, boolean deletable) {
        Intent intent = intent(activity, thumbUrl, videoUrl, deletable);
        if (deletable) {
            activity.startActivityForResult(intent, ParamKey.REQUEST_EDIT_GOODS_VIDEO);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * These extras are read back in initUI under the same keys.
     */
    private static Intent intent(Activity activity, String thumbUrl, String videoUrl, boolean deletable) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("thumb_url", thumbUrl);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("deletable", deletable);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initUI() {
        setToolbar("商品视频", true);
        ImageView thumb = findViewById(R.id.iv_thumb);
        mVideoView = findViewById(R.id.video_view);
        BaseUtils.glide(getIntent().getStringExtra("thumb_url"), thumb);

        if (getIntent().getBooleanExtra("deletable", false)) {
            toolbar_right.setVisibility(View.VISIBLE);
            toolbar_right.setText("删除");
            // Deletes only after the user confirms; leaving any other way sets no result, so the
            // caller gets the default cancel code.
            toolbar_right.setOnClickListener(v -> new AlertDialog.Builder(this)
                    .setMessage("确定删除该视频吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除", (dialog, which) -> {
                        setResult(RESULT_OK);
                        finish();
                    })
                    .show());
        }

        String videoUrl = getIntent().getStringExtra("video_url");
        // With no address the screen stays on the thumbnail: the return skips the player setup,
        // while the delete button is already in place.
        if (TextUtils.isEmpty(videoUrl)) {
            showToastError("视频地址为空");
            return;
        }
        MediaController controller = new MediaController(this);
        // Anchors the playback controls to the video view.
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        // The thumbnail covers the player until preparation finishes, then playback starts without
        // a tap.
        mVideoView.setOnPreparedListener(mp -> {
            thumb.setVisibility(View.GONE);
            mVideoView.start();
        });
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            showToastError("视频播放失败");
            // Returning true marks the error as handled, so VideoView shows only this toast and
            // not its own error dialog.
            return true;
        });
        mVideoView.setVideoURI(Uri.parse(videoUrl));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground.
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player as the screen is destroyed.
        mVideoView.stopPlayback();
    }
}
