/*
 * Personal page for a visitor who is not logged in. Its three buttons and the login text share one
 * click handler. Whichever control is tapped, the handler opens LoginActivity when UserManager
 * reports no login, and does nothing otherwise.
 */
package com.veldatia.bamahui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.builder.NSIntentBuilder;

public class UnLoginPersonalFragment extends UIAnnotationFragment implements
		View.OnClickListener {
	private View contentView;
	@FindViewById(R.id.btn_my_purchases)
	private Button btn_my_purchases;
	@FindViewById(R.id.btn_my_dynamic)
	private Button btn_my_dynamic;
	@FindViewById(R.id.btn_my_home_page)
	private Button btn_my_home_page;
	@FindViewById(R.id.tv_login)
	private TextView tv_login;

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (contentView == null) {
			// Inflated with a null parent, so the root's layout params are not resolved against
			// any container.
			contentView = inflater.inflate(R.layout.fragment_unlogin_personal,
					null);
		}
		removeAllViewsInLayout(contentView);
		return contentView;
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		btn_my_purchases.setOnClickListener(this);
		btn_my_dynamic.setOnClickListener(this);
		btn_my_home_page.setOnClickListener(this);
		tv_login.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The tapped view is not inspected, so every control behaves the same.
		if (!UserManager.getInstance().isLogin()) {
			Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(
					LoginActivity.class).build();
			startActivity(intent);
		}
	}
}
