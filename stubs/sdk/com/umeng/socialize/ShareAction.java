/*
 * Stand-in for the Umeng share SDK (not served by any registry). Sharing is a service that is not
 * rebuilt: share() sends nothing anywhere and reports success to the callback, on the main
 * thread, as a finished share would. Written from the app's callers (ShareContent and the share
 * screens) only.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

	private SHARE_MEDIA platform;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction withTitle(String title) {
		return this;
	}

	public ShareAction withText(String text) {
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		return this;
	}

	public ShareAction withMedia(UMImage media) {
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * Reports onResult for the chosen platform.
	 */
	public void share() {
		final UMShareListener listener = callback;
		final SHARE_MEDIA sharedTo = platform;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(sharedTo);
			}
		});
	}
}
