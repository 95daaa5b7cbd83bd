/*
 * Result that the app hands back to the page's script, made of an error flag and a message, each
 * read and set through plain accessors.
 */
package com.velralio.android.hybird.entity;

public class AppToJsResult {
	/**
	 * 0 for success, 1 for failure
	 */
	private int error;
	private String msg;

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
