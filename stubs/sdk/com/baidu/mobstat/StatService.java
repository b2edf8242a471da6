/*
 * Stand-in for the Baidu mobile statistics SDK (not served by any registry). Statistics is a
 * service that is not rebuilt: every call does nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void onPageStart(Context context, String pageName) {
	}

	public static void onPageEnd(Context context, String pageName) {
	}
}
