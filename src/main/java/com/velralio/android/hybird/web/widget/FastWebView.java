/*
 * Only the one-argument constructor exists, so this view cannot be inflated from an XML layout.
 */
package com.velralio.android.hybird.web.widget;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView that shows the hybrid pages.
 */
public class FastWebView extends WebView {
	public FastWebView(Context context) {
		super(context);
	}
}
