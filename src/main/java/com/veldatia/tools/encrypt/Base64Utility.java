package com.veldatia.tools.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of the text's UTF-8 bytes, used for the passwords and search words sent to the server.
 */
public class Base64Utility {

	/**
	 * Standard alphabet with padding and no line breaks, e.g. "abc123" gives "YWJjMTIz".
	 */
	public static String encode(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
