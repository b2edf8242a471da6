/*
 * Stand-in for the Umeng share SDK (not served by any registry). Sign-in is a service that is not
 * rebuilt: no platform app or web page is opened; every platform answers at once, on the main
 * thread, for a local account of that platform, so that the app's own ThirdPartLogin request runs
 * with it. Written from the app's callers (LoginActivity and the share screens) only.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {

	/** action passed with a sign-in answer. */
	private static final int ACTION_AUTHORIZE = 0;
	/** action passed with a profile answer; LoginActivity.getQQInfo accepts only this one. */
	private static final int ACTION_GET_PROFILE = 2;

	private static UMShareAPI instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private UMShareAPI() {
	}

	/** One instance for the whole process, whatever the context. */
	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	/**
	 * Signs in with the platform: answers onComplete with the local account's ids ("uid" and
	 * "openid").
	 */
	public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		answer(platform, ACTION_AUTHORIZE, listener);
	}

	/**
	 * Reads the signed-in user's profile: answers onComplete with the ids plus the name and the
	 * avatar under the keys that each platform uses ("screen_name"/"profile_image_url" for Weibo
	 * and QQ, "nickname"/"headimgurl" for WeChat).
	 */
	public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		answer(platform, ACTION_GET_PROFILE, listener);
	}

	/** The stand-in opens no platform screen, so there is no result to take. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** Every platform counts as installed, so the app's share paths all run. */
	public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
		return true;
	}

	private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
		final Map<String, String> data = localAccount(platform);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, action, data);
			}
		});
	}

	/**
	 * The local account of a platform: its id comes from the platform name ("local_sina",
	 * "local_weixin", ...), its name from the platform's display name ("微信用户"); it has no
	 * avatar (empty URL).
	 */
	private static Map<String, String> localAccount(SHARE_MEDIA platform) {
		String uid = "local_" + platform.name().toLowerCase(Locale.US);
		String name = platform.getDisplayName() + "用户";
		Map<String, String> data = new HashMap<String, String>();
		data.put("uid", uid);
		data.put("openid", uid);
		data.put("screen_name", name);
		data.put("nickname", name);
		data.put("profile_image_url", "");
		data.put("headimgurl", "");
		return data;
	}
}
