/*
 * Stand-in for the Umeng share SDK (not served by any registry): the callback of sign-in
 * (UMShareAPI.doOauthVerify) and of the profile request (UMShareAPI.getPlatformInfo). action
 * tells which of the two answers. Written from the app's callers only.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

	void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

	void onError(SHARE_MEDIA platform, int action, Throwable t);

	void onCancel(SHARE_MEDIA platform, int action);
}
