/*
 * Builds analytics event fields as string-keyed HashMaps for page opens, spot clicks, page actions
 * and home banner clicks. Every map gets a "status" entry from getUserStatus, which reads the User
 * singleton: 1 when logged in, 2 otherwise.
 */
package com.velralio.android.hybird.countly;

import android.content.Context;

import com.velralio.android.hybird.utils.Utils;
import com.velralio.myelong.usermanager.User;

import java.util.HashMap;

/**
 * 首页的countly统计逻辑，需要处理的统计在此写
 */
public class EventReportTools {
	
	/**
	 * 用于埋点统计，适合统计pageopen
	 * 
	 */
	public static void sendPageOpenEvent(String page, String channel, Context context) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("page", page);
		hashMap.put("ch", channel);
		// The channel id comes from the context through Utils, so this method needs a Context
		// while the other three do not.
		hashMap.put("channelId", Utils.getChannelID(context));
		// "appt" is a fixed string "3", while "status" is stored as an Integer.
		hashMap.put("appt", "3");
		hashMap.put("status", getUserStatus());
	}

	/**
	 * 用于埋点统计，适合page里spot的点击统计，如果spot的统计根据需要加入其他参数
	 * 
	 */
	public static void sendPageSpotEvent(String page, String clickSpot) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("page", page);
		hashMap.put("clickSpot", clickSpot);
		hashMap.put("status", getUserStatus());
	}

	/**
	 * 用于埋点统计，适合统计某个page的特定事件行为
	 */
	public static void sendPageInfoEvent(String pagename, String paramaction) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("action", paramaction);
		hashMap.put("page", pagename);
		hashMap.put("status", getUserStatus());
		// "ch" is fixed to "home" whatever pagename is passed.
		hashMap.put("ch", "home");
	}

	/**
	 * 用于首页广告统计
	 */
	public static void sendHomeBannerEvent(String bannerId, String url) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// Page and clickSpot are fixed, so only bannerId and bannerUrl differ between banner
		// events.
		hashMap.put("page", "homePage");
		hashMap.put("clickSpot", "adbanner");
		hashMap.put("bannerId", bannerId);
		hashMap.put("bannerUrl", url);
		hashMap.put("status", getUserStatus());
	}

    /**
     * 获取用户状态: 已登录为1，未登录为2
     */
    private static int getUserStatus() {
        return User.getInstance().isLogin() ? 1 : 2;
    }
    
}
