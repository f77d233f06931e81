/*
 * Displays either a web address or an HTML string in a BridgeWebView, chosen by whether the "data"
 * extra starts with "http". initUI reads the extras and installs both clients before initData
 * loads anything. ChromeClient drives the progress bar, the activity title and a full-screen
 * custom view that replaces the web view. MyWebViewClient keeps navigation inside the same view.
 * The back key closes the page instead of going back through web history.
 */
package com.telrinia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.widget.BridgeWebView;

/**
 * 网络地址链接或者h5数据
 */
public class WebPageActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.title)
	CommonTitleBar mTitle;
	@Bind(R.id.web_content)
	BridgeWebView web_content;
	@Bind(R.id.h_progress)
	ProgressBar h_progress;
	private RelativeLayout mFrameLayout;
	private String data;
	/**
	 * Non-null only while a full-screen custom view is attached to mFrameLayout; onShowCustomView
	 * turns away a second one while this is set.
	 */
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	
	public static void start(Context context, String data) {
		start(context, data, "");
	}
	
	/**
	 * Both values travel as string extras that are read back in initUI and initData; the
	 * two-argument overload passes an empty title.
	 */
	public static void start(Context context, String data, String title) {
		Intent intent = new Intent(context, WebPageActivity.class);
		intent.putExtra("data", data);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	
	@Override
	protected void initUI() {

		mFrameLayout = findViewById(R.id.mFrameLayout);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setSmartPadding(mTitle);
		data = getIntent().getStringExtra("data");

		mTitle.setLeftTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTaskActivityFinish();
			}
		});
		web_content.getSettings();

		web_content.setWebChromeClient(new ChromeClient());
		web_content.setWebViewClient(new MyWebViewClient());
	}
	
	/**
	 * Initialization data
	 */
	@Override
	protected void initData() {
		// Without a data extra the error view is shown and nothing is loaded.
		if (data == null) {
			showErrorView();
			return;
		}
		mTitle.setTitleText(getIntent().getStringExtra("title"));
		if (data.startsWith("http")) {
			web_content.loadUrl(data);
		} else {
			showWebViewData(web_content, data);
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				// Clearing one flag before adding the other keeps FULLSCREEN and
				// FORCE_NOT_FULLSCREEN from being set together.
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

				break;
			default:
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		web_content.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		web_content.onResume();
	}

	@Override
	public void onDestroy() {
		web_content.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onTaskActivityFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected int getLayoutId() {
		return R.layout.web_page_activity;
	}

	private class ChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Callbacks that arrive while the activity is closing are ignored. At 40 the bar shows
			// 40; at 100 it is reset to 0 and hidden.
			if (isFinishing()) return;
			h_progress.setProgress(newProgress);
			if (newProgress == 100) {
				h_progress.setProgress(0);
				h_progress.setVisibility(View.GONE);
			}
		}

		/**
		 * 通过该方法获取页面的title，其实就是Html代码中的title标签中的内容
		 * @param view
		 * @param title
		 */
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// This resolves to the activity's setTitle, not the CommonTitleBar text set in
			// initData.
			setTitle(title);
		}


		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
			// A second request while one view is already shown is answered at once through its own
			// callback.
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			mCustomView = view;
			mFrameLayout.addView(mCustomView);
			mCustomViewCallback = callback;
			web_content.setVisibility(View.GONE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}


		//退出全屏时调用这个方法
		@Override
		public void onHideCustomView() {
			// The web view is restored even when no custom view is tracked; clearing mCustomView
			// lets the next onShowCustomView be accepted.
			web_content.setVisibility(View.VISIBLE);
			if (mCustomView == null) {
				return;
			}
			mCustomView.setVisibility(View.GONE);
			mFrameLayout.removeView(mCustomView);
			mCustomViewCallback.onCustomViewHidden();
			mCustomView = null;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			super.onHideCustomView();
		}


	}
	
	private class MyWebViewClient extends WebViewClient {
		/**
		 * 默认继续页面 加载
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL here keeps every link in this web view instead
			// of handing it to another app.
			if (url != null) view.loadUrl(url);
			return true;
		}
	}
	
}
