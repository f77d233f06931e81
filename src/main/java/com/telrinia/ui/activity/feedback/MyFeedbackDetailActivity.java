/*
 * Shows one feedback entry passed in as a serializable extra: its time, its text, any attached
 * pictures and, when present, the reply. initUI reads the entry and hides the bottom input area.
 * initData then fills the views through showFeedbackInfo, which calls showAdminReply and
 * showContent after the fixed fields.
 */
package com.telrinia.ui.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.Feedback;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.NoScrollGridView;
import com.telrinia.ui.adapter.order.ImageGridAdapter;
import com.telrinia.util.TimeUtil;

import java.util.Arrays;

public class MyFeedbackDetailActivity extends BaseActivity {
    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.first_name)
    TextView mFirstName;
    @Bind(R.id.first_feedback_time)
    TextView mFirstFeedbackTime;
    @Bind(R.id.first_question_text)
    TextView mFirstQuestionText;
    @Bind(R.id.grid_view)
    NoScrollGridView mGridView;
    @Bind(R.id.feed_back_container)
    LinearLayout mFeedBackContainer;
    @Bind(R.id.bottom_container)
    LinearLayout mBottomContainer;
    @Bind(R.id.input_text)
    EditText mInputText;
    @Bind(R.id.next_step_btn)
    TextView mNextStepBtn;
    private Feedback mFeedback;
    
    
    /**
     * The Feedback travels as a Serializable extra and is read back with getSerializableExtra in
     * initUI.
     */
    public static void start(Context context, Feedback item) {
        Intent intent = new Intent(context, MyFeedbackDetailActivity.class);
        intent.putExtra("data", item);
        context.startActivity(intent);
    }
    
    @Override
    protected void initUI() {
        setSmartPadding(mTitle);
        mFeedback = (Feedback) getIntent().getSerializableExtra("data");
        mTitle.setLeftTextClickListener(this);
        mBottomContainer.setVisibility(View.GONE);
    }
    
    @Override
    protected void initData() {
        showFeedbackInfo();
    }
    
    private void showFeedbackInfo() {
        // Multiplying by 1000L makes the product a long, so a value such as 1,500,000,000 becomes
        // 1,500,000,000,000 without int overflow before formatting.
        mFirstFeedbackTime.setText(TimeUtil.transformLongTimeFormat(mFeedback.getAdd_time()*1000L, "yyyy-MM-dd HH:mm:ss"));
        mFirstQuestionText.setText(mFeedback.getContent());
        // pic holds comma-separated picture entries, so "a.jpg,b.jpg" gives a two-item grid; with
        // no pictures the grid keeps its layout visibility.
        if(!TextUtils.isEmpty(mFeedback.getPic())){
            mGridView.setAdapter(new ImageGridAdapter(this, Arrays.asList(mFeedback.getPic().split(","))));
            mGridView.setVisibility(View.VISIBLE);
        }
        showAdminReply();
        showContent();
    }
    
    private void showAdminReply() {
        // Clearing first means repeated calls never stack reply rows; an empty reply leaves the
        // container empty.
        mFeedBackContainer.removeAllViews();
        if(TextUtils.isEmpty(mFeedback.getReply())){
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.my_feed_back_reply_item_layout, null, false);
        TextView personView = view.findViewById(R.id.feedback_person);
        TextView textView = view.findViewById(R.id.feedback_text);
        // The reply row is labelled with the app name as the speaker.
        personView.setText(getString(R.string.app_name));
        textView.setText(mFeedback.getReply());
        mFeedBackContainer.addView(view);
    }
    
    @OnClick({R.id.solve_problem, R.id.not_solve_problem, R.id.next_step_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.solve_problem:
                break;
            case R.id.not_solve_problem:
                break;
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.my_feed_back_detail_activity;
    }
}
