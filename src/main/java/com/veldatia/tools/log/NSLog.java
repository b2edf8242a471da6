package com.veldatia.tools.log;

import android.util.Log;

/**
 * Debug log of the app, written through android.util.Log under the tag "NSLog". It is quiet
 * unless debug logging is switched on for that tag (Log.isLoggable, e.g.
 * "adb shell setprop log.tag.NSLog DEBUG").
 */
public class NSLog {

	public static final String TAG = "NSLog";

	public static void d(String msg) {
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			// Log.d rejects a null message, so null is written as text.
			Log.d(TAG, String.valueOf(msg));
		}
	}
}
