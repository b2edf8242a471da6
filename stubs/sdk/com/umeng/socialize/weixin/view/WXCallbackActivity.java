/*
 * Stand-in for the Umeng share SDK (not served by any registry): the screen that WeChat opens to
 * hand back a sign-in or share result. The stand-in answers by itself, so this screen has nothing
 * to pass on and closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
