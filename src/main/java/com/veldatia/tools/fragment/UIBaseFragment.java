/*
 * Abstract support fragment whose onCreateView delegates view creation to onCreateViewSafe and
 * then runs the overridable initCtrolAndSkin hook on the result. onAttach keeps the host activity,
 * which the toast and activity-start helpers use; they do nothing while it is null.
 */
package com.veldatia.tools.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * (1)set the setOnCilicks method quickly. (2)Add skin mehod
 * */
public abstract class UIBaseFragment extends Fragment {

	public abstract View onCreateViewSafe(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState);

	protected FragmentActivity mActivity;

	protected Fragment mFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = onCreateViewSafe(inflater, container, savedInstanceState);
		initCtrolAndSkin(v);
		return v;
	}

	protected void initCtrolAndSkin(View v) {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is not a FragmentActivity.
		mActivity = (FragmentActivity) activity;
	}

	protected void showToast(String msg) {
		if (mActivity != null) {
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	protected void showToast(int msg) {
		if (mActivity != null) {
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	protected void startActivityFromFragment(Bundle bundle, Class tarActivity) {
		Intent intent = new Intent(mActivity, tarActivity);
		intent.putExtras(bundle);
		if (mActivity != null) {
			// A request code of -1 means no result is delivered back to this fragment.
			mActivity.startActivityFromFragment(this, intent, -1);
		}
	}

	/**
	 * Every view passed in must be non-null, or setOnClickListener throws.
	 */
	public void setOnCilicks(View.OnClickListener onClickListener, View... views) {
		for (View view : views) {
			view.setOnClickListener(onClickListener);
		}
	}

	public void removeAllViewsInLayout(View contentView) {
		if (contentView.getParent() != null) {
			ViewGroup p = (ViewGroup) contentView.getParent();
			if (p != null) {
				// This removes every child of the parent, siblings included, not just contentView.
				p.removeAllViewsInLayout();
			}
		}
	}

}
