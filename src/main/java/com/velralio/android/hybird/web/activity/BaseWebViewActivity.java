/*
 * Hosts a full-screen WebView for a hybrid module and connects it to native code. onCreate loads
 * the module's PackageJson, then initWebView configures the view and exposes a
 * BaseHybridJsInteraction to page scripts as "ElongApp". Subclasses call loadUrl, which either
 * restores saved history or waits for UpdateManager's first-run check, resolves the module entry
 * URL and adds the app parameters built by processBundle. Results from native screens come back
 * through onActivityResult and are forwarded to the bridge, while the lifecycle methods switch
 * JavaScript off and on and tear the view down.
 */
package com.velralio.android.hybird.web.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.velralio.android.hybird.activity.BaseActivity;
import com.velralio.android.hybird.utils.NetUtils;
import com.velralio.android.hybird.utils.Utils;
import com.velralio.android.hybird.web.client.WebChromeClientImpl;
import com.velralio.android.hybird.web.client.WebViewClientImpl;
import com.velralio.android.hybird.web.client.WebViewObserver;
import com.velralio.android.hybird.web.interaction.BaseHybridJsInteraction;
import com.velralio.android.hybird.web.widget.FastWebView;
import com.velralio.android.update.callback.Callback;
import com.velralio.android.update.constants.UpdateConstants;
import com.velralio.android.update.core.UpdateManager;
import com.velralio.android.update.entity.PackageJson;
import com.velralio.myelong.usermanager.User;

