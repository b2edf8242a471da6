/*
 * Final forgot-password step: it sets a new password for the mobile number passed in the launching
 * intent. Both password fields share a focus listener and a text watcher. Focus swaps each wrapper
 * row between orange and gray borders, and text changes toggle the finish button's selected look.
 * nextStep validates the input, posts the mobile and the Base64-encoded password to the reset
 * address, and on success opens SpecialLoginActivity.
 */
package com.veldatia.bamahui.activity.forgetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.SpecialLoginActivity;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.encrypt.Base64Utility;

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(R.layout.activity_forget_pass_word_three)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class ForgetPassWordThreeActivity extends UIAnnotationActivity implements View.OnFocusChangeListener, TextWatcher {

	@FindViewById(R.id.tb_content)
	private UITitleBar tb_content;

	@FindViewById(R.id.et_password)
	private EditText et_password;

	@FindViewById(R.id.et_confirm_password)
	private EditText et_confirm_password;
	
	@FindViewById(R.id.ll_password)
	private View ll_password;

	@FindViewById(R.id.ll_confirm_password)
	private View ll_confirm_password;
	
	@FindViewById(R.id.btn_finish)
	private Button btn_finish;

	/**
	 * Filled from the mobile string extra by autoGetIntentExtras in onCreate; nextStep sends
	 * whatever value it holds.
	 */
	@GetIntentExtras(keyName="mobile",getDataType=DataType.STRING)
	private String mobile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView();
		
		autoGetIntentExtras();

		et_password.setOnFocusChangeListener(this);
		et_confirm_password.setOnFocusChangeListener(this);
		et_password.addTextChangedListener(this);
		et_confirm_password.addTextChangedListener(this);
	}

	/**
	 * Takes the clicked view but ignores it. Only the password goes through verifyPassWord; the
	 * confirm value is checked for being non-empty and equal. For example, abc123 against abc124
	 * shows the mismatch toast and sends nothing.
	 */
	public void nextStep(View view) {
		final String password = et_password.getText().toString();
		final String confirmPassWord = et_confirm_password.getText().toString();
		if (!VerifyManager.verifyPassWord(password) || TextUtils.isEmpty(password)
				|| TextUtils.isEmpty(confirmPassWord)) {
			return;
		}

		if (!password.equals(confirmPassWord)) {
			showToast("验证密码和密码不一致");
			return;
		}
		
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("mobile", mobile);
		params.put("newPwd", Base64Utility.encode(password));
		
		// A response that fails verification and a network failure both show the same retry toast
		// and stay on this screen.
		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_RESET_PASSWORD, params, new NSVolleyResponseContent() {

			@Override
			public void responseSuccess(String result) {
				if ( VerifyManager.verifyResponseCode(result) ) {
					showToast("密码修改成功");
					
					Intent intent = new Intent();
					intent.setClass(mActivity, SpecialLoginActivity.class);
					startActivity(intent);
				} else {
					showToast("密码修改失败，请重试");
				}
			}

			@Override
			public void responseFail() {
				showToast("密码修改失败，请重试");
			}
			
		});
		
		requestQueue.add(request);
	}
	
	/**
	 * Returns the layout's window_content view, or null if the layout does not contain it.
	 */
	public View getContentView() {
		return findViewById(R.id.window_content);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Any view other than the two password fields falls through the switch unchanged.
		switch (v.getId()) {
		case R.id.et_password:
			if (hasFocus) {
				ll_password.setBackgroundResource( R.drawable.bg_orange_border_white_content_radius3);
			} else {
				ll_password.setBackgroundResource( R.drawable.bg_gray_border_white_content_radius3);
			}
			break;
			
		case R.id.et_confirm_password:
			if (hasFocus) {
				ll_confirm_password.setBackgroundResource( R.drawable.bg_orange_border_white_content_radius3);
			} else {
				ll_confirm_password.setBackgroundResource( R.drawable.bg_gray_border_white_content_radius3);
			}
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Only the selected look changes here; the click path does not depend on it, because nextStep
	 * repeats its own emptiness checks.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		final String password = et_password.getText().toString();
		final String confirmPassword = et_confirm_password.getText().toString();
		
		if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
			btn_finish.setSelected(false);
		} else {
			btn_finish.setSelected(true);
		}
		
	}
}
