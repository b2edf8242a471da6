package com.veldatia.tools.string;

import android.text.TextUtils;

/**
 * String helpers; NSStringUtility extends it with the app's own ones.
 */
public class StringUtility {

	/**
	 * Drops the last character, used to cut the trailing comma off a joined list: "5,9," gives
	 * "5,9". Null and "" come back as "".
	 */
	public static String removeLastChar(String text) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		return text.substring(0, text.length() - 1);
	}
}
