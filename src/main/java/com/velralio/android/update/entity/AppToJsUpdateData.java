/*
 * Payload reporting an update's progress to the page, with progress text, success flag, level and
 * an AppToJsUpdateInfo; it has setters only.
 */
package com.velralio.android.update.entity;

public class AppToJsUpdateData {
	private String progress;
	private boolean success;
	private String level;
	private AppToJsUpdateInfo info;

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setInfo(AppToJsUpdateInfo info) {
		this.info = info;
	}
}
