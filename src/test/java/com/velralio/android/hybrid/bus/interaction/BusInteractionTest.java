package com.velralio.android.hybrid.bus.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.hybrid.bus.BusHost;
import com.velralio.android.hybrid.bus.R;
import com.velralio.android.hybrid.bus.activity.WebViewActivity;
import com.velralio.android.hybrid.bus.share.ElongShare;
import com.velralio.android.update.util.PreferencesUtil;
import com.velralio.myelong.usermanager.User;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The bridge's calls, made as the page's JavaScript makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class BusInteractionTest {
	private WebViewActivity activity;
	private BusInteraction bridge;
	private ShadowWebView web;
	private HttpServer server;
	/**
	 * Path, query, body and Cookie header of the most recent request, written by the handler; each
	 * req call overwrites them, so a test checks them right after the call it cares about.
	 */
	private String path;
	private String query;
	private String body;
	private String cookie;

	@Before
	public void openTheBusPage() throws Exception {
		activity = BusHost.open(new Intent());
		BusHost.loadedUrl(activity);
		web = shadowOf(BusHost.webView(activity));
		// This is the same instance the page's script calls, so calling it directly goes through
		// the activity's real handlers.
		bridge = (BusInteraction) web.getJavascriptInterface("ElongApp");
		// Port 0 lets the system pick a free port, which req reads back through getAddress; a
		// backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				path = exchange.getRequestURI().getPath();
				query = exchange.getRequestURI().getQuery();
				body = IOUtils.toString(exchange.getRequestBody(), "UTF-8");
				cookie = exchange.getRequestHeaders().getFirst("Cookie");
				// Every path gets this same JSON, so the tests can check that req hands it to the
				// page under data.
				byte[] answer = "{\"tickets\":[1,2],\"color\":\"#fff\"}".getBytes("UTF-8");
				// Only /fail answers 500, still with the same body, which is what the failure test
				// relies on; the length given must match the bytes written.
				exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				// Closing the response body completes the exchange; without it the bridge's
				// request would not finish.
				out.close();
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		// A delay of 0 stops the server without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	public void reqGetsAndPostsAndWrapsTheAnswer() throws Exception {
		// For GET the data object's fields become the query string: {"from":"sh"} arrives as
		// from=sh.
		JSONObject get = req("/lines", "{\"from\":\"sh\"}", "GET");
		assertEquals("from=sh", query);
		assertEquals(0, get.getIntValue("error"));
		assertEquals(2, get.getJSONObject("data").getJSONArray("tickets").size());
		assertEquals("#fff", get.getJSONObject("data").getString("color"));

		// For POST the same form encoding goes in the body instead: {"seat":"3"} arrives as
		// seat=3, and without a login no Cookie header is sent.
		JSONObject post = req("/order", "{\"seat\":\"3\"}", "POST");
		assertEquals("seat=3", body);
		assertEquals(0, post.getIntValue("error"));
		assertNull(cookie);
	}

	@Test
	public void reqCarriesTheSessionTokenOnlyToWhitelistedHostsWhenLoggedIn() throws Exception {
		User.getInstance().login("token42", 7, "13800000000");
		req("/lines", "{}", "GET");
		assertNull(cookie);

		// The white list comes from the package JSON saved under bus_packageJson. The test expects
		// opening the page to have saved it, since parseObject of null gives null and put would
		// then throw. Replacing white_list with the server's host makes the next request send
		// SessionToken=<token>.
		JSONObject saved = JSON.parseObject(PreferencesUtil.getStringByName(activity, "bus_packageJson", null));
		saved.put("white_list", Arrays.asList("127.0.0.1"));
		PreferencesUtil.setStringByName(activity, "bus_packageJson", saved.toJSONString());
		req("/lines", "{}", "GET");
		assertEquals("SessionToken=token42", cookie);
	}

	@Test
	public void failedReqAnswersNetworkBusy() throws Exception {
		// A 500 answer reaches the page as error 1 with a fixed msg, rather than as error 0 with
		// data.
		JSONObject answer = req("/fail", "{}", "GET");
		assertEquals(1, answer.getIntValue("error"));
		assertEquals("网络繁忙", answer.getString("msg"));
	}

	@Test
	public void sendMessageOpensTheSmsScreen() {
		// The SMS screen is started with smsto:<phoneNum> and the text as sms_body. The callback
		// is then answered by loading a javascript: URL, not by evaluating script as req does.
		bridge.sendMessage("onSms", "{\"message\":\"hello\",\"phoneNum\":\"10086\"}");
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:10086"), sms.getData());
		assertEquals("hello", sms.getStringExtra("sms_body"));
		assertEquals("javascript:onSms('{\"error\":0}')", web.getLastLoadedUrl());
	}

	@Test
	public void sendMessageAnswersUnreadableOrNothing() {
		// Text that is not JSON answers error 1 with msg unreadable.
		bridge.sendMessage("onSms", "not json");
		assertEquals("javascript:onSms('{\"error\":1,\"msg\":\"unreadable\"}')", web.getLastLoadedUrl());

		// The last loaded URL is still the onSms answer, so empty options answer no callback at
		// all; the null check below covers both calls starting no screen.
		bridge.sendMessage("onEmpty", "");
		assertTrue(web.getLastLoadedUrl().startsWith("javascript:onSms("));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareListsWeChatAndSmsAndSendsToTheTappedApp() {
		// Three text share targets are registered, but the popup gets three rows: two for
		// com.tencent.mm and a last one for messaging, and the com.example.notes target gets no
		// row.
		installWeChat();
		addShareTarget("com.example.sms", "信息");
		addShareTarget("com.example.notes", "Notes");
		bridge.share("onShare", "{\"shareContent\":\"bus ticket\"}");

		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(R.style.elongshare_popoutwindow_animation, popup.getAnimationStyle());
		ListView list = popup.getContentView().findViewById(R.id.popup_multicheck_list);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("微信好友", row(list, 0).get("name"));
		assertEquals(R.drawable.bus_elongshare_icon_weixinfriendzone, row(list, 1).get("bus_icon"));
		assertEquals("短信", row(list, 2).get("name"));

		// A click on position 2 with a null view is enough to run the list's listener. It
		// dismisses the popup and sends ACTION_SEND with shareContent as EXTRA_TEXT, explicitly to
		// com.example.sms.
		list.performItemClick(null, 2, 2);
		assertFalse(popup.isShowing());
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sms.getAction());
		assertEquals("com.example.sms", sms.getComponent().getPackageName());
		assertEquals("bus ticket", sms.getStringExtra(Intent.EXTRA_TEXT));

		// Each share shows a new popup, so the list is looked up again; row 1 sends to the
		// ShareToTimeLineUI screen of com.tencent.mm.
		bridge.share("onShare", "{\"shareContent\":\"bus ticket\"}");
		list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_multicheck_list);
		list.performItemClick(null, 1, 1);
		Intent weChat = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", weChat.getComponent().getClassName());
		assertEquals("bus ticket", weChat.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareWithNoTargetToastsInstead() {
		// Neither call shows a popup. Unreadable options give no toast that the check sees, and
		// with no target registered the readable call toasts a fixed message.
		bridge.share("onShare", "not json");
		bridge.share("onShare", "{\"shareContent\":\"bus ticket\"}");
		assertEquals("暂无分享应用", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void shareToWeixinNeedsWeChatAndSharesTheImageToTheCircle() throws Exception {
		// Without the com.tencent.mm package installed, sharing to it only toasts.
		ElongShare.shareTextToWeixin(activity, "bus ticket");
		assertEquals("未安装微信，不能进行分享!", ShadowToast.getTextOfLatestToast());

		installWeChat();
		ElongShare.shareMultiContentToWeixin(activity, new org.json.JSONObject("{\"hongbao\":1}"), null);
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_multicheck_list);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		Intent weChat = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", weChat.getComponent().getClassName());
		assertEquals("image/*", weChat.getType());
		assertEquals("{\"hongbao\":1}", weChat.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void appPageClosesOnlyForIndexAndDismissLoadingClosesTheDialog() {
		// Any type but index leaves the activity open.
		bridge.appPage("onPage", "{\"type\":\"detail\"}");
		assertFalse(activity.isFinishing());

		// The test expects the page to have shown a loading dialog on opening; without a dialog,
		// getLatestDialog would be null and the check would throw.
		bridge.dismissLoading();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		bridge.appPage("onPage", "{\"type\":\"index\"}");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeH5PageClosesThroughTheHost() {
		bridge.closeH5Page("onClose");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginAndContractResultsComeBackToThePage() throws Exception {
		// The login screen is started for a result with request code 2001.
		bridge.accountLogin("onLogin");
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(2001, login.requestCode);

		// The session is read from the User singleton when the result arrives, so the login is set
		// first. The answer is posted, and pageAnswer runs the looper before reading it.
		User.getInstance().login("token42", 7, "13800000000");
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
		assertEquals("token42", pageAnswer("onLogin").getString("sessionToken"));

		// A result with request code 4001 is expected to reach the page through the same onLogin
		// callback, carrying the result intent's name extra.
		shadowOf(activity).callOnActivityResult(4001, Activity.RESULT_OK, new Intent().putExtra("name", "Li"));
		assertEquals("Li", pageAnswer("onLogin").getString("name"));
	}

	@Test
	public void hostCallsAnswerThePage() throws Exception {
		// The two-argument form forwards isOrderFillin from the options as a boolean extra on the
		// login intent.
		bridge.accountLogin("onLogin", "{\"isOrderFillin\":true}");
		assertTrue(shadowOf(activity).getNextStartedActivityForResult().intent.getBooleanExtra("isOrderFillin", false));

		User.getInstance().login("token42", 7, "13800000000");
		// accountGet and getTelephone answer from the User singleton logged in just above.
		bridge.accountGet("onAccount");
		assertTrue(pageAnswer("onAccount").getBooleanValue("isLogin"));
		bridge.getTelephone("onPhone");
		assertEquals("13800000000", pageAnswer("onPhone").getString("telephone"));

		// No location is set in this run, so the test expects error 1.
		bridge.locationGet("onLocation");
		assertEquals(1, pageAnswer("onLocation").getIntValue("error"));
	}

	/**
	 * Captures the last evaluated script before calling, so an answer that arrives at once is not
	 * missed, then waits until it changes. The != test compares references, so even an answer with
	 * the same text as before counts, because it is a new String object.
	 */
	private JSONObject req(String route, String data, String type) throws Exception {
		final String seen = web.getLastEvaluatedJavascript();
		bridge.req("onReq", "http://127.0.0.1:" + server.getAddress().getPort() + route, data, type);
		BusHost.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return web.getLastEvaluatedJavascript() != seen;
			}
		});
		// Confirms the request reached the route before the answer is parsed.
		assertEquals(route, path);
		return answer(web.getLastEvaluatedJavascript(), "onReq");
	}

	/** What the host bridge last told the page, once the posted answer has run. */
	private JSONObject pageAnswer(String callback) {
		// Runs the tasks queued on the main looper, so a posted loadUrl has happened before the
		// last loaded URL is read.
		shadowOf(Looper.getMainLooper()).idle();
		return answer(web.getLastLoadedUrl(), callback);
	}

	/** The JSON that the page's callback gets, as JavaScript reads the quoted string. */
	private static JSONObject answer(String js, String callback) {
		String prefix = "javascript:" + callback + "('";
		// The whole script is used as the failure message, so a wrong callback or shape shows what
		// was actually loaded.
		assertTrue(js, js.startsWith(prefix) && js.endsWith("')"));
		// Cuts off the prefix and the closing quote and parenthesis, then turns \" back into ". An
		// escaped javascript:onX('{\"a\":1}') and a plain javascript:onX('{"a":1}') therefore both
		// give {"a":1}.
		return JSON.parseObject(js.substring(prefix.length(), js.length() - 2).replace("\\\"", "\""));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> row(ListView list, int position) {
		return (Map<String, Object>) list.getAdapter().getItem(position);
	}

	/**
	 * Installs a bare com.tencent.mm package so the install check passes, and also registers it as
	 * a text share target.
	 */
	private void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(weChat);
		addShareTarget("com.tencent.mm", "WeChat");
	}

	/**
	 * Registers a fake app that resolves ACTION_SEND with category DEFAULT and type text/plain.
	 * The label is set as nonLocalizedLabel, which needs no resources to load.
	 */
	private void addShareTarget(String packageName, String label) {
		ResolveInfo target = new ResolveInfo();
		target.activityInfo = new ActivityInfo();
		target.activityInfo.packageName = packageName;
		target.activityInfo.name = packageName + ".Share";
		target.activityInfo.applicationInfo = new ApplicationInfo();
		target.activityInfo.applicationInfo.packageName = packageName;
		target.activityInfo.applicationInfo.nonLocalizedLabel = label;
		Intent send = new Intent(Intent.ACTION_SEND, null);
		send.addCategory(Intent.CATEGORY_DEFAULT);
		send.setType("text/plain");
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, target);
	}
}
