package com.veldatia.tools.device;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class DeviceUtility {

	/**
	 * The screen size in pixels as a Rect from (0, 0), so width() and height() give the size.
	 */
	public static Rect getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
	}
}
