/*
 * Lets a signed-in user change their password through two chained network calls. The three
 * password fields share one watcher, and it enables the next button only when all of them are
 * non-empty. A click checks each value with VerifyManager and requires the new and confirm values
 * to match. It then logs in with the stored mobile and the current password, and only a verified
 * login response leads to changePassword. On success, changePassword logs the user out and reopens
 * MainActivity on the Personal tab. The progress dialog stays up across both requests and is
 * dismissed by whichever callback ends the chain.
 */
package com.veldatia.bamahui.activity.changepwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.MainActivity;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.enumeration.MainActivityTab;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UISpecialTitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.tools.encrypt.Base64Utility;

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(description="修改密码", value=R.layout.activity_change_pass_word)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class ChangePassWordActivity extends UIAnnotationActivity implements
		TextWatcher, View.OnClickListener {

	@FindViewById(R.id.stb_content)
	private UISpecialTitleBar stb_content;
	
	@FindViewById(R.id.et_current_password)
	private EditText et_current_password;
	
	@FindViewById(R.id.et_new_password)
	private EditText et_new_password;
	
	@FindViewById(R.id.et_confirm_password)
	private EditText et_confirm_password;
	
	@FindViewById(R.id.btn_next)
	private Button btn_next;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView();
		
		stb_content.init(getLable(), UISpecialTitleBar.Style.NORMAL);
		
		// One watcher serves all three fields, so afterTextChanged re-reads every field instead of
		// using the Editable it is given.
		et_current_password.addTextChangedListener(this);
		et_new_password.addTextChangedListener(this);
		et_confirm_password.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		updateSate();
	}

	/**
	 * Selected state gives the button its active look, and the listener is attached or removed
	 * with it. For example, with only the current and new passwords typed, the button stays
	 * unselected and a tap does nothing.
	 */
	public void updateSate() {
		String currentPassword = et_current_password.getText().toString();
		String newPassword = et_new_password.getText().toString();
		String confirmPassword = et_confirm_password.getText().toString();
		
		if ( TextUtils.isEmpty(currentPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
			btn_next.setSelected(false);
			btn_next.setOnClickListener(null);
		} else {
			btn_next.setSelected(true);
			btn_next.setOnClickListener(this);
		}
		
	}

	@Override
	public void onClick(View v) {
		final String currentPassword = et_current_password.getText().toString();
		final String newPassword = et_new_password.getText().toString();
		String confirmPassword = et_confirm_password.getText().toString();
		
		// If any value fails verifyPassWord, this method stops without a toast of its own.
		if ( VerifyManager.verifyPassWord(currentPassword) && VerifyManager.verifyPassWord(newPassword) && VerifyManager.verifyPassWord(confirmPassword)) {
			if ( !newPassword.equals(confirmPassword) ) {
				showToast("新密码和确认密码输入不一致");
				return ;
			}
			
			
			// The current password is checked by a login before any change is sent, so a user
			// whose info UserManager holds is required here.
			login(UserManager.getInstance().getUserInfo().getMobile(), currentPassword);
		}
	}

	/**
	 * Sends the user ID with both passwords Base64-encoded; olaPwd goes out under the key oldpwd.
	 */
	public void changePassword(String olaPwd, String newPwd) {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("oldpwd", Base64Utility.encode(olaPwd));
		params.put("newpwd", Base64Utility.encode(newPwd));
		
		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_MODIFY_PASSWORD, params, new NSVolleyResponseContent() {
			
			@Override
			public void responseSuccess(String result) {
				// Dismissed before the code check so the dialog closes even when the server
				// reports an error.
				dismissUIProgressDialog();
				
				if ( VerifyManager.verifyResponseCode(result) ) {
					showToast("密码修改成功");
					// 退出登录，在个人页面就好了
					UserManager.getInstance().logout();
					// After logout, MainActivity receives the Personal tab value under the name
					// MainActivityTab provides.
					Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MainActivity.class).build();
					intent.putExtra(MainActivityTab.getParamsName(), MainActivityTab.Personal.getTab());
					startActivity(intent);
				}
			}
			
			@Override
			public void responseFail() {
				dismissUIProgressDialog();
			}
		});
		
		// When reached from login's success callback, the dialog is already showing from login.
		showUIProgressDialog();
		requestQueue.add(request);
	}
	
	public void login(String mobile, String password) {
		// Both fields are read when the login is sent and captured as finals, so changePassword
		// gets those values rather than whatever the fields hold when the response arrives.
		final String currentPassword = et_current_password.getText().toString();
		final String newPassword = et_new_password.getText().toString();
		
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("mobile", mobile);
		params.put("password", Base64Utility.encode(password));
		
		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_LOGIN, params, new NSVolleyResponseContent() {
			
			@Override
			public void responseSuccess(String result) {
				// A login that does not verify only closes the dialog, and no change request is
				// sent.
				if ( VerifyManager.verifyResponseCode(result) ) {
					changePassword(currentPassword, newPassword);
				} else {
					dismissUIProgressDialog();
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
	
}
