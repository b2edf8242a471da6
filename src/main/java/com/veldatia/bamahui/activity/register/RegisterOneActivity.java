/*
 * First registration step: it collects a mobile number, an optional invite code and agreement to
 * the registration protocol. The submit button is live only while the trimmed number is non-empty
 * and the protocol box is ticked. A tap validates the number, then runs a GET that checks the
 * number, then a POST that requests a register auth code. A usable reply opens RegisterTwoActivity
 * with the mobile, invite code and countdown seconds. The progress dialog opened in
 * checkMobileExist stays up through createAuthCode and is dismissed in that request's callbacks.
 */
package com.veldatia.bamahui.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.WebViewActivity;
import com.veldatia.bamahui.constant.HttpResponseCode;
import com.veldatia.bamahui.enumeration.AuthCodeSendType;
import com.veldatia.bamahui.extra.WebViewActivityExtra;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.HTMLTemplateManager;
import com.veldatia.bamahui.response.CreateAuthCodeResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 注册输入手机号码页面
 */
@SetContentView(description = "注册", value = R.layout.activity_register_one_with_protocol)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class RegisterOneActivity extends RegisterActivity implements TextWatcher {
    @FindViewById(R.id.et_mobile)
    private EditText et_mobile;
    @FindViewById(R.id.et_inviteCode)
    private EditText et_inviteCode;
    @FindViewById(R.id.btn_content)
    private Button btn_content;
    @FindViewById(R.id.cb_protocol)
    private CheckBox cb_protocol;
    @FindViewById(R.id.ll_protocol)
    private View ll_protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Each edit of the number ends in afterTextChanged, which re-runs update() to refresh the
        // button.
        et_mobile.addTextChangedListener(this);
        cb_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                update();
            }
        });
        // This is called after the listener is attached. If the box was unchecked, the change
        // fires update() and sets the button's starting state with the protocol accepted.
        cb_protocol.setChecked(true);
    }

    /**
     * 使用协议勾选按钮处理
     */
    public void selectProtocol(View view) {
        // Toggling the box fires the change listener, so update() re-runs after each tap.
        if (cb_protocol.isChecked()) {
            cb_protocol.setChecked(false);
        } else {
            cb_protocol.setChecked(true);
        }
    }

    /**
     * 查看使用协议点击按钮处理
     */
    public void showProtocol(View v) {
        // Opens WebViewActivity on the about-us template address, titled as the registration
        // agreement.
        WebViewActivityExtra extra = new WebViewActivityExtra(HTMLTemplateManager.getAboutUSAddress(), "注册协议");
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(WebViewActivity.class).putSerializableObject(extra).build();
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
        update();
    }

    public void update() {
        String mobile = et_mobile.getText().toString().trim();
        // Both conditions must hold to arm the button. Otherwise the click listener is removed, so
        // taps do nothing. setSelected only drives the button's visual state.
        if (!TextUtils.isEmpty(mobile) && cb_protocol.isChecked()) {
            btn_content.setSelected(true);
            btn_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is re-read at click time, so later edits are used. Only a number
                    // that passes verifyMobile starts the request chain.
                    String mobile = et_mobile.getText().toString().trim();
                    if (VerifyManager.verifyMobile(mobile)) {
                        checkMobileExist(mobile);
                    }
                }
            });
        } else {
            btn_content.setSelected(false);
            btn_content.setOnClickListener(null);
        }
    }

    /**
     * Posts the trimmed invite code to the recommended-code endpoint. The three VerifyContent
     * pairs give verifyResponseCode messages for codes -10134 (invite code not found), -1116 (own
     * code) and -1117 (already used). On success it shows a toast and finishes this screen.
     */
    public void checkInviteCode() {
        final String invite = et_inviteCode.getText().toString().trim();
        showUIProgressDialog();
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("Code", invite);
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_USE_RECOMMENDED_CODE, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                VerifyManager.VerifyContent verifyContent0 = new VerifyManager.VerifyContent(-10134, "邀请码不存在");
                VerifyManager.VerifyContent verifyContent1 = new VerifyManager.VerifyContent(-1116, "不能使用自己的邀请码");
                VerifyManager.VerifyContent verifyContent2 = new VerifyManager.VerifyContent(-1117, "邀请码已经使用");
                if (VerifyManager.verifyResponseCode(result, verifyContent0, verifyContent1, verifyContent2)) {
                    showToast("领取成功");
                    finish();
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        requestQueue.add(request);
    }

    public void checkMobileExist(final String phone) {
        // The dialog is not dismissed on the success path here, because createAuthCode continues
        // under the same dialog.
        showUIProgressDialog();
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("mobile", phone);
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_CHECK_MOBILE_EXIST, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                // Only a verified response moves on to requesting the auth code. Any other result
                // just closes the dialog.
                if (VerifyManager.verifyResponseCode(result)) {
                    createAuthCode(phone);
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

    public void createAuthCode(final String mobile) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("mobile", mobile);
        // sendType carries the Register enum's numeric code as a string.
        params.put("sendType", AuthCodeSendType.Register.getCode() + "");
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_CREATE_AUTHCODE, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                // Specific status codes are checked before the general success test. A still-valid
                // code goes ahead with the server's remaining seconds. A frequent-operation reply
                // goes ahead with 0 seconds. A general success parses remaining seconds. Any other
                // code closes the dialog without navigating.
                if (NSGsonUtility.getStatuCode(result) == HttpResponseCode.AuthCodeWithInValidity.getCode()) {
                    CreateAuthCodeResult createAuthCodeResult = NSGsonUtility.resultToBean(result, CreateAuthCodeResult.class);
                    toRegisterTwoActivity(mobile, createAuthCodeResult.getRemainSeconds());
                } else if (NSGsonUtility.getStatuCode(result) == HttpResponseCode.FrequentOperation.getCode()) {
                    toRegisterTwoActivity(mobile, 0);
                } else if (VerifyManager.verifyResponseCode(result)) {
                    CreateAuthCodeResult createAuthCodeResult = NSGsonUtility.resultToBean(result, CreateAuthCodeResult.class);
                    toRegisterTwoActivity(mobile, createAuthCodeResult.getRemainSeconds());
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        requestQueue.add(request);
    }

    public void toRegisterTwoActivity(String mobile, int remainSeconds) {
        // Only negative values are replaced. For example, -1 becomes 60, while 0 from the
        // frequent-operation case and 45 pass through unchanged.
        if (remainSeconds < 0) {
            remainSeconds = 60;
        }
        // The invite code is read at navigation time and may be an empty string.
        String invite = et_inviteCode.getText().toString().trim();
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(RegisterTwoActivity.class).putString("mobile", mobile).putString("inviteCode", invite)
                .putInt("remainSeconds", remainSeconds).build();
        startActivity(intent);
    }

}
