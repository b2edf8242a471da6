package com.veldatia.bamahui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.message.MyMessageActivity;
import com.veldatia.bamahui.activity.personal.InviteActivity;
import com.veldatia.bamahui.enumeration.UserType;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.UserInfoResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.Observable;
import java.util.Observer;

/**
 * The personal tab. Logged out it shows only the login entry (ll_unlogin); logged in it shows the
 * user's photo, name, level, badge, plates and interests from the stored user info (ll_login).
 * The entries to the personal screens call MainActivity's to...Activity handlers from the layout;
 * the login entry, the message icon and the invite button are handled here. It follows UserManager,
 * so a login, a logout or fresh user info redraws it.
 */
public class LoginPersonalFragment extends UIAnnotationFragment implements View.OnClickListener, Observer {

	private View contentView;

	@FindViewById(R.id.ll_login)
	private View ll_login;
	@FindViewById(R.id.ll_unlogin)
	private View ll_unlogin;
	@FindViewById(R.id.tv_login)
	private TextView tv_login;
	@FindViewById(R.id.iv_photo)
	private ImageView iv_photo;
	@FindViewById(R.id.tv_usernmae)
	private TextView tv_usernmae;
	@FindViewById(R.id.tv_member_level)
	private TextView tv_member_level;
	@FindViewById(R.id.iv_user_flag)
	private ImageView iv_user_flag;
	@FindViewById(R.id.tv_locate_plates)
	private TextView tv_locate_plates;
	@FindViewById(R.id.tv_interest_label)
	private TextView tv_interest_label;
	@FindViewById(R.id.iv_personal_message)
	private View iv_personal_message;
	@FindViewById(R.id.btn_invite)
	private View btn_invite;

	@Override
	public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated once and reused when the tab's view is recreated.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_login_personal, null);
		}
		removeAllViewsInLayout(contentView);
		return contentView;
	}

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		setOnCilicks(this, tv_login, iv_personal_message, btn_invite);
		// Removed again in onDestroyView, so a recreated view registers once.
		UserManager.getInstance().addObserver(this);
		paddingData();
	}

	@Override
	public void onResume() {
		super.onResume();
		paddingData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		UserManager.getInstance().deleteObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		paddingData();
	}

	public void paddingData() {
		if (!UserManager.getInstance().isLogin()) {
			ll_login.setVisibility(View.GONE);
			ll_unlogin.setVisibility(View.VISIBLE);
			return;
		}
		ll_login.setVisibility(View.VISIBLE);
		ll_unlogin.setVisibility(View.GONE);

		UserInfoResult.UserInfo userInfo = UserManager.getInstance().getUserInfo();
		ImageLoaderUtility.displayPhotoAlways(userInfo.getImgURL(), iv_photo);
		tv_usernmae.setText(userInfo.getUserName());
		tv_member_level.setText(userInfo.getLevel());
		// Experts and hot parents get their badge; any other user none, also on a redraw.
		if (userInfo.getType() == UserType.Expert.getCode()) {
			iv_user_flag.setImageResource(R.drawable.ic_flag_expert);
		} else if (userInfo.getType() == UserType.HotUser.getCode()) {
			iv_user_flag.setImageResource(R.drawable.ic_flag_hot_user);
		} else {
			iv_user_flag.setImageDrawable(null);
		}
		tv_locate_plates.setText(getDisplayLabels(userInfo.getPartLabelName()));
		tv_interest_label.setText(getDisplayLabels(userInfo.getInterestLabelName()));
	}

	/**
	 * "a,b,c" gives "a b c"; a user without labels gets an empty line.
	 */
	private String getDisplayLabels(String labels) {
		return TextUtils.isEmpty(labels) ? "" : labels.replace(",", " ");
	}

	@Override
	public void onClick(View v) {
		// Logged out, every entry leads to the login screen.
		if (!UserManager.getInstance().isLogin()) {
			Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class).build();
			startActivity(intent);
			return;
		}
		switch (v.getId()) {
			case R.id.iv_personal_message: {
				Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MyMessageActivity.class).build();
				startActivity(intent);
				break;
			}
			case R.id.btn_invite: {
				Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(InviteActivity.class).build();
				startActivity(intent);
				break;
			}
			default:
				break;
		}
	}
}
