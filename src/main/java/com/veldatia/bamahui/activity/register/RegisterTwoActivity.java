/*
 * Checks the SMS code sent to the mobile number passed in from the previous step. On success it
 * opens RegisterSetPassWordActivity with the mobile and invite code. A CountDownManager seeded
 * with the incoming remainSeconds drives a radio button: it stays checked and shows the countdown
 * while ticking, then unchecks and sets canCreateAuthCode when done. Checking it after that asks
 * for a new code. The response restarts the countdown or unchecks the button. The next-step button
 * has a click listener only while the code field is non-empty.
 */
package com.veldatia.bamahui.activity.register;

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
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.constant.HttpResponseCode;
import com.veldatia.bamahui.enumeration.AuthCodeSendType;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.CountDownManager;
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

@SetContentView(R.layout.activity_register_two)
@UseNetWork(value = true)
@UseUIProgressDialog(value = true)
public class RegisterTwoActivity extends UIAnnotationActivity implements CompoundButton.OnCheckedChangeListener, TextWatcher {

    @FindViewById(R.id.stb_content)
    private UISpecialTitleBar stb_content;
    @FindViewById(R.id.et_auth_code)
    private EditText et_auth_code;
    @FindViewById(R.id.btn_next_step)
    private Button btn_next_step;
    @FindViewById(R.id.rb_content)
    private RadioButton rb_content;
    private CountDownManager countDownManager;
    /**
     * Filled by autoGetIntentExtras() in onCreate, which has to run before remainSeconds is handed
     * to the countdown.
     */
    @GetIntentExtras(keyName = "inviteCode", getDataType = DataType.STRING)
    private String inviteCode;
    @GetIntentExtras(keyName = "mobile", getDataType = DataType.STRING)
    private String mobile;
    @GetIntentExtras(keyName = "remainSeconds", getDataType = DataType.Int)
    private int remainSeconds;

    /**
     * Starts false, so the checks made during the first countdown do not send a code. Only
     * onFinish sets it, and nothing here resets it.
     */
    private boolean canCreateAuthCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        autoGetIntentExtras();
        stb_content.init(getLable(), UISpecialTitleBar.Style.NORMAL);
        rb_content.setOnCheckedChangeListener(this);
        et_auth_code.addTextChangedListener(this);
        countDownManager = new CountDownManager();
        countDownManager.setRemainSeconds(remainSeconds);
        countDownManager.setCountDownTickingListener(new CountDownManager.CountDownTickingListener() {
            @Override
            public void onTicking(long time) {
                if (!rb_content.isChecked()) {
                    rb_content.setChecked(true);
                }
                rb_content.setText("重新获取(" + time + ")");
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
        // A non-positive remainSeconds forces the button checked. That sends a code only if
        // onFinish has already set canCreateAuthCode.
        if (remainSeconds <= 0) {
            rb_content.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (canCreateAuthCode)
                createAuthCode(mobile);
        } else {
            rb_content.setText("重新获取");
        }
    }

    /**
     * A new countdown starts only when the status is not AuthCodeWithInValidity and
     * verifyResponseCode accepts the result. The return then skips the uncheck. Every other
     * outcome, failure included, unchecks the button so the user can try again.
     */
    public void createAuthCode(String mobile) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("mobile", mobile);
        params.put("sendType", AuthCodeSendType.Register.getCode() + "");
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_CREATE_AUTHCODE, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                if (NSGsonUtility.getStatuCode(result) != HttpResponseCode.AuthCodeWithInValidity.getCode()) {
                    if (VerifyManager.verifyResponseCode(result)) {
                        CreateAuthCodeResult createAuthCodeResult = NSGsonUtility.resultToBean(result, CreateAuthCodeResult.class);
                        countDownManager.setRemainSeconds(createAuthCodeResult.getRemainSeconds());
                        countDownManager.setCountDownStart();
                        return;
                    }
                }
                rb_content.setChecked(false);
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
     * Queues the request, then shows the progress dialog. An accepted code moves on; any other
     * code shows the "verification code incorrect" toast.
     */
    public void checkAuthCode(final String mobile, final String authCode) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("mobile", mobile);
        params.put("authCode", authCode);
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_CHECK_AUTHCODE, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(result)) {
                    toRegisterThreeActivity(mobile);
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
     * Passes on the inviteCode extra received from the previous screen together with the mobile.
     */
    public void toRegisterThreeActivity(String mobile) {
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(RegisterSetPassWordActivity.class)
                .putString("inviteCode", inviteCode).putString("mobile", mobile).build();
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
        updateState();
    }

    /**
     * Rebuilt on every text change, so the listener's captured authCode is always the current
     * trimmed text. Empty text removes the listener and clears the selected look. Non-empty text
     * still has to pass verifyAuthCode before any request is sent.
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
