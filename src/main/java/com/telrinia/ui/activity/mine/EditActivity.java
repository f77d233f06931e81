/*
 * Provides a generic single-field editor. A caller opens it with a title, an initial message and a
 * request code, and the user edits the text. Submit returns the trimmed text under "msg" with
 * RESULT_OK to the caller's onActivityResult. The text watcher shows the delete icon only while
 * the box has text.
 */
package com.telrinia.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.customctrls.CommonTitleBar;

public class EditActivity extends BaseActivity implements TextWatcher {

	@Bind(R.id.titlebar)
	CommonTitleBar mTitlebar;
	@Bind(R.id.edit_msg)
	EditText mEditMsg;
	@Bind(R.id.edit_delete_img)
	ImageView mEditDeleteImg;

	public static void start(Activity activity, String title, String msg, int requestCode) {
		Intent intent = new Intent(activity, EditActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("msg", msg);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.common_edit_activity;
	}

	@Override
	protected void initUI() {
		setSmartPadding(mTitlebar);
		// Registered before the initial setText, so the passed-in message also fires onTextChanged
		// and shows the delete icon.
		mEditMsg.addTextChangedListener(this);
		mTitlebar.setLeftTextClickListener(this);
		mTitlebar.setTitleText(getIntent().getStringExtra("title"));
		mEditMsg.setText(getIntent().getStringExtra("msg"));
	}

	@OnClick({R.id.edit_delete_img, R.id.edit_submit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.edit_delete_img:
				mEditMsg.setText("");
				break;

			case R.id.edit_submit:
				// Trimmed before the empty check, so "   " counts as empty: a toast shows and no
				// result is set.
				String msg = mEditMsg.getText().toString().trim();
				if (TextUtils.isEmpty(msg)){
					showToastError("请填写信息！");
					return;
				}

				Intent intent = new Intent();
				intent.putExtra("msg", msg);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// For example, clearing the box with the delete icon fires this with length 0 and hides
		// the icon.
		if (s.toString().length() > 0) {
			mEditDeleteImg.setVisibility(View.VISIBLE);
		} else {
			mEditDeleteImg.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
