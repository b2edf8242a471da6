/*
 * Shows the user's own invite code and lets them share an app link. onCreate displays the
 * recommended code from the cached user info and calls getShareURL("0", ShareType.APP). share()
 * then builds a share popup whose title starts with the user's name and whose link is shareURL.
 * Results from the share screens come back through onActivityResult and are passed on to
 * UMShareAPI.
 */
package com.veldatia.bamahui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.beans.ShareContent;
import com.veldatia.bamahui.enumeration.ShareType;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.popupwindow.UISharePopupWindow;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.umeng.socialize.UMShareAPI;

@SetContentView(value = R.layout.activity_my_invite_code, description = "我的邀请码", supportShare = true)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class MyInviteCodeActivity extends UIAnnotationActivity
{

	@FindViewById(R.id.tv_code)
	private TextView tv_code;

	/**
	 * The share button is drawn as a transparent fill with a 1-pixel orange border and corners of
	 * radius 5.
	 */
	@FindViewById(value = R.id.btn_share, solidRColor = R.color.transparent, strokeRColor = R.color.border_color_orange, cornerRadius = 5, strokeWidth = 1, redraw = true)
	private Button btn_share;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView();

		// Read from the cached user info, so the screen needs a signed-in user whose info has
		// already been loaded.
		tv_code.setText(UserManager.getInstance().getUserInfo().getRecommendedCode());

		// Fetches the link that share() uses; a tap before this completes shares whatever shareURL
		// holds at that moment.
		getShareURL("0", ShareType.APP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * 将回调结果交给 UMShareAPI 的单例处理
		 */
		UMShareAPI.get(MyInviteCodeActivity.this).onActivityResult(requestCode, resultCode, data);
	}

	public void share(View view)
	{
		// The title is the user name followed by 邀你来 ("invites you to come"); the content argument
		// is empty.
		String shareTitle = UserManager.getInstance().getUserInfo().getUserName() + "邀你来";
		ShareContent shareContent = new ShareContent("", shareTitle, shareURL, ShareType.APP);
		UISharePopupWindow sharePopupWindow = new UISharePopupWindow(mActivity, shareContent);
		sharePopupWindow.show();
	}
}
