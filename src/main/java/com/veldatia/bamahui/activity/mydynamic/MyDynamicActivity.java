/*
 * Menu screen for the user's own activity. After setting up the title bar it offers three
 * navigation methods, which open the track, attention and collection screens.
 */
package com.veldatia.bamahui.activity.mydynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.builder.NSIntentBuilder;

/**
 * 我的动态
 * 
 */
@SetContentView(value = R.layout.activity_my_dynamic, description = "我的动态")
public class MyDynamicActivity extends UIAnnotationActivity {
	@FindViewById(R.id.tb_content)
	public UITitleBar tb_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		tb_content.init();
	}

	/**
	 * Each navigation method takes the clicked View, the signature a layout onClick attribute
	 * requires. Each builds an intent with no extras, so the target screens start from their
	 * defaults.
	 */
	public void toTrackActivity(View view) {
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(
				MyTrackActivity.class).build();
		startActivity(intent);
	}

	public void toMyAttentionActivity(View view) {
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(
				MyAttentionActivity.class).build();
		startActivity(intent);
	}

	public void toMyCollectActivity(View view) {
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(
				MyCollectActivity.class).build();
		startActivity(intent);
	}
}
