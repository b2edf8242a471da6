/*
 * Sets the layout and hosts a MyAttentionPersonListFragment configured with type 2 through
 * initFragment.
 */
package com.veldatia.bamahui;

import android.os.Bundle;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.fragment.MyAttentionPersonListFragment;
import com.veldatia.tools.annotation.SetContentView;

@SetContentView(R.layout.activity_attention_me_list)
public class AttentionMeListActivity extends UIAnnotationActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		MyAttentionPersonListFragment fragment = new MyAttentionPersonListFragment();
		fragment.setType(2);
		initFragment(fragment);
	}

}
