/*
 * Password step of registration. It takes mobile and inviteCode from intent extras, has the user
 * enter and confirm a password, and posts the registration. A non-cancelable dialog then leads to
 * RegisterThreeActivity or MainActivity. The activity is itself the focus, text and click listener
 * for both password fields and the finish button. onCreate must bind views and extras before any
 * of these callbacks can run.
 */
package com.veldatia.bamahui.activity.register;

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
import com.veldatia.bamahui.dialog.UIAlertDialog;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.RegisterResponse;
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
import com.veldatia.tools.encrypt.Base64Utility;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 注册页面：设置登录密码
 */
@SetContentView(R.layout.activity_register_set_pass_word)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class RegisterSetPassWordActivity extends UIAnnotationActivity implements View.OnFocusChangeListener, TextWatcher, View.OnClickListener {

    @FindViewById(R.id.stb_content)
    private UISpecialTitleBar stb_content;
    @FindViewById(R.id.et_password)
    private EditText et_password;

    @FindViewById(R.id.et_confirm_password)
    private EditText et_confirm_password;
    @FindViewById(R.id.btn_finish)
    private Button btn_finish;
    @FindViewById(R.id.ll_password)
    private View ll_password;
    @FindViewById(R.id.ll_confirm_password)
    private View ll_confirm_password;
    /**
     * Filled from the launching intent's "mobile" and "inviteCode" string extras when
     * autoGetIntentExtras() runs.
     */
    @GetIntentExtras(keyName = "mobile", getDataType = DataType.STRING)
    private String mobile;
    @GetIntentExtras(keyName = "inviteCode", getDataType = DataType.STRING)
    private String inviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Must run before register() reads mobile and inviteCode.
        autoGetIntentExtras();
        stb_content.init(getLable(), UISpecialTitleBar.Style.NORMAL);
        et_password.setOnFocusChangeListener(this);
        et_confirm_password.setOnFocusChangeListener(this);
        et_password.addTextChangedListener(this);
        et_confirm_password.addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focused field's container gets an orange border, and it returns to gray when focus
        // leaves. Other view ids are ignored.
        switch (v.getId()) {
            case R.id.et_password:
                if (hasFocus) {
                    ll_password.setBackgroundResource(R.drawable.bg_orange_border_white_content_radius3);
                } else {
                    ll_password.setBackgroundResource(R.drawable.bg_gray_border_white_content_radius3);
                }
                break;
            case R.id.et_confirm_password:
                if (hasFocus) {
                    ll_confirm_password.setBackgroundResource(R.drawable.bg_orange_border_white_content_radius3);
                } else {
                    ll_confirm_password.setBackgroundResource(R.drawable.bg_gray_border_white_content_radius3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so both are re-read on every edit. The finish button is
        // armed only when neither trimmed value is empty.
        String password = et_password.getText().toString().trim();
        String confirmPassword = et_confirm_password.getText().toString().trim();
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)) {
            btn_finish.setSelected(true);
            btn_finish.setOnClickListener(this);
        } else {
            btn_finish.setSelected(false);
            btn_finish.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        String password = et_password.getText().toString().trim();
        String confirmPassword = et_confirm_password.getText().toString().trim();
        // Only the first password goes through verifyPassWord. The confirmation must then match
        // exactly after trimming, or a mismatch toast appears and nothing is sent.
        if (VerifyManager.verifyPassWord(password)) {
            if (!password.equals(confirmPassword)) {
                showToast("两次密码输入不一致");
            } else {
                register(mobile, password);
            }
        }
    }

    public void register(String mobile, String password) {
        // ConcurrentHashMap rejects null values, so mobile and inviteCode must be non-null when
        // this runs.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("mobile", mobile);
        params.put("inviteCode", inviteCode);
        // The password is sent Base64-encoded. Both puts use the same key, so the map holds one
        // password entry.
        params.put("password", Base64Utility.encode(password));
        params.put("password", Base64Utility.encode(password));
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_REGISTER, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(result)) {
                    registerSuccess(result);
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        requestQueue.add(request);
        // The dialog is shown after the request is queued, and both callbacks dismiss it.
        showUIProgressDialog();

    }

    public void registerSuccess(final String result) {
        // Both choices parse the register response and store its UserID in UserManager before
        // navigating. Confirm opens RegisterThreeActivity; cancel opens MainActivity and then
        // calls the inherited getUserInfo().
        UIAlertDialog alertDialog = new UIAlertDialog(mActivity, new UIAlertDialog.ConformListener() {
            @Override
            public void confirm() {
                RegisterResponse registerResponse = NSGsonUtility.resultToBean(result, RegisterResponse.class);
                UserManager.getInstance().setUserID(registerResponse.getUserID());
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(RegisterThreeActivity.class).build();
                startActivity(intent);
            }

            @Override
            public void cancel() {
                RegisterResponse registerResponse = NSGsonUtility.resultToBean(result, RegisterResponse.class);
                UserManager.getInstance().setUserID(registerResponse.getUserID());
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MainActivity.class).build();
                startActivity(intent);
                getUserInfo();
            }

        });
        alertDialog.setContent("注册成功");
        alertDialog.setLeftButtonText("进入");
        alertDialog.setRightButtonText("完善信息");
        // Because the dialog cannot be dismissed, the user must pick one of the two buttons.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

}
