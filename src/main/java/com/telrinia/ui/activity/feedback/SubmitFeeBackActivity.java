/*
 * Lets the user write a problem report, attach up to nine pictures and send it. Picked picture
 * paths come back through onActivityResult into mImageList, which the grid adapter reads directly.
 * Pressing the next-step button checks the text. If there are pictures, it uploads them first and
 * then sends the feedback with the returned references; otherwise it sends the feedback at once. A
 * successful send shows a thank-you toast and closes the screen, and the title bar's right action
 * opens the feedback list.
 */
package com.telrinia.ui.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.NoScrollGridView;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.network.UploadFileApi;
import com.telrinia.ui.adapter.order.PickerImageGridAdapter;
import com.telrinia.util.BaseUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 问题反馈，添加图片
 */

public class SubmitFeeBackActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.input_text)
    EditText mInputText;
    @Bind(R.id.grid_view)
    NoScrollGridView mGridView;

    private PickerImageGridAdapter mGridAdapter;
    /**
     * Shared with mGridAdapter, so appending here and calling notifyDataSetChanged is enough to
     * show new pictures.
     */
    private ArrayList<String> mImageList = new ArrayList<>();// 选择的
    /**
     * Set in onViewClicked and read later by commitRequest, which may run only after the upload
     * callback returns.
     */
    private String mContent;

    public static void start(Context context) {
        Intent intent = new Intent(context, SubmitFeeBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.question_feedback_submit_activity;
    }

    @Override
    protected void initUI() {

        setSmartPadding(mTitle);
        mTitle.setLeftTextClickListener(this);
        mTitle.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到反馈列表
                MyFeedbackActivity.start(SubmitFeeBackActivity.this);
            }
        });

        initPickImageGridView();
    }

    private void initPickImageGridView() {
        mGridView.setAdapter(mGridAdapter = new PickerImageGridAdapter(this, mImageList, 9));

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the cell just after the last picture opens the picker; tapping a picture
                // cell does nothing. With 3 pictures, tapping position 3 lets the user pick 9 - 3
                // = 6 more.
                if (position == mImageList.size()) {
                    // 9是图片的最大数量
                    BaseUtils.selectPicture(SubmitFeeBackActivity.this, 9 -
                            (mImageList == null ? 0 : mImageList.size()), mImageList);
                }
            }
        });
    }

    @OnClick(R.id.next_step_btn)
    public void onViewClicked() {

        // Trimming makes text of only spaces count as empty, so it is rejected.
        mContent = mInputText.getText().toString().trim();
        if (TextUtils.isEmpty(mContent)) {
            showToastError("请输入您要反馈的问题");
            return;
        }

        showProgress();
        // 有图片先上传
        if (mImageList.size() > 0) {
            uploadFile(mImageList);
        } else {
            // Without pictures, null goes to commitRequest and from there to formatListParams for
            // the pic value.
            commitRequest(null);
        }
    }

    /**
     * 提交反馈api
     */
    private void commitRequest(List<String> imgs) {
        ApiClient.getPublicApi().addFeedback(ApiClient.toMap(new String[][]{
                        {"token", getToken()}
                        , {"content", mContent}
                        , {"pic", ApiClient.formatListParams(imgs)}}),
                new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void v) {
                        showToastSuccess("感谢您的反馈");
                        finish();
                    }
                });
    }

    private void uploadFile(List<String> list) {
        UploadFileApi.uploadImage(list, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastError("上传失败了，请重新上传！");
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty result counts as failure, so commitRequest only runs here with at least
                // one uploaded reference.
                List<String> imgs = UploadFileApi.getUploadResponse(response);
                if (imgs.size() > 0) {
                    commitRequest(imgs);
                } else {
                    showToastError("上传失败了，请重新上传！");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives a result other than RESULT_OK and leaves the list unchanged.
        if (resultCode == RESULT_OK) {

            // Only the picture picker (REQUEST_IMAGE) is handled. Other results are ignored.
            switch (requestCode) {
                case ParamKey.REQUEST_IMAGE:
                    // Appended, so each pick adds to earlier ones; the picker was told how many
                    // slots remained.
                    mImageList.addAll(BaseUtils.getImagePath(data));
                    mGridAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    }

}
