/*
 * Declares the methods page scripts may call on the bridge that BaseWebViewActivity registers.
 * Most take the name of a JavaScript function as callback, which the implementation in
 * BaseHybridJsInteraction later calls with a JSON string result. For req, reqtype must be exactly
 * GET or POST, and accountLogin's options is JSON whose isOrderFillin flag is read.
 */
package com.velralio.android.hybird.web.interaction;

import android.webkit.JavascriptInterface;

public interface HyBridJsInteractionInter {
	@JavascriptInterface
	void accountLogin(String callback);
	@JavascriptInterface
	void accountLogin(String callback, String options);

	@JavascriptInterface
	void locationGet(String callback);

	/**
	 * 分享
	 * 
	 * @param title
	 * @param content
	 */
	@JavascriptInterface
	void share(String title, String content);

	@JavascriptInterface
	void accountGet(String callback);

	/**
	 * 关闭页面
	 * 
	 * @param callback
	 */
	@JavascriptInterface
	void closeH5Page(String callback);

	/**
	 * 支付
	 * 
	 * @param callback
	 */
	@JavascriptInterface
	void pay(String callback, String options);

	/**
	 * 获取手机
	 * 
	 * @param callback
	 */
	@JavascriptInterface
	void getTelephone(String callback);

	/**
	 * 跳转app原生页面
	 * 
	 * @param callback
	 * @param params
	 */
	@JavascriptInterface
	void appPage(String callback, String params);

	/**
	 * 更新
	 * 
	 * @param callback
	 */
	@JavascriptInterface
	void update(String callback, String options);

	/**
	 * 发送短信
	 * 
	 * @param callback
	 * @param param
	 */
	@JavascriptInterface
	void sendMessage(String callback, String param);

	/**
	 * 发送请求
	 * 
	 * @param callback
	 * @param path
	 *            请求路径
	 * @param dataJsonStr
	 *            请求参数
	 * @param reqtype
	 *            请求类型：GET、POST
	 */
	@JavascriptInterface
	void req(String callback, String path, String dataJsonStr, String reqtype);

	
}
