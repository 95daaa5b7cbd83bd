/*
 * Shared test helpers: start builds WebViewActivity through its whole lifecycle after clearing
 * UpdateManager's singleton, webView finds the WebView in the content layout, and idleUntil runs
 * the main looper while worker threads go on, so tests can wait for page loads and network posts.
 */
package com.velralio.android.hybrid.bus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velralio.android.hybrid.bus.activity.WebViewActivity;
import com.velralio.android.update.core.UpdateManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Starts the bus page under Robolectric, as the host does, and waits on the main looper.
 */
public final class BusHost {

	/**
	 * Each test has its own application, so the process-wide UpdateManager of an earlier test,
	 * which holds that test's application, is dropped first.
	 */
	public static ActivityController<WebViewActivity> start(Intent intent) throws Exception {
		Field instance = UpdateManager.class.getDeclaredField("INSTANCE");
		instance.setAccessible(true);
		// The field is set by name through reflection; renaming INSTANCE makes every test fail
		// here with NoSuchFieldException.
		instance.set(null, null);
		// setup runs create, start, postCreate, resume and makes the activity visible, so the
		// returned controller stands at the resumed state.
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
	}

	public static WebViewActivity open(Intent intent) throws Exception {
		return start(intent).get();
	}

	public static WebView webView(WebViewActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The WebView must be the first child of the content view's first child; a change to that
		// layout breaks the cast here.
		return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/** Waits for the first URL that the WebView loads. */
	public static String loadedUrl(final WebViewActivity activity) throws Exception {
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The lookup runs again on every round, so a WebView added after the call is still
				// found.
				return shadowOf(webView(activity)).getLastLoadedUrl() != null;
			}
		});
		return shadowOf(webView(activity)).getLastLoadedUrl();
	}

	/** Runs the main looper until the condition holds, for at most 20 seconds. */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			// Throwing AssertionError makes a stuck condition fail the test instead of hanging it.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Idle runs the tasks queued on the main thread, and the short sleep gives worker
			// threads time to post more before the next check.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
