/*
 * Edits one custom goods specification, a name plus, for a main specification, an optional
 * picture, and returns it to the caller as an EditSpecInfo under "picBean". onCreate binds the
 * views, initView reads the "state" and "picBean" extras, initData fills in any existing values
 * and initEvent wires the title bar and image buttons. On submit a main specification first
 * uploads a newly picked image, then returns with result code 1000; a deputy specification returns
 * straight away with code 2000. selectImageSingle holds the picked local image path and is shared
 * by the picker result, the gallery preview and the upload.
 */
package com.telrinia.ui.activity.mine.newgoods;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.EditSpecInfo;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.global.ParamKey;
import com.telrinia.network.UploadFileApi;
import com.telrinia.ui.activity.PhotoGalleryActivity;
import com.telrinia.util.BaseUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CustomSpecificationActivity extends BaseActivity implements View.OnClickListener {
    @Bind(com.luck.picture.lib.R.id.toolbar)
    CommonTitleBar title;
    @Bind(R.id.custom_spec_name)
    TextView custom_spec_name;
    @Bind(R.id.upload_img_btn)
    ImageView upload_img_btn;
    @Bind(R.id.result_img)
    ImageView result_img;
    @Bind(R.id.photo_container)
    LinearLayout photo_container;
    public int REQUEST_IMAGE = 10001;
    /**
     * Local paths from the image picker; only the first entry is previewed or uploaded.
     */
    ArrayList<String> selectImageSingle = new ArrayList<>();
    /**
     * Read from the "state" extra, defaulting to true when the caller leaves it out.
     */
    private boolean isMainSpec;
    /**
     * Specification passed in for editing, or null for a new one, in which case submitData creates
     * it.
     */
    private EditSpecInfo picBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_specification_activity);
        // Views must be bound before initView touches them, and initView must run before initData
        // because initData reads the picBean it loads.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRefreshTextColor(getResources().getColor(R.color.blue));
        title.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        upload_img_btn.setOnClickListener(CustomSpecificationActivity.this);
        result_img.setOnClickListener(CustomSpecificationActivity.this);
    }

    /**
     * An empty name shows a toast matching the specification type and returns without sending any
     * result.
     */
    private void submitData() {
        final String content = custom_spec_name.getText().toString();
        if (TextUtils.isEmpty(content)) {
            if (isMainSpec) {
                showToastError(getResources().getString(R.string.please_input_main_specification_name));
            } else {
                showToastError(getResources().getString(R.string.please_input_deputy_specification_name));
            }
            return;
        }

        if (isMainSpec) {
            if (picBean == null) {
                picBean = new EditSpecInfo(content);
            } else {
                picBean.setSpecName(content);
            }
            //已选择图片时先上传图片，再返回规格信息
            if (selectImageSingle.size() > 0) {
                showProgress();
                UploadFileApi.uploadImage(new File(selectImageSingle.get(0)), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showContent();
                        showToastError("上传失败了，请重新上传！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is parsed into a list of image URLs; an empty list is
                        // treated the same as a failed upload.
                        List<String> results = UploadFileApi.getUploadResponse(response);
                        if (results.size() > 0) {
                            showContent();
                            // The uploaded URL replaces any earlier image on the specification
                            // before it is returned.
                            picBean.setSpecImg(results.get(0));
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("picBean", picBean);
                            intent.putExtras(bundle);
                            setResult(1000, intent);
                            finish();
                        } else {
                            showContent();
                            showToastError("上传失败了，请重新上传！");
                        }
                    }
                });
            } else {
                //未选择图片，直接返回规格信息

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("picBean", picBean);
                intent.putExtras(bundle);
                setResult(1000, intent);
                finish();
            }
        } else {
            // Deputy specifications never carry a picture; only the name is set and the result
            // code is 2000.
            if (picBean == null) {
                picBean = new EditSpecInfo(content);
            } else {
                picBean.setSpecName(content);
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("picBean", picBean);
            intent.putExtras(bundle);
            setResult(2000, intent);
            finish();
        }
    }

    @Override
    protected void initData() {
        // An image URL already on the incoming specification is loaded in place of the upload
        // button.
        if (picBean != null && !TextUtils.isEmpty(picBean.getSpecImg())) {
            result_img.setVisibility(View.VISIBLE);
            upload_img_btn.setVisibility(View.GONE);
            BaseUtils.glide(picBean.getSpecImg(), result_img);
        }
        if (picBean != null && !TextUtils.isEmpty(picBean.getSpecName())) {
            custom_spec_name.setText(picBean.getSpecName());
        }
    }

    private void initView() {
        isMainSpec = getIntent().getBooleanExtra("state", true);
        picBean = (EditSpecInfo) getIntent().getSerializableExtra("picBean");
        if (isMainSpec) {
            photo_container.setVisibility(View.VISIBLE);
            title.setTitleText("自定义主规格");
        } else {
            title.setTitleText("自定义副规格");
            photo_container.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result replaces the selection and previews its first path as a local file.
        if (requestCode == ParamKey.REQUEST_IMAGE) {
            // 图片选择结果回调
            if (resultCode == RESULT_OK) {
                selectImageSingle = (ArrayList<String>) BaseUtils.getImagePath(data);
                if (selectImageSingle.size() > 0) {
                    result_img.setVisibility(View.VISIBLE);
                    upload_img_btn.setVisibility(View.GONE);
                    result_img.setImageURI(Uri.fromFile(new File(selectImageSingle.get(0))));
                }
            }
        } else if (resultCode == 1000) {
            List<String> pics = data.getStringArrayListExtra("pics");
            if (pics != null && pics.size() > 0) {
                return;
            }
            result_img.setImageBitmap(null);
            result_img.setVisibility(View.GONE);
            upload_img_btn.setVisibility(View.VISIBLE);
            selectImageSingle.clear();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_img_btn:
                BaseUtils.selectPicture(CustomSpecificationActivity.this, 1, 1, 1);
                break;
            case R.id.result_img:
                // Opens the current selection in PhotoGalleryActivity under "pics" with request
                // code 100; its reply is handled in onActivityResult.
                Intent intent = new Intent(CustomSpecificationActivity.this, PhotoGalleryActivity.class);
                intent.setFlags(100);
                Bundle bundle = new Bundle();
                bundle.putSerializable("pics", selectImageSingle);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
                break;
        }
    }
}
