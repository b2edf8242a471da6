/*
 * Second step of the mobile change: it checks the auth code for the new number and then saves that
 * number on the user's profile. The number and the countdown seconds arrive as intent extras. A
 * CountDownManager drives a radio button that shows the countdown while it is checked; once the
 * countdown finishes, checking the button again requests a fresh code. Typing a code arms the
 * next-step button, whose click runs checkAuthCode, then updateMobile, then opens MainActivity.
 */
package com.veldatia.bamahui.activity.changemobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.MainActivity;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.constant.HttpResponseCode;
import com.veldatia.bamahui.enumeration.AuthCodeSendType;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.CountDownManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.CreateAuthCodeResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UISpecialTitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value = R.layout.activity_register_two, description = "修改手机号码")
@UseNetWork(true)
@UseUIProgressDialog(true)
public class ChangeMobileTwoActivity extends UIAnnotationActivity implements CompoundButton.OnCheckedChangeListener,
        TextWatcher {

    @FindViewById(R.id.stb_content)
    private UISpecialTitleBar stb_content;

    @GetIntentExtras(keyName = "mobile", getDataType = DataType.STRING)
    private String mobile;

    /**
     * This is 0 when the previous screen got FrequentOperation for its code request.
     */
    @GetIntentExtras(keyName = "remainSeconds", getDataType = DataType.Int)
    private int remainSeconds;

    @FindViewById(R.id.rb_content)
    private RadioButton rb_content;

    @FindViewById(R.id.et_auth_code)
    private EditText et_auth_code;

    @FindViewById(R.id.btn_next_step)
    private Button btn_next_step;

    /**
     * Shared by onCreate and createAuthCode: each accepted code request resets its seconds and
     * restarts it.
     */
    private CountDownManager countDownManager;
    /**
     * While this is false, checking the radio button sends no request; onFinish sets it to true.
     */
    private boolean canCreateAuthCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Must come before the countdown setup, which reads remainSeconds.
        autoGetIntentExtras();
        stb_content.init(getLable(), UISpecialTitleBar.Style.NORMAL);
        rb_content.setOnCheckedChangeListener(this);
        et_auth_code.addTextChangedListener(this);
        countDownManager = new CountDownManager();
        countDownManager.setRemainSeconds(remainSeconds);
        // onTicking keeps the button checked and writes the count into its label, so a count of 42
        // shows the retry text with (42). onFinish unchecks the button, which makes
        // onCheckedChanged restore the send label, and it allows the next check to request a code.
        countDownManager.setCountDownTickingListener(new CountDownManager.CountDownTickingListener() {

            @Override
            public void onTicking(long count) {
                if (!rb_content.isChecked()) {
                    rb_content.setChecked(true);
                }
                rb_content.setText("重新获取(" + count + ")");
            }

            @Override
            public void onStart() {
                rb_content.setChecked(true);
            }

            @Override
            public void onFinish() {
                rb_content.setChecked(false);
                canCreateAuthCode = true;
            }
        });
        countDownManager.setCountDownStart();
        // With no remaining seconds the button is checked anyway; this sends a request only if
        // onFinish has already set canCreateAuthCode.
        if (remainSeconds <= 0) {
            rb_content.setChecked(true);
        }
    }

    /**
     * Unchecking, whether by onFinish or by a failed request, resets the label to the send text so
     * stale countdown digits don't stay on screen.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (canCreateAuthCode) {
                createAuthCode(mobile);
            }
        } else {
            rb_content.setText("发送验证码");
        }
    }

    /**
     * Requests a code with the RetrievePassword send type. A response accepted by
     * verifyResponseCode whose status is not AuthCodeWithInValidity restarts the countdown with
     * the returned remainSeconds. Any other response, or a network failure, unchecks the button,
     * so checking it again retries.
     */
    public void createAuthCode(final String mobile) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("mobile", mobile);
        params.put("sendType", AuthCodeSendType.RetrievePassword.getCode() + "");

        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_CREATE_AUTHCODE, params,
                new NSVolleyResponseContent() {

                    @Override
                    public void responseSuccess(String result) {
                        dismissUIProgressDialog();
                        if (NSGsonUtility.getStatuCode(result) != HttpResponseCode.AuthCodeWithInValidity.getCode()
                                && VerifyManager.verifyResponseCode(result)) {
                            CreateAuthCodeResult createAuthCodeResult = NSGsonUtility.resultToBean(result,
                                    CreateAuthCodeResult.class);
                            countDownManager.setRemainSeconds(createAuthCodeResult.getRemainSeconds());
                            countDownManager.setCountDownStart();
                        } else {
                            rb_content.setChecked(false);
                        }
                    }

                    @Override
                    public void responseFail() {
                        dismissUIProgressDialog();
                        rb_content.setChecked(false);
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Only an accepted response moves on to updateMobile; a rejected code shows a toast and leaves
     * the user here to retype it.
     */
    public void checkAuthCode(final String mobile, String authCode) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("mobile", mobile);
        params.put("authCode", authCode);

        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_CHECK_AUTHCODE, params,
                new NSVolleyResponseContent() {

                    @Override
                    public void responseSuccess(String result) {
                        dismissUIProgressDialog();
                        if (VerifyManager.verifyResponseCode(result)) {
                            updateMobile(mobile);
                        } else {
                            showToast("验证码不正确");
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
     * Saves the new number against the current userID. On an accepted response the response body
     * goes to UserManager.setUserInfo before navigating; a rejected response only closes the
     * dialog.
     */
    public void updateMobile(String mobile) {
        showUIProgressDialog();
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("mobile", mobile);

        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_USER_INFO, params,
                new NSVolleyResponseContent() {

                    @Override
                    public void responseSuccess(String result) {
                        dismissUIProgressDialog();
                        if (VerifyManager.verifyResponseCode(result)) {
                            showToast("修改成功");
                            UserManager.getInstance().setUserInfo(result);
                            toMainActivity();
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
     * Finishes only this activity after opening MainActivity.
     */
    public void toMainActivity() {
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MainActivity.class).build();
        startActivity(intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateState();
    }

    /**
     * Rebinds the click listener on every edit so that it captures the current trimmed code; for
     * example, typing " 1234 " arms the button with "1234". An empty or whitespace-only field
     * removes the listener, and verifyAuthCode still decides at click time whether the request is
     * sent.
     */
    public void updateState() {
        final String authCode = et_auth_code.getText().toString().trim();
        if (!TextUtils.isEmpty(authCode)) {
            btn_next_step.setSelected(true);
            btn_next_step.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (VerifyManager.verifyAuthCode(authCode)) {
                        checkAuthCode(mobile, authCode);
                    }
                }
            });
        } else {
            btn_next_step.setOnClickListener(null);
            btn_next_step.setSelected(false);
        }
    }
}
