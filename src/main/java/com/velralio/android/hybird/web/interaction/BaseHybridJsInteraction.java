/*
 * Bridge object that page JavaScript calls through its @JavascriptInterface methods. Those calls
 * arrive on a WebView background thread, so each one is re-posted with runOnUiThread and then
 * either delegated to MyElongJsInteraction or handled here: update asks UpdateManager, req runs an
 * HTTP call with AsyncHttpClient and sendMessage opens an SMS composer. Results go back to the
 * page by calling the JavaScript function whose name came in as callback, with a JSON string
 * argument. The on...Result methods are called from BaseWebViewActivity.onActivityResult and are
 * posted to the WebView's queue.
 */
package com.velralio.android.hybird.web.interaction;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.HttpsHelper;
import com.dp.android.web.MyElongJsInteraction;
import com.velralio.android.hybird.entity.AppToJsResponse;
import com.velralio.android.hybird.entity.AppToJsResult;
import com.velralio.android.hybird.utils.StringUtils;
import com.velralio.android.hybird.utils.Utils;
import com.velralio.android.hybird.web.activity.BaseWebViewActivity;
import com.velralio.android.update.callback.Callback;
import com.velralio.android.update.core.UpdateManager;
import com.velralio.android.update.entity.AppToJsUpdateEntity;
import com.velralio.android.update.entity.PackageJson;
import com.velralio.myelong.usermanager.User;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public abstract class BaseHybridJsInteraction implements
		HyBridJsInteractionInter {
	protected BaseWebViewActivity mActivity;
	protected WebView mWebView;
	protected PackageJson mDefaultPackageJson;
	/**
	 * Handles most bridge calls and all activity results; the constructor creates it from the same
	 * activity and WebView.
	 */
	protected MyElongJsInteraction mInteraction;

	public BaseHybridJsInteraction(BaseWebViewActivity activity,
			WebView webView, PackageJson defaultPackageJson) {
		super();
		this.mActivity = activity;
		this.mWebView = webView;
		this.mDefaultPackageJson = defaultPackageJson;
		mInteraction = new MyElongJsInteraction(activity, webView);
	}

	@JavascriptInterface
	public void accountLogin(final String callback) {
		// Bridge methods are not called on the UI thread, so the work is moved there; the same
		// pattern repeats in the methods below.
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mInteraction.accountLogin(callback);
			}
		});
	}

	@JavascriptInterface
	public void accountLogin(final String callback, final String param) {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Nothing happens when param is an empty JSON string, and a parse failure is
				// printed without starting a login; isOrderFillin is false when the key is absent.
				if (!StringUtils.isEmptyJSONString(param)) {
					try {
						JSONObject jo = (JSONObject) JSONObject.parse(param);
						boolean isOrderFillin = jo.getBooleanValue("isOrderFillin");
						mInteraction.accountLogin(callback, isOrderFillin);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@JavascriptInterface
	public void locationGet(final String callback) {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mInteraction.locationGet(callback);
			}
		});
	}

	@JavascriptInterface
	public void share(final String title,final String content) {
	}

	@JavascriptInterface
	public void accountGet(final String callback) {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mInteraction.accountGet(callback);
			}
		});

	}

	@JavascriptInterface
	public void closeH5Page(final String callback) {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mInteraction.closeH5Page(callback);
			}
		});
	}

	@JavascriptInterface
	public void pay(String callback, String options) {
	}

	@JavascriptInterface
	public void getTelephone(final String callback) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mInteraction.getTelephone(callback);
			}
		});
	}

	@JavascriptInterface
	public void appPage(final String callback, final String params) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mInteraction.appPage(callback, params);
			}
		});
	}

	@JavascriptInterface
	public void update(final String callback, final String moduleNameJson) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checks for updates against the package the activity was created with; the result
				// entity is serialized with Gson and passed to the page's callback.
				UpdateManager.getInstance(mActivity).update(
						mDefaultPackageJson,
						new Callback<AppToJsUpdateEntity>() {
							@Override
							public void callback(AppToJsUpdateEntity result) {
								String resultJson = new Gson().toJson(result);
								callbackJs(callback, resultJson);
							}
						});

			}
		});

	}

	@JavascriptInterface
	public void sendMessage(final String callback, final String param) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_sendMessage(callback, param);
			}
		});
	}

	@JavascriptInterface
	public void req(final String callback, final String path,
			final String dataJsonStr, final String reqtype) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_req(callback, path, dataJsonStr, reqtype);
			}
		});
	}

	private void _req(final String callback, final String path,
			final String dataJsonStr, final String reqtype) {
		if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(reqtype)) {
			// Every "||" in path is removed, so "a||b" becomes "ab"; the trimmed path is used for
			// both the interception check and the request.
			String trimPath = path.replace("||", "");
			RequestParams params = Utils.getRequestParamsForJson(dataJsonStr);
			AsyncHttpClient httpClient = new AsyncHttpClient();
			// The session cookie is attached only for a logged-in user and only when isIntercept
			// returns false for the trimmed path.
			if (User.getInstance().isLogin()
					&& !UpdateManager.getInstance(mActivity).isIntercept(trimPath, mDefaultPackageJson)) {
				httpClient.addHeader(
						"Cookie",
						"SessionToken="
								+ User.getInstance().getSessionToken());
			}
			httpClient.setSSLSocketFactory(HttpsHelper.getHttpClientSSlFactory());
			httpClient.addHeader("Accept", "application/json");
			// reqtype must match "GET" or "POST" exactly, case included; any other value sends
			// nothing and the callback is never called, as also happens when path or reqtype is
			// empty.
			if ("GET".equals(reqtype)) {
				doGet(httpClient, callback, trimPath, params);
			} else if ("POST".equals(reqtype)) {
				doPost(httpClient, callback, trimPath, params);
			}
		}
	}

	private void doPost(AsyncHttpClient httpClient, final String callback,
			String path, final RequestParams params) {
		// Both outcomes reach the page: success wraps the body through getResponse, and failure
		// sends the error envelope from getResponse(null).
		httpClient.post(path, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String responseStr) {
				String result = getResponse(responseStr);
				callbackJs(callback, result);
			}

			@Override
			public void onFailure(Throwable e) {
				String resp = getResponse(null);
				callbackJs(callback, resp);
			}
		});
	}

	private void doGet(AsyncHttpClient httpClient, final String callback,
			String path, final RequestParams params) {
		// Same flow as doPost, using a GET request.
		httpClient.get(path, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String responseStr) {
				String result = getResponse(responseStr);
				callbackJs(callback, result);
			}

			@Override
			public void onFailure(Throwable e) {
				String resp = getResponse(null);
				callbackJs(callback, resp);
			}
		});
	}

	/**
	 * Builds the JSON argument for req callbacks. A non-empty body is wrapped in # marks so the
	 * quote-and-mark pairs can be cut out after Gson serialization: body [1,2] gives
	 * {"error":0,"data":"#[1,2]#"}, then {"error":0,"data":[1,2]}. An empty or null body gives
	 * error 1 with msg, and because Gson skips null fields by default no data key appears.
	 */
	private String getResponse(String responseStr) {
		AppToJsResponse response = null;
		if (!TextUtils.isEmpty(responseStr)) {
			String data = "#" + responseStr + "#";
			response = new AppToJsResponse();
			response.error = 0;
			response.data = data;
		} else {
			response = new AppToJsResponse();
			response.error = 1;
			response.msg = "网络繁忙";
		}
		String resp = new Gson().toJson(response);
		// 去掉data两侧的引号，使其作为原始JSON嵌入
		if (resp.contains("data")) {
			resp = resp.replaceFirst("\"#", "").replace("#\"", "");
		}
		return resp;
	}

	private void _sendMessage(String callback, String param) {
		// An empty param produces no callback at all; otherwise the finally block always calls
		// back, with error 0 after the SMS composer starts and error 1 if parsing or starting the
		// activity throws.
		if (!TextUtils.isEmpty(param)) {
			AppToJsResult result = new AppToJsResult();
			try {
				JSONObject json = (JSONObject) JSONObject.parse(param);
				String message = json.getString("message");
				String phoneNum = json.getString("phoneNum");
				// The smsto URI addresses the message to phoneNum, and sms_body prefills it with
				// message.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNum));
				intent.putExtra("sms_body", message);
				mActivity.startActivity(intent);
				result.setError(0);
				result.setMsg(null);
			} catch (Exception e) {
				result.setError(1);
				result.setMsg("unreadable");
			} finally {
				String callbackParams = JSON.toJSONString(result);
				// Unlike callbackJs, this result always goes through loadUrl, whatever the Android
				// version.
				mWebView.loadUrl("javascript:" + callback + "('" + callbackParams + "')");
			}
		}
	}

	public final void onPayResult(final boolean paySucess) {
		// Posted to the WebView's queue so the bridge runs on the UI thread after the activity
		// result.
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mInteraction.onPayResult(paySucess);
			}
		});
	}

	public final void onContractResult(final Intent data) {
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mInteraction.onContractResult(data);
			}
		});
	}

	public final void onLoginResult() {
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mInteraction.onLoginResult();
			}
		});
	}
	
	/**
	 * Builds callback('json') with the JSON inside single quotes; on KitKat and later it runs
	 * through evaluateJavascript, and earlier versions go through MyElongJsInteraction.callbackJs.
	 */
	private void callbackJs(final String callback,final String resulstJson) {
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				String call = "javascript:" + callback + "('" + resulstJson + "')";
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					mWebView.evaluateJavascript(call, null);
				} else {
					mInteraction.callbackJs(callback,resulstJson);
				}
			}
		});
	}

}