public abstract class BaseWebViewActivity extends BaseActivity implements
		WebViewObserver {
	protected WebView mWebView;
	/**
	 * Points at the most recently created activity; onDestroy clears it only if it still points at
	 * this one, so closing an older page does not wipe a newer page's reference.
	 */
	public static BaseWebViewActivity instance;
	private BaseHybridJsInteraction jsInteraction;

	/**
	 * Concrete bridge with no overrides, used whenever getHyBirdJsInteraction returns null.
	 */
	static class DefaultHybridJsInteraction extends BaseHybridJsInteraction {

		DefaultHybridJsInteraction(BaseWebViewActivity activity,
				WebView webView, PackageJson defaultPackageJson) {
			super(activity, webView, defaultPackageJson);
		}

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UpdateConstants.update_disable = false;
		// Kept so loadUrl can tell a recreation from a fresh start; onSaveInstanceState writes the
		// WebView history into this same kind of bundle.
		mSaveInstanceState = savedInstanceState;
		// packageJson has to be loaded before initWebView, which hands it to the bridge.
		packageJson = UpdateConstants.getPackageJson(this, getModuleName());
		// initWebView dereferences mWebView, so the FastWebView created in initContentView must
		// already exist at this point.
		initWebView();
		instance = this;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi", "AddJavascriptInterface" })
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void initWebView() {
		WebSettings webSettings = mWebView.getSettings();
		// 启用JS
		webSettings.setJavaScriptEnabled(true);
		// 支持任意尺寸
		webSettings.setUseWideViewPort(true);
		// 适应屏幕尺寸
		webSettings.setLoadWithOverviewMode(true);
		// 不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 启用数据库
		webSettings.setDatabaseEnabled(true);
		// user agent
		webSettings.setUserAgentString(Utils.getUserAgent(this, webSettings));
		// 设置定位的数据库路径
		webSettings.setGeolocationDatabasePath(this.getDir("database",
				Context.MODE_PRIVATE).getPath());
		// 启用DOM
		webSettings.setDomStorageEnabled(true);
		webSettings.setRenderPriority(RenderPriority.HIGH);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webSettings.setMediaPlaybackRequiresUserGesture(false);
		}
		// Before KitKat, image loading starts off, and onPageFinished switches it back on after
		// the first page finishes.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			mWebView.getSettings().setLoadsImagesAutomatically(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
			mWebView.removeJavascriptInterface("accessibility");
			mWebView.removeJavascriptInterface("accessibilityTraversal");
		}
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		// 联网方式
		if (NetUtils.isWap(this)) {
			mWebView.setHttpAuthUsernamePassword(NetUtils.getWapProxyIP(this),
					"", "", "");
		}
		// Together with LOAD_NO_CACHE above, each activity starts with an empty cache and does not
		// serve pages from it.
		mWebView.clearCache(true);
		// JS接口
		jsInteraction = new DefaultHybridJsInteraction(this, mWebView,
				packageJson);
		// The default bridge is built first and a non-null bridge from the subclass replaces it;
		// whichever is kept is what page scripts reach as ElongApp and what onActivityResult
		// forwards to.
		BaseHybridJsInteraction mHyBirdJsInteraction = getHyBirdJsInteraction(
				mWebView, packageJson);
		if (mHyBirdJsInteraction != null) {
			jsInteraction = mHyBirdJsInteraction;
		}
		mWebView.addJavascriptInterface(jsInteraction, "ElongApp");
		mWebView.setWebChromeClient(new WebChromeClientImpl());
		mWebView.setWebViewClient(new WebViewClientImpl(this));
		// 用户没有登陆则清cookie
		if (!User.getInstance().isLogin()) {
			CookieManager.getInstance().removeAllCookie();
		}
	}

	/**
	 * Bundle passed to onCreate; null on a fresh start.
	 */
	private Bundle mSaveInstanceState;

	/**
	 * With saved state the WebView history is restored and bundle is not used; otherwise
	 * UpdateManager's first-run check must complete before _loadUrl builds the entry URL.
	 */
	protected void loadUrl(final Bundle bundle) {
		if (mSaveInstanceState != null) {
			mWebView.restoreState(mSaveInstanceState);
		} else {
			UpdateManager.getInstance(this).checkFirstRun(this, packageJson,
					new Callback<Void>() {
						@Override
						public void callback(Void model) {
							_loadUrl(bundle);
						}

					});
		}
	}

	/**
	 * Kept so onDestroy can take the WebView out of the layout before destroying it.
	 */
	LinearLayout linearLayout;

	@Override
	protected void initContentView() {
		linearLayout = new LinearLayout(this);
		setContentView(linearLayout);
		// mWebView is assigned only here, and every later method relies on it; the view fills the
		// whole layout.
		mWebView = new FastWebView(this);
		linearLayout.addView(mWebView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 加载统一入口地址
	 */
	private void _loadUrl(Bundle bundle) {
		// A null bundle becomes an empty one so processBundle can always add the app parameters.
		if (bundle == null) {
			bundle = new Bundle();
		}
		final Bundle tempBundle = bundle;
		processBundle(bundle);
		// The entry URL arrives through a callback; tempBundle, already filled by processBundle,
		// is combined with it by Utils.buildHyBirdUrl.
		UpdateManager.getInstance(this).getEntryUrl(packageJson,
				new Callback<String>() {
					@Override
					public void callback(String entryUrl) {
						String url = Utils.buildHyBirdUrl(entryUrl, tempBundle);
						mWebView.loadUrl(url);
					}
				});

	}

	/**
	 * 统一处理页面参数
	 */
	private void processBundle(Bundle bundle) {
		// These keys overwrite any values the caller put in the bundle under the same names.
		bundle.putString("origin", "app");
		bundle.putString("ref", getH5Channel());
		bundle.putString("h5cookieid", Utils.getDeviceID(this));
		// sessiontoken is added only for a logged-in user whose token is non-empty.
		if (User.getInstance().isLogin()
				&& !TextUtils.isEmpty(User.getInstance().getSessionToken())) {
			bundle.putString("sessiontoken", User.getInstance()
					.getSessionToken());
		}
		// Example: a bundle with orderId "123" leaves with both orderId and gorderId set to "123";
		// an empty or missing orderId adds nothing.
		String orderId = bundle.getString("orderId");
		if (!TextUtils.isEmpty(orderId)) {
			bundle.putString("gorderId", orderId);
		}
	}

	/**
	 * Module package description read in onCreate and shared by the bridge, the first-run and
	 * entry URL calls, and URL interception.
	 */
	private PackageJson packageJson;

	@Override
	public void onPageFinished(WebView view, String url) {
		// Pairs with the pre-KitKat setting in initWebView: image loading is turned on after the
		// first finished page and then stays on.
		if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
			mWebView.getSettings().setLoadsImagesAutomatically(true);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
		// Returning true keeps the WebView from loading the URL itself; the decision rests
		// entirely on UpdateManager.isIntercept for this module's package.
		return UpdateManager.getInstance(this).isIntercept(urlStr, packageJson);
	}

	@Override
	protected void onDestroy() {
		// resumeTimers acts on every WebView in the process, not only this one.
		mWebView.resumeTimers();
		mWebView.stopLoading();
		Log.i("TEST", "removeView");
		// The WebView leaves the layout before removeAllViews and destroy run.
		linearLayout.removeView(mWebView);
		mWebView.removeAllViews();
		mWebView.destroy();
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mWebView != null) {
			mWebView.destroy();
			Log.i("TEST", "onDetachedFromWindow");
		}
	}

	/**
	 * Sent to the page as the ref parameter by processBundle.
	 */
	public abstract String getH5Channel();

	/**
	 * 获取JsInteraction
	 */
	protected abstract BaseHybridJsInteraction getHyBirdJsInteraction(
			WebView mWebView, PackageJson packageJson);

	/**
	 * 获取模块名
	 */
	protected abstract String getModuleName();

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the WebView's back/forward history in the bundle that a recreated activity
		// receives in onCreate and that loadUrl restores.
		mWebView.saveState(outState);
	}

	@Override
	public void back() {
		// Back first walks the WebView history; only when there is none does the activity's own
		// back handling run.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			return;
		}
		super.back();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes select the bridge call: 4001 forwards the result data whatever the result
		// code, 2001 reports only a RESULT_OK outcome, 3001 reports success as a boolean, and
		// other codes are ignored.
		if (requestCode == 4001) {
			jsInteraction.onContractResult(data);
		} else if (requestCode == 2001) {
			if (resultCode == RESULT_OK) {
				jsInteraction.onLoginResult();
			}
		} else if (requestCode == 3001) {
			jsInteraction.onPayResult(resultCode == RESULT_OK);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// JavaScript is off while the activity is stopped and is switched back on in onResume,
		// which also runs after onCreate.
		mWebView.getSettings().setJavaScriptEnabled(false);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onResume() {
		super.onResume();
		mWebView.getSettings().setJavaScriptEnabled(true);
	}
}
