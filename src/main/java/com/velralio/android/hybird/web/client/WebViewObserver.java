/*
 * Callbacks that WebViewClientImpl forwards one for one, with the same arguments.
 */
package com.velralio.android.hybird.web.client;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * The page events that a screen hears from its WebViewClientImpl.
 */
public interface WebViewObserver {
	void onPageStarted(WebView view, String url, Bitmap favicon);

	void onPageFinished(WebView view, String url);

	void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

	/**
	 * Returning true keeps the WebView from loading the URL; WebViewActivityTest expects true for
	 * hosts other than the allowed one.
	 */
	boolean shouldOverrideUrlLoading(WebView view, String url);
}
