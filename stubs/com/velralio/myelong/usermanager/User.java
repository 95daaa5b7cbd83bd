package com.velralio.myelong.usermanager;

import android.content.Context;

/**
 * Stand-in for the host app's user store. The host keeps the logged-in user; here the user starts
 * logged out at every application start, and login is the host login screen's part.
 */
public class User {
	private static User sInstance = new User();

	private String sessionToken;
	private long cardNo;
	private String phoneNo;

	public static void init(Context context) {
		sInstance = new User();
	}

	public static User getInstance() {
		return sInstance;
	}

	public void login(String sessionToken, long cardNo, String phoneNo) {
		this.sessionToken = sessionToken;
		this.cardNo = cardNo;
		this.phoneNo = phoneNo;
	}

	public void logout() {
		login(null, 0, null);
	}

	public boolean isLogin() {
		return sessionToken != null;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public long getCardNo() {
		return cardNo;
	}

	public String getPhoneNo() {
		return phoneNo;
	}
}
