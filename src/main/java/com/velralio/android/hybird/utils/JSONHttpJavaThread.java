/*
 * Sends one JSON request over HttpURLConnection and reports only failures: the response body is
 * never read, and a success gives no callback at all. The constructor saves the target, the JSON
 * and the listener, then starts the thread, so run works only on state fixed before it began. A
 * failure is either an IOException from connecting or writing, or a status other than 200 that is
 * turned into one, and both reach the same catch.
 */
package com.velralio.android.hybird.utils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hybird.interfaces.OnNetworkErrorListener;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one JSON request to url + action on its own thread, started by the constructor: the JSON
 * is the body of a POST, or the "req" parameter of a GET. A failure is told to the listener, if
 * any, with the request's key.
 */
public class JSONHttpJavaThread extends Thread {
	public static final String TAG = "JSONHttpJavaThread";

	public enum Method {
		GET, POST
	}

	private final int key;
	private final String url;
	private final JSONObject json;
	private final OnNetworkErrorListener listener;
	private final Method method;

	public JSONHttpJavaThread(int key, String url, String action, JSONObject json,
			OnNetworkErrorListener listener, Method method) {
		this.key = key;
		this.url = url + action;
		this.json = json;
		this.listener = listener;
		this.method = method;
		// The thread starts as soon as it is built, so callers must not call start again, or
		// Thread throws IllegalThreadStateException.
		start();
	}

	@Override
	public void run() {
		try {
			String body = json.toJSONString();
			String target = method == Method.GET ? url + "?req=" + URLEncoder.encode(body, "UTF-8") : url;
			HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
			if (method == Method.POST) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// getResponseCode sends the request and waits for the status line; the connection is
			// dropped right after it without reading any body.
			int code = connection.getResponseCode();
			connection.disconnect();
			// Any other status, 204 and redirects included, is treated as a failure and goes
			// through the catch below.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
		} catch (IOException e) {
			Debug.u(TAG, url + " failed: " + e);
			if (listener != null) {
				listener.onNetWorkError(key, e);
			}
		}
	}
}
