/*
 * Result envelope that getResponse in BaseHybridJsInteraction fills and serializes with Gson
 * before passing it to page scripts.
 */
package com.velralio.android.hybird.entity;

public class AppToJsResponse {
	/**
	 * "error":"值为0时表示成功，1时表示失败"
	 */
	public int error;
	/**
	 * "msg":"如果失败可以在此返回错误信息"
	 */
	public String msg;
	/**
	 * "data":"通用接口请求返回的数据，此数据不用额外解析"
	 */
	public String data;

}
