/*
 * Robolectric tests of the base screen's rules as the bus page exposes them: back navigation,
 * resume statistics, session-timeout login, click and touch debouncing, hiding the keyboard and
 * the start-time extra. Each test opens WebViewActivity through BusHost, which clears
 * UpdateManager's singleton first. The timing tests move ShadowSystemClock forward instead of
 * waiting, and the statistics test runs a local HTTP server to catch what the screen sends.
 */
package com.velralio.android.hybird.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hybrid.bus.BusHost;
import com.velralio.android.hybrid.bus.activity.WebViewActivity;
import com.velralio.myelong.usermanager.User;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The base screens' rules, on the bus page as the host starts it. BaseActivity's package is
 * instrumented, so that its System.currentTimeMillis is Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velralio.android.hybird.activity",
		shadows = BaseActivityTest.ShadowShownKeyboard.class)
public class BaseActivityTest {

	/** The input method is active while the soft keyboard shows, as on a device. */
	@Implements(InputMethodManager.class)
	public static class ShadowShownKeyboard extends ShadowInputMethodManager {
		@Implementation
		@Override
		protected boolean isActive() {
			// Code that asks isActive then sees the keyboard that showSoftInput opened, as the
			// keyboard test below needs.
			return isSoftInputVisible();
		}
	}

	@Test
	public void backGoesBackInThePageThenFinishesAndTellsTheHost() throws Exception {
		WebViewActivity activity = BusHost.open(new Intent());
		ShadowWebView web = shadowOf(BusHost.webView(activity));
		web.setCanGoBack(true);
		// With page history, back calls goBack once and the activity stays open.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(activity.isFinishing());

		web.setCanGoBack(false);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Without history the same key finishes the activity.
		assertTrue(activity.isFinishing());
		// The first ActivityStackManager log line must match exactly, naming the host package and
		// the base web screen class.
		assertEquals("com.velralio.android.railway com.velralio.android.hybird.web.activity.BaseWebViewActivity 9527",
				ShadowLog.getLogsForTag("ActivityStackManager").get(0).msg);
	}

	@Test
	public void resumingAfterHalfAnHourPostsOpenStatistics() throws Exception {
		final List<String> posts = new ArrayList<String>();
		// Port 0 lets the system pick a free port, which is read back below when building the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Each request is recorded as its path, a space and its body, so the assertions
				// can check both.
				posts.add(exchange.getRequestURI().getPath() + " " + IOUtils.toString(exchange.getRequestBody(), "UTF-8"));
				// A length of -1 sends 200 with no body, which is all a caller needs to see
				// success.
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		server.start();
		// Points the statistics base URL at the local server before the activity starts.
		AppConstants.SERVER_URL_MTOOLS = "http://127.0.0.1:" + server.getAddress().getPort() + "/mtools/";
		ActivityController<WebViewActivity> controller = BusHost.start(new Intent());

		// The first pause lasts 29 minutes and the resume must post nothing; the second lasts 31
		// minutes and its resume must post once.
		controller.pause();
		ShadowSystemClock.advanceBy(Duration.ofMinutes(29));
		controller.resume();
		controller.pause();
		ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
		controller.resume();
		BusHost.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !posts.isEmpty();
			}
		});
		// The extra wait lets any late second post arrive, so that the size check below can catch
		// a duplicate.
		Thread.sleep(300);
		server.stop(0);

		assertEquals(1, posts.size());
		assertTrue(posts.get(0), posts.get(0).startsWith("/mtools/openStatistics {"));
		// The body is parsed from the first '{', after the path and the space.
		JSONObject statistics = JSON.parseObject(posts.get(0).substring(posts.get(0).indexOf('{')));
		assertEquals(1, statistics.getIntValue("OpenStatus"));
		assertFalse(statistics.getBooleanValue("IsOpen"));
	}

	@Test
	public void sessionTimeoutLogsInOnceThenMatchesCodeOrMessage() throws Exception {
		WebViewActivity activity = BusHost.open(new Intent());
		// One response fails by ErrorCode and the other by its expired-login ErrorMessage, to
		// cover both ways of matching.
		JSONObject timeout = JSON.parseObject("{\"ErrorCode\":\"session_1001\"}");
		JSONObject expired = JSON.parseObject("{\"ErrorMessage\":\"登陆已经过期，请您重新登陆!\"}");
		// Before any login attempt, a timeout code asks for a login.
		assertTrue(activity.isLoginForSessionTimeout(timeout));
		assertFalse(activity.isNoLoginForSessionTimeout(timeout));

		// A logged-in user makes it visible that the timeout logs the user out.
		User.getInstance().login("token42", 7, "13800000000");
		activity.loginForSessionTimeout();
		assertFalse(User.getInstance().isLogin());
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// The login screen opens for result with request code 1000 and redirect set to false.
		assertEquals(1000, login.requestCode);
		assertFalse(login.intent.getBooleanExtra("redirect", true));

		// After that first login attempt the same code no longer asks for a login; it is matched
		// as a timeout without login, as is the message, while any other code matches neither.
		assertFalse(activity.isLoginForSessionTimeout(timeout));
		assertTrue(activity.isNoLoginForSessionTimeout(timeout));
		assertTrue(activity.isNoLoginForSessionTimeout(expired));
		assertFalse(activity.isNoLoginForSessionTimeout(JSON.parseObject("{\"ErrorCode\":\"other\"}")));
	}

	@Test
	public void clicksAndTouchesAreDebouncedEachOnItsOwnClock() throws Exception {
		WebViewActivity activity = BusHost.open(new Intent());
		// Clock at +1000 ms: the first click passes. At +1400 a click 400 ms later is locked while
		// the first touch passes. At +1501 a click 501 ms after the last passing one passes, while
		// a touch 101 ms after the first is locked.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		assertFalse(activity.isWindowLocked());
		ShadowSystemClock.advanceBy(Duration.ofMillis(400));
		assertTrue(activity.isWindowLocked());
		assertFalse(activity.isWindowTouchLocked());
		ShadowSystemClock.advanceBy(Duration.ofMillis(101));
		assertFalse(activity.isWindowLocked());
		assertTrue(activity.isWindowTouchLocked());
	}

	@Test
	public void touchOutsideTheFocusedFieldHidesTheKeyboard() throws Exception {
		WebViewActivity activity = BusHost.open(new Intent());
		EditText field = new EditText(activity);
		ViewGroup page = (ViewGroup) BusHost.webView(activity).getParent();
		// The field is put first in the page with a 200 by 50 size, so a touch at (100,25) falls
		// on it and one at (250,300) does not.
		page.addView(field, 0, new LinearLayout.LayoutParams(200, 50));
		// Idling the looper runs layout, so the field has its bounds before touches are tested.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(activity).setCurrentFocus(field);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(field, 0);

		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 25, 0));
		// A touch on the focused field leaves the keyboard showing.
		assertTrue(shadowOf(imm).isSoftInputVisible());
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 300, 0));
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void everyStartedActivityCarriesItsStartTime() throws Exception {
		WebViewActivity activity = BusHost.open(new Intent());
		activity.startActivity(LoginActivity.class, null);
		// startActivity puts the current clock into the "mcurrentTimeMillis" extra of the intent.
		assertEquals(ShadowSystem.currentTimeMillis(),
				shadowOf(activity).getNextStartedActivity().getLongExtra("mcurrentTimeMillis", 0));
		activity.myStartActivityForResult(LoginActivity.class, null, 5);
		// For the for-result start, only the extra's presence is checked.
		assertTrue(shadowOf(activity).getNextStartedActivity().hasExtra("mcurrentTimeMillis"));
	}
}
