package com.dp.android.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.activity.others.LoginActivity;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.BDLocationManager;

import java.util.HashMap;

/**
 * Stand-in for the host app's JavaScript bridge. It starts the host's login screen for result
 * 2001 and the pay screen registered for the page's bizType for result 3001, and answers the page
 * through callbackJs. The host's native pages (appPage) are not part of this stand-in.
 */
public class MyElongJsInteraction {
	public static final int REQUEST_LOGIN = 2001;
	public static final int REQUEST_PAY = 3001;

	private static final HashMap<Integer, String> PAY_ACTIVITIES = new HashMap<Integer, String>();

	private final Activity mActivity;
	private final WebView mWebView;
	/** The callback of the last call that waits for a screen's result. */
	private String mCallback;

	public MyElongJsInteraction(Activity activity, WebView webView) {
		mActivity = activity;
		mWebView = webView;
	}

	public static void setPayActivity(int bizType, String className) {
		PAY_ACTIVITIES.put(bizType, className);
	}

	public void accountLogin(String callback) {
		accountLogin(callback, false);
	}

	public void accountLogin(String callback, boolean isOrderFillin) {
		mCallback = callback;
		if (User.getInstance().isLogin()) {
			onLoginResult();
			return;
		}
		Intent intent = new Intent(mActivity, LoginActivity.class);
		intent.putExtra("isOrderFillin", isOrderFillin);
		mActivity.startActivityForResult(intent, REQUEST_LOGIN);
	}

	public void onLoginResult() {
		accountGet(mCallback);
	}

	public void accountGet(String callback) {
		User user = User.getInstance();
		JSONObject account = new JSONObject();
		account.put("isLogin", user.isLogin());
		account.put("sessionToken", user.getSessionToken());
		account.put("cardNo", user.getCardNo());
		account.put("phoneNo", user.getPhoneNo());
		callbackJs(callback, account.toJSONString());
	}

	public void locationGet(String callback) {
		BDLocationManager location = BDLocationManager.getInstance();
		JSONObject json = new JSONObject();
		json.put("error", location.isLocateSuccess() ? 0 : 1);
		if (location.isLocateSuccess()) {
			json.put("latitude", location.mCurrentLocation.getLatitude());
			json.put("longitude", location.mCurrentLocation.getLongitude());
			json.put("cityName", location.mCityName);
			json.put("addressName", location.mAddressName);
		}
		callbackJs(callback, json.toJSONString());
	}

	public void getTelephone(String callback) {
		JSONObject json = new JSONObject();
		json.put("telephone", User.getInstance().getPhoneNo());
		callbackJs(callback, json.toJSONString());
	}

	public void closeH5Page(String callback) {
		mActivity.finish();
	}

	public void appPage(String callback, String params) {
	}

	/**
	 * The page's pay option is handed to the pay screen as the "option" extra.
	 */
	public void pay(String callback, String option) {
		mCallback = callback;
		String className = PAY_ACTIVITIES.get(JSON.parseObject(option).getIntValue("bizType"));
		Intent intent = new Intent().setClassName(mActivity, className);
		intent.putExtra("option", option);
		mActivity.startActivityForResult(intent, REQUEST_PAY);
	}

	public void onPayResult(boolean paySuccess) {
		callbackJs(mCallback, "{\"error\":" + (paySuccess ? 0 : 1) + "}");
	}

	public void onContractResult(Intent data) {
		JSONObject json = new JSONObject();
		json.put("error", data == null ? 1 : 0);
		if (data != null && data.getExtras() != null) {
			for (String key : data.getExtras().keySet()) {
				json.put(key, data.getExtras().get(key));
			}
		}
		callbackJs(mCallback, json.toJSONString());
	}

	public void callbackJs(String callback, String resultJson) {
		mWebView.loadUrl("javascript:" + callback + "('" + resultJson + "')");
	}
}
