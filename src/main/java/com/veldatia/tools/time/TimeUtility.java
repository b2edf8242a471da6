package com.veldatia.tools.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtility {

	/**
	 * The current local time as "yyyy-MM-dd HH:mm:ss", e.g. "2016-05-04 09:03:07". The lists
	 * send it as beginTime so that later pages stay anchored to the first load.
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
