/*
 * Exposes openImage to JavaScript in a WebView, wrapping the page's single image string in a
 * one-element array for MyUtils.imageBrower with 0.
 */
package com.telrinia.listenter;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.telrinia.util.MyUtils;

public class JsImgInterface {
	private Context context;

	public JsImgInterface(Context context) {
		this.context = context;
	}

	@JavascriptInterface
	public void openImage(String img) {
		MyUtils.imageBrower(context, 0, new String[] { img });
	}
}
