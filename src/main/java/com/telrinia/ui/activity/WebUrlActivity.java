/*
 * Works like WebPageActivity but without full-screen video or orientation handling. It loads the
 * "data" extra as a URL when it starts with "http", and otherwise passes it as content to
 * showWebViewData, using the same web_page_activity layout. initUI must run first, since initData
 * reads the data field it sets. Web view lifecycle and back-key handling match WebPageActivity.
 */
package com.telrinia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.widget.BridgeWebView;

public class WebUrlActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.title)
	CommonTitleBar mTitle;
	@Bind(R.id.web_content)
	BridgeWebView web_content;
	@Bind(R.id.h_progress)
	ProgressBar h_progress;
	private String data;
	
	public static void start(Context context, String data) {
		start(context, data, "");
	}
	
	public static void start(Context context, String data, String title) {
		Intent intent = new Intent(context, WebUrlActivity.class);
		intent.putExtra("data", data);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	
	@Override
	protected void initUI() {
        
		setSmartPadding(mTitle);
		data = getIntent().getStringExtra("data");

		mTitle.setLeftTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTaskActivityFinish();
			}
		});
		web_content.setWebChromeClient(new ChromeClient());
		web_content.setWebViewClient(new MyWebViewClient());
	}
	
	/**
	 * Initialization data
	 */
	@Override
	protected void initData() {
        
		mTitle.setTitleText(getIntent().getStringExtra("title"));
		// There is no null check here, so callers of start must pass non-null data.
		if (data.startsWith("http")) {
			web_content.loadUrl(data);
		} else {
			showWebViewData(web_content, data);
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
        
		// Consuming the back key here means the web view's own history is never walked back.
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
			// Progress that arrives while the activity finishes is dropped; 100 resets the bar to
			// 0 and hides it.
			if (isFinishing()) return;
			h_progress.setProgress(newProgress);
			if (newProgress == 100) {
				h_progress.setProgress(0);
				h_progress.setVisibility(View.GONE);
			}
		}
		
		/**
		 * 通过该方法获取页面的title，其实就是Html代码中的title标签中的内容
		 */
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Sets the activity title, leaving the CommonTitleBar text from initData unchanged.
			setTitle(title);
		}
		
	}
	
	private class MyWebViewClient extends WebViewClient {
		/**
		 * 默认继续页面 加载
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every non-null URL is loaded in this same view, and true is returned so the system
			// does not open it elsewhere.
			if (url != null) view.loadUrl(url);
			return true;
		}
	}
	
}
