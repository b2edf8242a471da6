package com.veldatia.bamahui.utils;

import android.app.Activity;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of a multi-step flow (creating an article or a question) so that the last step
 * can close them all at once.
 */
public class ActivityUtils {

	/**
	 * The screens of the running flow. The first step clears it and every step adds itself.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	/**
	 * Blocks the calling thread for the given milliseconds.
	 */
	public static void delay(long millis) {
		SystemClock.sleep(millis);
	}

	/**
	 * Finishes every screen of the flow and empties the list.
	 */
	public static void closeActivity() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
