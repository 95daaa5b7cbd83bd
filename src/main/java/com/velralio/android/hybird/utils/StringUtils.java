/*
 * Decides whether a JSON string sent by a page carries no data.
 */
package com.velralio.android.hybird.utils;

import android.text.TextUtils;

public class StringUtils {

	/**
	 * A JSON string from the page is empty when it is null, blank, "{}" or "null".
	 */
	public static boolean isEmptyJSONString(String json) {
		if (TextUtils.isEmpty(json)) {
			return true;
		}
		// Trimming makes "  {}  " count as empty, but "{ }" with an inner space does not, because
		// it is compared as text and never parsed.
		String trimmed = json.trim();
		return trimmed.length() == 0 || "{}".equals(trimmed) || "null".equals(trimmed);
	}
}
