/*
 * Holds an update's time and its new and old version strings, through setters only.
 */
package com.velralio.android.update.entity;

public class AppToJsUpdateInfo {
	private String time;
	private String newVersion;
	private String oldVersion;

	public void setTime(String time) {
		this.time = time;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public void setOldVersion(String oldVersion) {
		this.oldVersion = oldVersion;
	}
}
