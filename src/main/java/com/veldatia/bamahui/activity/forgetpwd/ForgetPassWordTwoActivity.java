/*
 * Runs the second password-recovery step: it asks the server for a verification code for the
 * mobile passed in the intent, waits out a countdown before another request is allowed, and checks
 * the typed code before moving on to the third step. A CountDownManager drives the radio button.
 * Starting or ticking keeps the button checked with a countdown label, and finishing unchecks it
 * and sets canCreateAuthCode. Checking the button while that flag is set calls createAuthCode,
 * whose reply restarts the countdown with the server's remaining seconds. Each edit of the code
 * field rebuilds the next-step click handler, which runs checkAuthCode and, on success, opens
 * ForgetPassWordThreeActivity.
 */
package com.veldatia.bamahui.activity.forgetpwd;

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

/**
 * <span class="strong">功    能：</span>忘记密码第二步<br/> <span
 * class="strong">使用说明：</span><br/>
 */
@SetContentView(R.layout.activity_register_two)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class ForgetPassWordTwoActivity extends UIAnnotationActivity implements CompoundButton.OnCheckedChangeListener, TextWatcher {
    /** 标题 */
    @FindViewById(R.id.stb_content)
    private UISpecialTitleBar stb_content;
    /** 下一步 */
    @FindViewById(R.id.btn_next_step)
    private Button btn_next_step;
    /** 验证码 */
    @FindViewById(R.id.et_auth_code)
    private EditText et_auth_code;
    /** 发送验证码 */
    @FindViewById(R.id.rb_content)
    private RadioButton rb_content;

    /** 手机号码 */
    @GetIntentExtras(getDataType = DataType.STRING, keyName = "mobile")
    private String mobile;
    /** 重新接收验证码倒计时(秒) */
    @GetIntentExtras(getDataType = DataType.Int, keyName = "remainSeconds")
    private int remainSeconds;

    /** 倒计时管理 */
    private CountDownManager countDownManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Must run before remainSeconds is handed to the countdown below, since that field is
        // annotated to be read from the intent.
        autoGetIntentExtras();
        stb_content.init(getLable(), UISpecialTitleBar.Style.NORMAL);
        rb_content.setOnCheckedChangeListener(this);
        et_auth_code.addTextChangedListener(this);
        countDownManager = new CountDownManager();
        countDownManager.setRemainSeconds(remainSeconds);
        countDownManager.setCountDownTickingListener(new CountDownManager.CountDownTickingListener() {
            @Override
            public void onTicking(long count) {
                // Re-checks the button if something has unchecked it, so it stays in the waiting
                // state for the whole countdown; a count of 42 then gives the label 重新获取(42).
                if (!rb_content.isChecked())
                    rb_content.setChecked(true);
                rb_content.setText("重新获取(" + count + ")");
            }

            @Override
            public void onStart() {
                rb_content.setChecked(true);
            }

            @Override
            public void onFinish() {
                // Unchecking first switches the label back to 发送验证码 through onCheckedChanged; the
                // flag set next is what lets the following check send a request.
                rb_content.setChecked(false);
                canCreateAuthCode = true;
            }
        });
        countDownManager.setCountDownStart();
        // With no time left from the previous step the button is checked at once, but that only
        // requests a code when canCreateAuthCode is true, and only onFinish sets it.
        if (remainSeconds <= 0)
            rb_content.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking is the send action and unchecking only restores the label; both run only when
        // the state really changes, because CompoundButton fires no event for a setChecked that
        // leaves it unchanged.
        if (isChecked) {
            /** 创建验证码 */
            if (canCreateAuthCode) {
                createAuthCode(mobile);
            }
        } else {
            /** 重新接收验证码 */
            rb_content.setText("发送验证码");
        }
    }

    /** 创建验证码 */
    public void createAuthCode(final String mobile) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        // ConcurrentHashMap rejects null values, so a missing mobile extra throws here instead of
        // sending an empty field.
        params.put("mobile", mobile);
        /** 发送验证码的类型：忘记密码 */
        params.put("sendType", new StringBuilder().append(AuthCodeSendType.RetrievePassword.getCode()).toString());
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_CREATE_AUTHCODE, params,
                new NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        dismissUIProgressDialog();
                        // This status returns early, so the countdown is not restarted and the
                        // button is unchecked so a code can be requested again.
                        if (NSGsonUtility.getStatuCode(result) == HttpResponseCode.AuthCodeWithInValidity.getCode()) {
                            rb_content.setChecked(false);
                            return;
                        }
                        if (VerifyManager.verifyResponseCode(result)) {
                            CreateAuthCodeResult createAuthCodeResult = NSGsonUtility.resultToBean(result,
                                    CreateAuthCodeResult.class);
                            // The remaining seconds returned by the server replace the value that
                            // came with the intent, and the countdown restarts from them.
                            countDownManager.setRemainSeconds(createAuthCodeResult.getRemainSeconds());
                            countDownManager.setCountDownStart();
                        }

                    }

                    @Override
                    public void responseFail() {
                        // On a failed request the button stays checked and canCreateAuthCode keeps
                        // its value.
                        dismissUIProgressDialog();
                    }
                });
        requestQueue.add(request);
    }

    /**
     * <p>
     * Description:检验验证码是否正确<br/>
     * </p>
     * 
     * @param mobile
     *            手机号码
     * @return void
     */
    public void checkAuthCode(final String mobile, String authCode) {
        // Posts the mobile and the typed code. A verified reply moves to step three with the same
        // mobile, any other reply shows a toast, and a failed request only closes the progress
        // dialog that is shown after the request is queued.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("mobile", mobile);
        params.put("authCode", authCode);
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_CHECK_AUTHCODE, params,
                new NSVolleyResponseContent() {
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
     * <p>
     * Description:进入忘记密码第三步界面<br/>
     * </p>
     * 
     * @param mobile
     *            手机号码
     * @return void
     */
    public void toRegisterThreeActivity(String mobile) {
        // Only the mobile is forwarded; the checked code is not passed to step three.
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(ForgetPassWordThreeActivity.class)
                .putString("mobile", mobile).build();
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
        // Every edit re-evaluates the next-step button, so its state follows the field's content.
        updateState();
    }

    /** 是否允许创建验证码 */
    private boolean canCreateAuthCode = false;

    /** 更新状态 */
    public void updateState() {
        // Trimmed so that a field holding only spaces counts as empty.
        final String authCode = et_auth_code.getText().toString().trim();
        if (!TextUtils.isEmpty(authCode)) {
            btn_next_step.setSelected(true);
            // A new listener is installed on each change and captures the code as it was at that
            // moment; the latest change always replaces it, so a tap sends the current text.
            btn_next_step.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Codes that fail VerifyManager.verifyAuthCode are not sent and the tap does
                    // nothing.
                    if (VerifyManager.verifyAuthCode(authCode))
                        checkAuthCode(mobile, authCode);
                }
            });
        } else {
            btn_next_step.setSelected(false);
            // With an empty field the listener is removed, so taps on the unselected button do
            // nothing.
            btn_next_step.setOnClickListener(null);
        }
    }
}
