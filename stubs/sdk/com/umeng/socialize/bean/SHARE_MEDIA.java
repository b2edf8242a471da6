/*
 * Stand-in for the Umeng share SDK (not served by any registry): the platforms that the app
 * shares to and signs in with. Written from the app's callers only.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA("新浪微博"),
	QQ("QQ"),
	WEIXIN("微信"),
	WEIXIN_CIRCLE("微信朋友圈");

	private final String displayName;

	SHARE_MEDIA(String displayName) {
		this.displayName = displayName;
	}

	/** The platform's name as shown to a person, used for the stand-in's local accounts. */
	public String getDisplayName() {
		return displayName;
	}
}
