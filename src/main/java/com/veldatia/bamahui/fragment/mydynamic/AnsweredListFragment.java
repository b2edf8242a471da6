/*
 * A list fragment that inherits all behaviour from UnAnswerListFragment and changes only the type
 * code it reports, so it lists answered items.
 */
package com.veldatia.bamahui.fragment.mydynamic;

import android.os.Bundle;

import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.enumeration.answer.UserAnswerListType;

@ListViewConfig(showDivider = false)
public class AnsweredListFragment extends UnAnswerListFragment {

	/**
	 * Returns the parent type so callers can hold either list alike; the bundle becomes the
	 * fragment's arguments.
	 */
	public static UnAnswerListFragment getInstance(Bundle bundle) {
		AnsweredListFragment nsListFragment = new AnsweredListFragment();
		nsListFragment.setArguments(bundle);
		return nsListFragment;
	}

	@Override
	public String getType() {
		// Appending an empty string turns the enum's code into the String that getType returns.
		return UserAnswerListType.Answered.getCode() + "";
	}

}
