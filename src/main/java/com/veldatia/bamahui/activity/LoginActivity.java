/*
 * Drives a login screen with two routes: a mobile and password form posted to
 * HttpAddress.URL_LOGIN, and third-party sign-in through UMShareAPI for the SINA, QQ and WEIXIN
 * platforms. The third-party route authorizes first, then reads the platform profile, then posts
 * it to HttpAddress.URL_THIRD_PART_LOGIN through authLogin. Text watchers on both fields keep the
 * login button's selected state and click listener in step with whether both fields are non-empty.
 * A reply that passes VerifyManager goes to loginFinish, which stores the user ID in UserManager,
 * finishes the screen and calls getUserInfo. A third-party status code of 2 instead stores the ID
 * and opens RegisterThreeActivity.
 */
package com.veldatia.bamahui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.forgetpwd.ForgetPassWordOneActivity;
import com.veldatia.bamahui.activity.register.RegisterOneActivity;
import com.veldatia.bamahui.activity.register.RegisterThreeActivity;
import com.veldatia.bamahui.enumeration.ThirdPartyType;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.LoginResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UISpecialTitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.tools.encrypt.Base64Utility;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SetContentView(description = "登录", value = R.layout.activity_login)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class LoginActivity extends UIInheritAnnotationActivity implements TextWatcher {

	@FindViewById(R.id.stb_content)
	public UISpecialTitleBar stb_content;
	
	@FindViewById(R.id.et_mobile)
	public EditText et_mobile;
	
	@FindViewById(R.id.et_password)
	public EditText et_password;
	
	@FindViewById(R.id.btn_login)
	public Button btn_login;

	@FindViewById(R.id.tv_content)
	public TextView tv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();

		// Must be set before any platform login runs, since every doOauthVerify, getPlatformInfo
		// and onActivityResult call goes through this field.
		mShareAPI = UMShareAPI.get(this);

		stb_content.init(getLable(), UISpecialTitleBar.Style.NORMAL);
		// Both fields share this activity as their watcher, so an edit in either one re-evaluates
		// the button.
		et_mobile.addTextChangedListener(this);
		et_password.addTextChangedListener(this);

		configshare();
	}

	/**
	 * The progress dialog is shown once the request is queued and dismissed by both the success
	 * and the failure callback; only replies accepted by VerifyManager.verifyResponseCode reach
	 * loginFinish.
	 */
	public void login(final String mobile, final String password) {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("mobile", mobile);
		// The password is sent Base64-encoded, while the mobile number is sent as typed.
		params.put("password", Base64Utility.encode(password));

		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_LOGIN, params,
				new NSVolleyResponseContent() {
					@Override
					public void responseSuccess(String result) {
						dismissUIProgressDialog();
						if (VerifyManager.verifyResponseCode(result)) {
							loginFinish(result);
						}
					}

					@Override
					public void responseFail() {
						dismissUIProgressDialog();
					}
				});

		requestQueue.add(request);

		showUIProgressDialog();
	}

	/**
	 * Shared by the password login, authLogin, testLogin and mHandler for every accepted reply
	 * that is not status 2. finish() only schedules closing, so getUserInfo still runs afterwards
	 * on this activity.
	 */
	public void loginFinish(String result) {
		LoginResult loginResult = NSGsonUtility.resultToBean(result, LoginResult.class);
		UserManager.getInstance().setUserID(loginResult.getUserID());
		finish();

		getUserInfo();
	}

	/**
	 * The trimmed values are captured when the text changes, and the click listener closes over
	 * them, so a new listener is built on every edit. Example: a mobile number with an empty
	 * password makes the button unselected and removes its listener.
	 */
	public void updateLoginButtonState() {
		final String mobile = et_mobile.getText().toString().trim();
		final String password = et_password.getText().toString().trim();

		if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
			btn_login.setSelected(false);
			// With no listener, taps on the button do nothing while either field is blank.
			btn_login.setOnClickListener(null);
		} else {
			btn_login.setSelected(true);
			btn_login.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Non-empty fields are still not enough: the mobile number and the password
					// must also pass VerifyManager's format checks before any request is sent.
					if (VerifyManager.verifyMobile(mobile) && VerifyManager.verifyPassWord(password)) {
						login(mobile, password);
					}
				}
			});
		}
	}

	public void register(View view) {
	}

	public void forgetPassword(View view) {
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(ForgetPassWordOneActivity.class)
				.build();
		startActivity(intent);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only this callback does work, after the edit has been applied, so getText() already
		// holds the new value.
		updateLoginButtonState();
	}

	public void toRegisterOneActivity(View view) {
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(RegisterOneActivity.class)
				.build();
		startActivity(intent);
	}

	public UMShareAPI mShareAPI;

	/**
	 * Authorizes with the SINA platform and passes its "uid" to getWeiBoInfo; a missing uid ends
	 * the flow without any message.
	 */
	public void weiboLogin(View view) {
		mShareAPI.doOauthVerify(mActivity, SHARE_MEDIA.SINA, new UMAuthListener() {

			@Override
			public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
			}

			@Override
			public void onComplete(SHARE_MEDIA arg0, int arg1, Map<String, String> data) {
				if (data != null && !TextUtils.isEmpty(data.get("uid"))) {
					getWeiBoInfo(data.get("uid"));
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA arg0, int arg1) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Hands activity results to UMShareAPI so that the authorization screens opened by
		// doOauthVerify can report back to their listeners.
		mShareAPI.onActivityResult(requestCode, resultCode, data);

	}

	public void qqLogin(View view) {
		mShareAPI.doOauthVerify(mActivity, SHARE_MEDIA.QQ, new UMAuthListener() {

			@Override
			public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
			}

			@Override
			public void onComplete(SHARE_MEDIA arg0, int arg1, Map<String, String> data) {
				// The QQ open ID is read from the "uid" entry of the authorization data.
				final String openID = data != null ? data.get("uid") : null;
				if (data != null && !TextUtils.isEmpty(openID)) {
					getQQInfo(openID);
				} else {
					// Unlike the SINA flow, an empty or missing uid here shows a short toast.
					Toast.makeText(mActivity, "授权失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA arg0, int arg1) {

			}
		});
	}

	/**
	 * ConcurrentHashMap rejects null values, so a null imgURL is replaced with an empty string.
	 * Every caller shown checks openID and nickName before calling. The platform type is sent as
	 * its numeric code written as a decimal string.
	 */
	public void authLogin(String openID, String imgURL, String nickName, ThirdPartyType type) {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userOpenID", openID);
		params.put("type", type.getCode() + "");
		if (imgURL == null) {
			params.put("imgURL", "");
		} else {
			params.put("imgURL", imgURL);
		}
		params.put("nickName", nickName);

		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_THIRD_PART_LOGIN, params,
				new NSVolleyResponseContent() {
					@Override
					public void responseSuccess(String result) {
						// A status code of 2 stores the returned user ID and opens
						// RegisterThreeActivity instead of finishing the login; the screen stays
						// open behind it.
						if (NSGsonUtility.getStatuCode(result) == 2) {
							LoginResult loginResult = NSGsonUtility.resultToBean(result, LoginResult.class);
							if (loginResult != null) {
								UserManager.getInstance().setUserID(loginResult.getUserID());
								Intent intent = new NSIntentBuilder(mActivity)
										.setIntentActivity(RegisterThreeActivity.class).build();
								startActivity(intent);
							}
						} else {
							// Any other code goes through the usual response check before
							// loginFinish.
							if (VerifyManager.verifyResponseCode(result)) {
								loginFinish(result);
							}
						}

					}

					@Override
					public void responseFail() {

					}
				});

		requestQueue.add(request);
	}

	/**
	 * Posts a fixed profile as a SINA-type third-party login and handles the reply the same way
	 * authLogin does, with the progress dialog shown and dismissed around the request.
	 */
	public void testLogin() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		 params.put("userOpenID", "1000000001");
		 params.put("type", ThirdPartyType.Weibo.getCode() + "");
		 params.put("imgURL",
		 "http://tp2.sinaimg.cn/1000000001/180/40073360108/0");
		 params.put("nickName", "Test_User");

		showUIProgressDialog();

		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_THIRD_PART_LOGIN, params,
				new NSVolleyResponseContent() {
					@Override
					public void responseSuccess(String result) {

						dismissUIProgressDialog();

						if (NSGsonUtility.getStatuCode(result) == 2) {
							LoginResult loginResult = NSGsonUtility.resultToBean(result, LoginResult.class);
							if (loginResult != null) {
								UserManager.getInstance().setUserID(loginResult.getUserID());
								Intent intent = new NSIntentBuilder(mActivity)
										.setIntentActivity(RegisterThreeActivity.class).build();
								startActivity(intent);
							}
						} else {
							if (VerifyManager.verifyResponseCode(result)) {
								loginFinish(result);
							}
						}

					}

					@Override
					public void responseFail() {
						dismissUIProgressDialog();
					}
				});

		requestQueue.add(request);
	}

	/**
	 * Fetches the QQ profile and continues only when the second callback argument is 2 and both
	 * "screen_name" and "profile_image_url" are present. The openID captured from the
	 * authorization step is the one sent to authLogin.
	 */
	public void getQQInfo(final String openID) {
		mShareAPI.getPlatformInfo(mActivity, SHARE_MEDIA.QQ, new UMAuthListener() {
			@Override
			public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {
			}

			@Override
			public void onComplete(SHARE_MEDIA arg0, int arg1, Map<String, String> data) {
				if (arg1 == 2) {
					if (data != null && data.get("screen_name") != null && data.get("profile_image_url") != null) {
						String nickName = data.get("screen_name").toString();
						String imgURL = data.get("profile_image_url").toString();
						if (!TextUtils.isEmpty(openID)) {
							authLogin(openID, imgURL, nickName, ThirdPartyType.QQ);
						}
					}

				}
			}

			@Override
			public void onCancel(SHARE_MEDIA arg0, int arg1) {

			}
		});
	}

	/**
	 * Only the open ID and "screen_name" are required here; a missing "profile_image_url" leaves
	 * imgURL null, which authLogin turns into an empty string.
	 */
	public void getWeiBoInfo(String openID) {
		mShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, new UMAuthListener() {

			@Override
			public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {

			}

			@Override
			public void onComplete(SHARE_MEDIA arg0, int arg1, Map<String, String> data) {
				if (data == null) {
					return;
				}
				String nickName = data.get("screen_name");
				String imgURL = data.get("profile_image_url");
				if (!TextUtils.isEmpty(openID) && !TextUtils.isEmpty(nickName))
					authLogin(openID, imgURL, nickName, ThirdPartyType.Weibo);
			}

			@Override
			public void onCancel(SHARE_MEDIA arg0, int arg1) {

			}
		});
	}

	/**
	 * Requires "openid", "headimgurl" and "nickname" in the profile map, and the openid passed to
	 * authLogin is the one read from that map.
	 */
	public void getWeiXinInfo(String openID) {
		mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

			@Override
			public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {

			}

			@Override
			public void onComplete(SHARE_MEDIA arg0, int arg1, Map<String, String> data) {
				if (data != null && data.get("openid") != null && data.get("headimgurl") != null
						&& data.get("nickname") != null) {
					String openid = data.get("openid").toString();
					String imgURL = data.get("headimgurl").toString();
					String nickName = data.get("nickname").toString();
					authLogin(openid, imgURL, nickName, ThirdPartyType.WeiXin);
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA arg0, int arg1) {

			}
		});
	}

	/**
	 * Authorizes with WEIXIN and moves on to the profile step only when the returned data holds an
	 * "openid".
	 */
	public void weixinLogin(View v) {
		mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

			@Override
			public void onError(SHARE_MEDIA arg0, int arg1, Throwable arg2) {

			}

			@Override
			public void onComplete(SHARE_MEDIA arg0, int arg1, Map<String, String> data) {
				String openid = data != null ? data.get("openid") : null;
				if (openid != null) {
					getWeiXinInfo(openid);
				}

			}

			@Override
			public void onCancel(SHARE_MEDIA arg0, int arg1) {

			}
		});
	}

	/**
	 * Checks only on ACTION_DOWN, and always passes the event on to super, so a tap that hides the
	 * keyboard still reaches the view under the finger.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isHideInput(v, ev)) {
				HideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its bounds
	 * in window coordinates. Example: a field at left 40, top 200, 600 wide and 100 high has right
	 * 640 and bottom 300; a touch at (700, 250) is outside, so the keyboard is hidden. The
	 * comparisons are strict, so a touch exactly on an edge also counts as outside.
	 */
	private boolean isHideInput(View v, MotionEvent ev) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void HideSoftInput(IBinder paramIBinder) {
		// With a null window token nothing is hidden.
		if (paramIBinder != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(paramIBinder, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * A message with what equal to 1 carries a server reply in obj and gets the same status-2 or
	 * loginFinish handling as a third-party reply. Every message, whatever its what value, first
	 * dismisses the progress dialog.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			dismissUIProgressDialog();
			switch (msg.what) {
			case 1: {
				String result = msg.obj.toString();
				dismissUIProgressDialog();
				if (NSGsonUtility.getStatuCode(result) == 2) {
					LoginResult loginResult = NSGsonUtility.resultToBean(result, LoginResult.class);
					if (loginResult != null) {
						UserManager.getInstance().setUserID(loginResult.getUserID());
						Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(RegisterThreeActivity.class)
								.build();
						startActivity(intent);
					}
				} else {
					if (VerifyManager.verifyResponseCode(result)) {
						loginFinish(result);
					}
				}

			}
				break;
			}
		}
	};
}
