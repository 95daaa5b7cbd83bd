/*
 * Routes the four WebViewClient callbacks it overrides to a WebViewObserver given at construction,
 * so that a screen can handle page start, finish, errors and link loading without subclassing the
 * client. Every other callback keeps WebViewClient's default behaviour.
 */
package com.velralio.android.hybird.web.client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands each page event on to the observer.
 */
public class WebViewClientImpl extends WebViewClient {
	private final WebViewObserver observer;

	public WebViewClientImpl(WebViewObserver observer) {
		// The observer must not be null, because every callback below calls it with no check.
		this.observer = observer;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		observer.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		observer.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		observer.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Whatever the observer returns goes straight to the WebView: true stops it from loading
		// the URL itself.
		return observer.shouldOverrideUrlLoading(view, url);
	}
}
