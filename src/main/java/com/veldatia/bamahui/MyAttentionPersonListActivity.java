/*
 * Shows the user's followed people by hosting a MyAttentionPersonListFragment.
 */
package com.veldatia.bamahui;

import android.os.Bundle;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.fragment.MyAttentionPersonListFragment;
import com.veldatia.tools.annotation.SetContentView;

@SetContentView(R.layout.activity_my_attention_person_list)
public class MyAttentionPersonListActivity extends UIAnnotationActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView();

		MyAttentionPersonListFragment fragment = new MyAttentionPersonListFragment();
		// Type 1 selects which person list the fragment loads; it is set before initFragment so
		// the first load already uses it.
		fragment.setType(1);

		initFragment(fragment);

	}
}
