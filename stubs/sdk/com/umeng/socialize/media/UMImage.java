/*
 * Stand-in for the Umeng share SDK (not served by any registry): the picture attached to a share,
 * here a drawable resource. Written from the app's callers only.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, int resId) {
	}
}
