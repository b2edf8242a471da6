/*
 * First step of the forgot-password flow: it takes a mobile number, checks that the server knows
 * it, and requests a password-retrieval auth code. It then opens ForgetPassWordTwoActivity with
 * the mobile and the remaining countdown. Each edit rebuilds the button's click listener around
 * the trimmed number. A click verifies that number and calls checkMobileExist, which shows the
 * progress dialog and chains createAuthCode only on a registered-mobile status. Whichever callback
 * ends the chain dismisses the dialog.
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
import com.veldatia.bamahui.activity.register.RegisterActivity;
import com.veldatia.bamahui.constant.HttpResponseCode;
import com.veldatia.bamahui.enumeration.AuthCodeSendType;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.response.CreateAuthCodeResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(description="忘记密码", value=R.layout.activity_register_one)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class ForgetPassWordOneActivity extends RegisterActivity implements TextWatcher {

	@FindViewById(R.id.tb_content)
	private UITitleBar tb_content;		// 标题栏
	
	@FindViewById(R.id.et_mobile)
	private EditText et_mobile;			// 手机号
	
	@FindViewById(R.id.btn_content)
	private Button btn_content;			// 下一步
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView();
		
		tb_content.setTitle("忘记密码(1/3)");
		et_mobile.addTextChangedListener(this);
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
		// Trimming means a field holding only spaces counts as empty and keeps the button off.
		final String mobile = et_mobile.getText().toString().trim();
		if ( TextUtils.isEmpty(mobile)) {
			btn_content.setSelected(false);
			btn_content.setOnClickListener(null);
		} else {
			btn_content.setSelected(true);
			// A new listener replaces the old one on every edit and captures the number as it
			// stood then, so a click always uses the latest trimmed text.
			btn_content.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if ( VerifyManager.verifyMobile(mobile)) {
						checkMobileExist(mobile);
					}
				}
			});
		}
	}

	/**
	 * Uses a GET request, unlike the POSTs elsewhere in the flow.
	 */
	public void checkMobileExist(final String phone) {
		showUIProgressDialog();
		
		ConcurrentHashMap<String, String> reqParams = new ConcurrentHashMap<String, String>();
		reqParams.put("mobile", phone);
		
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_CHECK_MOBILE_EXIST, reqParams, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                // Only the RegisteredMobile status continues to the auth code request. OK and
                // every other status just close the dialog and stay on this screen.
                if ( NSGsonUtility.getStatuCode(result) == HttpResponseCode.RegisteredMobile.getCode() ) {
                	createAuthCode(phone);
                } else if ( NSGsonUtility.getStatuCode(result) == HttpResponseCode.OK.getCode() ) {
                	dismissUIProgressDialog();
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
	}
	
	public void createAuthCode (final String mobile) {
		ConcurrentHashMap<String, String> reqParams = new ConcurrentHashMap<String, String>();
		reqParams.put("mobile", mobile);
		// The enum's numeric code is turned into a string with + "" because the parameter map
		// holds only strings.
		reqParams.put("sendType", AuthCodeSendType.RetrievePassword.getCode() + ""); 
		
		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_CREATE_AUTHCODE, reqParams, new NSVolleyResponseContent() {
			
			@Override
			public void responseSuccess(String result) {
				// Dismissed first, so the dialog closes on every status, including those that lead
				// nowhere.
				dismissUIProgressDialog();
				// Two special statuses are checked before the general success check. A still-valid
				// code passes the server's remaining seconds, and FrequentOperation passes 0; a
				// success also passes the remaining seconds. For example, remainSeconds 45 in the
				// result reaches the next screen as 45. Any other status stays here.
				if ( NSGsonUtility.getStatuCode(result) == HttpResponseCode.AuthCodeWithInValidity.getCode() ) {
					CreateAuthCodeResult authCodeResult = NSGsonUtility.resultToBean(result, CreateAuthCodeResult.class);
					toRegisterTwoActivity(mobile, authCodeResult.getRemainSeconds());
				} else if ( NSGsonUtility.getStatuCode(result) == HttpResponseCode.FrequentOperation.getCode() ) {
					toRegisterTwoActivity(mobile, 0);
				} else if ( VerifyManager.verifyResponseCode(result) ) {
					CreateAuthCodeResult authCodeResult = NSGsonUtility.resultToBean(result, CreateAuthCodeResult.class);
					toRegisterTwoActivity(mobile, authCodeResult.getRemainSeconds());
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
	 * The extras go out under the keys mobile and remainSeconds.
	 */
	public void toRegisterTwoActivity(String mobile, int remainSeconds) {
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(ForgetPassWordTwoActivity.class)
				.putString("mobile", mobile).putInt("remainSeconds", remainSeconds).build();
		startActivity(intent);
	}
	
}
