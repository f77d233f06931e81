/*
 * Shows the confirmation after a store application is submitted and offers two exits: returning to
 * the home screen or dialling the displayed phone number. onCreate sets the layout and binds the
 * views itself, then wires the title bar and the two tappable texts to click handlers. Returning
 * home uses BaseApp.backHome together with a sticky HomeTabEvent that selects tab 0.
 */
package com.telrinia.ui.activity.mine.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.event.HomeTabEvent;
import com.telrinia.global.BaseApp;
import com.telrinia.listenter.ViewPagerListener;
import com.telrinia.util.PopUtil;

import org.greenrobot.eventbus.EventBus;

public class StoreCertifySuccessActivity extends BaseActivity implements ViewPagerListener,View.OnClickListener{


    @Bind(R.id.title)
    CommonTitleBar title;  //标题栏
    @Bind(R.id.back_to_main)
    TextView back_to_main;
    @Bind(R.id.phone_num_text)
    TextView phone_num_text;

    /**
     * Required by ViewPagerListener and left empty here.
     */
    @Override
    public void setCurrentItem(int position) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_apply_success_activity_layout);
        // Binding must follow setContentView so that the views exist, and it must come before
        // initEvent, which uses them.
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    private void initEvent(){
        title.setRightStyleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored at the setting_img view found in the layout.
                PopUtil.showPopupMsg(StoreCertifySuccessActivity.this, findViewById(R.id.setting_img));
            }
        });
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back_to_main.setOnClickListener(this);
        phone_num_text.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_to_main:
                BaseApp.backHome();
                // Posted sticky so the home screen receives the tab selection even if it registers
                // after this post.
                EventBus.getDefault().postSticky(new HomeTabEvent(0));
                break;
            case R.id.phone_num_text:
                Intent intent=new Intent();
                // ACTION_DIAL opens the dialer with the number and needs no permission. The number
                // is the trimmed text of phone_num_text.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone_num_text.getText().toString().trim()));
                startActivity(intent);
                break;
        }

    }
}
