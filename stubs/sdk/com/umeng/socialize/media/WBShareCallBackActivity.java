/*
 * Stand-in for the Umeng share SDK (not served by any registry): the screen that Weibo opens to
 * hand back a share result. The stand-in's shares answer by themselves, so this screen has
 * nothing to pass on and closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
