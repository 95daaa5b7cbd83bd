package com.velralio.android.hybird.web.client;

import android.webkit.WebChromeClient;

/**
 * The pages' chrome client: the WebView's default dialogs, titles and progress.
 */
public class WebChromeClientImpl extends WebChromeClient {
}
