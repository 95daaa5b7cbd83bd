/*
 * Holds the text that a share request carries, behind one getter and setter.
 */
package com.velralio.android.hybird.entity;

public class ShareContent {
	private String shareContent;

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
}
