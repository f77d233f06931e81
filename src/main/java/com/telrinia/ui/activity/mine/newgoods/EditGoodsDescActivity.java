/*
 * Lets the user edit a multi-line goods description in the shared common edit layout, prefilled
 * from the "desc" extra. The submit button returns the trimmed text under "desc" with RESULT_OK.
 * The back button finishes without setting a result.
 */
package com.telrinia.ui.activity.mine.newgoods;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.global.ParamKey;

/**
 * Edits the goods description for the upload screen (request
 * REQUEST_EDIT_GOODS_DESC); returns it under "desc", an empty text clearing it.
 */
public class EditGoodsDescActivity extends BaseActivity {

    public static void start(Activity activity, String desc) {
        Intent intent = new Intent(activity, EditGoodsDescActivity.class);
        intent.putExtra("desc", desc);
        activity.startActivityForResult(intent, ParamKey.REQUEST_EDIT_GOODS_DESC);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_edit_activity;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.titlebar);
        setSmartPadding(title);
        title.setTitleText("商品详情");
        title.setLeftTextClickListener(v -> finish());
        EditText edit = findViewById(R.id.edit_msg);
        edit.setSingleLine(false);
        edit.setMinLines(6);
        edit.setHint("请输入商品详细说明");
        // A missing "desc" extra gives null, which leaves the field empty.
        edit.setText(getIntent().getStringExtra("desc"));
        findViewById(R.id.edit_submit).setOnClickListener(v -> {
            // The text is trimmed, so input of only spaces comes back as an empty string and the
            // caller must treat empty as cleared.
            setResult(RESULT_OK, new Intent().putExtra("desc", edit.getText().toString().trim()));
            finish();
        });
    }
}
