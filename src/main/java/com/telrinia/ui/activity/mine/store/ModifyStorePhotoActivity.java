/*
 * Edits the shop's picture list. The comma-separated "pic" extra is split into a three-column
 * grid, and tapping a picture removes it. The add button opens the picture picker; the picked
 * images are uploaded and the returned URLs are appended to the grid. Save joins the grid's
 * entries back into one comma-separated string and sends it as "pic" with updateShopInfo, so what
 * the grid shows is what gets saved.
 */
package com.telrinia.ui.activity.mine.store;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.network.UploadFileApi;
import com.telrinia.ui.adapter.ImageAdapter;
import com.telrinia.util.BaseUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 换图：the shop's pictures (the comma-separated "pic"); a tap removes one, new ones are picked and
 * uploaded, and the list is saved with updateShopInfo.
 */
public class ModifyStorePhotoActivity extends BaseActivity {

    private final ImageAdapter mAdapter = new ImageAdapter();

    public static void start(Activity activity, String pics) {
        activity.startActivity(new Intent(activity, ModifyStorePhotoActivity.class).putExtra("pic", pics));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_store_photo;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initUI() {
        setToolbar("店铺图片", true);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter);
        String pics = getIntent().getStringExtra("pic");
        if (!TextUtils.isEmpty(pics)) {
            // Empty pieces are skipped, so "a.jpg,,b.jpg," gives two pictures.
            for (String pic : pics.split(",")) {
                if (!TextUtils.isEmpty(pic)) mAdapter.addData(pic);
            }
        }
        // A tap removes the picture at once with no confirmation; the removal reaches the server
        // only when the list is saved.
        mAdapter.setOnItemClickListener((adapter, view, position) -> mAdapter.removeAt(position));
        // Offers the camera alongside the gallery, allows up to nine images per pick and
        // compresses them; the picker answers in onActivityResult under REQUEST_IMAGE.
        findViewById(R.id.btn_add).setOnClickListener(v -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .isCamera(true)
                .compress(true)
                .forResult(ParamKey.REQUEST_IMAGE));
        findViewById(R.id.btn_commit).setOnClickListener(v -> save());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ParamKey.REQUEST_IMAGE && resultCode == RESULT_OK) {
            UploadFileApi.uploadImage(BaseUtils.getImagePath(data), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToastError(e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    List<String> urls = UploadFileApi.getUploadResponse(response);
                    // New URLs are added after the existing ones, so the saved order is the order
                    // in which pictures were added.
                    mAdapter.addData(urls);
                }
            });
        }
    }

    private void save() {
        // At least one picture is required.
        if (mAdapter.getData().isEmpty()) {
            showToastError("请上传门店照片");
            return;
        }
        // The pictures are joined with commas, the same format that initUI splits, so an unchanged
        // list saves the string it was given minus any empty pieces.
        ApiClient.getShopApi().updateShopInfo(getToken(), ApiClient.toMap(new String[][]{
                {"pic", TextUtils.join(",", mAdapter.getData())}
        }), new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                showToastSuccess("保存成功");
                finish();
            }
        });
    }
}
