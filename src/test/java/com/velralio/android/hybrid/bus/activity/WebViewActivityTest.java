/*
 * Checks the first start of the bus page: the offline package is unpacked from assets to external
 * storage and its index page is loaded with the launch query. The loading dialog stays up until
 * the page finishes, and only the allowed host may load inside the WebView.
 */
package com.velralio.android.hybrid.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.velralio.android.hybrid.bus.BusHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	/**
	 * The module's H5 directory, relative to external storage, where the package is unpacked.
	 */
	private static final String H5 = "Android/data/com.velralio.android.hybrid.bus/files/H5/bus";

	@Test
	public void opensTheOfflinePageUnpackedFromAssets() throws Exception {
		WebViewActivity activity = BusHost.open(new Intent());
		// The loading dialog shows as soon as the activity is set up.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		Uri url = Uri.parse(BusHost.loadedUrl(activity));
		assertTrue(new File(Environment.getExternalStorageDirectory(), H5 + "/bus_old.tar").isFile());
		assertTrue(new File(Environment.getExternalStorageDirectory(), H5 + "/bus/index.html").isFile());
		// The page loads from the unpacked copy on the card, not from the assets.
		assertEquals("/mnt/sdcard/" + H5 + "/bus/index.html", url.getPath());
		assertEquals("app", url.getQueryParameter("origin"));
		assertEquals("bushybridandroid", url.getQueryParameter("ref"));
		// h5cookieid is only checked for presence, since its value differs from run to run.
		assertNotNull(url.getQueryParameter("h5cookieid"));
		WebView webView = BusHost.webView(activity);
		// File pages must not be allowed to reach other origins.
		assertFalse(webView.getSettings().getAllowUniversalAccessFromFileURLs());
		// Calling the client's onPageFinished by hand stands for the load ending, and that closes
		// the dialog.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url.toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		assertTrue(activity.shouldOverrideUrlLoading(null, "http://other.example.org/page"));
		// The check goes by host, so a URL that only names the allowed host in its query is still
		// kept out of the WebView.
		assertTrue(activity.shouldOverrideUrlLoading(null, "http://other.example.org/?m.example.com"));
		assertFalse(activity.shouldOverrideUrlLoading(null, "https://m.example.com/bus/list"));
	}
}
