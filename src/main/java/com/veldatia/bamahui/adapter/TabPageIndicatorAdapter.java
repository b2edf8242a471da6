/*
 * Serves a fixed list of fragments to a pager, one page per fragment, with each tab's title taken
 * from the array at the same index.
 */
package com.veldatia.bamahui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with a title each; titles[i] belongs to fragments.get(i).
 */
public class TabPageIndicatorAdapter extends FragmentPagerAdapter {

	private String[] titles;

	private List<Fragment> fragments;

	public TabPageIndicatorAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		// The page count follows the fragment list. titles needs at least that many entries, or
		// getPageTitle throws for the extra pages.
		return fragments.size();
	}
}
