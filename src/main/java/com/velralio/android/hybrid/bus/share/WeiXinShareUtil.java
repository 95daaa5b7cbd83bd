/*
 * Sends text, or an image with text, straight to WeChat's friend or timeline share screen by
 * naming that screen's component in an ACTION_SEND intent. Because send names the component
 * directly, startActivity throws ActivityNotFoundException when the app or that screen is missing,
 * so isInstallWeiXinApp is the check to make before sharing. Image shares first write the bitmap
 * into the media store to get a content URI for EXTRA_STREAM.
 */
package com.velralio.android.hybrid.bus.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Shares to WeChat through its own share screens with plain intents, so no SDK key is needed.
 */
public class WeiXinShareUtil {
	private static final String PACKAGE = "com.tencent.mm";
	private static final String FRIEND_UI = "com.tencent.mm.ui.tools.ShareImgUI";
	private static final String FRIEND_CIRCLE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

	public static boolean isInstallWeiXinApp(Context context) {
		try {
			// Asking for the package's info is the presence test: it throws NameNotFoundException
			// only when the package is not installed.
			context.getPackageManager().getPackageInfo(PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * type 0 shares to a friend, 1 to the friend circle.
	 */
	public static void shareTextToWeiXin(Context context, String text, int type) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// Any type other than 1, bad values included, goes to the friend screen.
		send(context, intent, type == 1 ? FRIEND_CIRCLE_UI : FRIEND_UI);
	}

	public static void shareHongbaoToWeixinFriend(Context context, Bitmap bitmap, String text) {
		shareImage(context, bitmap, text, FRIEND_UI);
	}

	public static void shareHongbaoToWeiXinFriendCircle(Context context, Bitmap bitmap, String text) {
		shareImage(context, bitmap, text, FRIEND_CIRCLE_UI);
	}

	/**
	 * The bitmap reaches WeChat through the media store, with the text beside it.
	 */
	private static void shareImage(Context context, Bitmap bitmap, String text, String ui) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (bitmap != null) {
			// Every share adds a new gallery entry titled "hongbao" with the text as its
			// description; insertImage returns null on failure, and the intent then goes out with
			// the text alone.
			String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "hongbao", text);
			if (uri != null) {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
			}
		}
		send(context, intent, ui);
	}

	private static void send(Context context, Intent intent, String ui) {
		intent.setComponent(new ComponentName(PACKAGE, ui));
		// NEW_TASK lets a context that is not an activity, such as the application, start the
		// share screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
