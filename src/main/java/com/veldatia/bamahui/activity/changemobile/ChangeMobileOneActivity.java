/*
 * Collects the account password and a new mobile number, then runs a chain of requests before
 * opening the auth-code screen. Each edit re-checks whether both fields are filled, and only then
 * is the next button wired to onClick. A click that passes the local checks logs in with the
 * stored current mobile and the typed password. A successful login checks the new number, a
 * successful check requests an auth code for it, and that response sets how many countdown seconds
 * ChangeMobileTwoActivity starts with. One progress dialog covers the whole chain and is closed on
 * any failure or at the final response.
 */
package com.veldatia.bamahui.activity.changemobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.constant.HttpResponseCode;
import com.veldatia.bamahui.enumeration.AuthCodeSendType;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.CreateAuthCodeResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UISpecialTitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.tools.encrypt.Base64Utility;

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value = R.layout.activity_change_mobile_one, description = "修改手机号码")
@UseNetWork(true)
@UseUIProgressDialog(true)
public class ChangeMobileOneActivity extends UIAnnotationActivity implements TextWatcher, View.OnClickListener {

    @FindViewById(R.id.stb_content)
    private UISpecialTitleBar stb_content;

    @FindViewById(R.id.et_password)
    private EditText et_password;

    @FindViewById(R.id.et_new_mobile)
    private EditText et_new_mobile;

    @FindViewById(R.id.btn_next)
    private Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields are used only after this call, so the listeners below must be attached
        // after it.
        setContentView();
        stb_content.init(getLable(), UISpecialTitleBar.Style.NORMAL);
        // Both fields share this activity as watcher, so an edit in either one re-runs updateSate.
        et_password.addTextChangedListener(this);
        et_new_mobile.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSate();
    }

    /**
     * Arms the next button only when both inputs are non-empty: it is marked selected and given
     * this activity as click listener, otherwise the listener is removed so taps do nothing. For
     * example, a typed password with an empty mobile field leaves the button unselected and inert.
     */
    public void updateSate(){
        String passWord = et_password.getText().toString();
        String newMobile = et_new_mobile.getText().toString();
        if (!TextUtils.isEmpty(passWord) && !TextUtils.isEmpty(newMobile)) {
            btn_next.setSelected(true);
            btn_next.setOnClickListener(this);
        }else{
            btn_next.setOnClickListener(null);
            btn_next.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        String passWord = et_password.getText().toString();
        String newMobile = et_new_mobile.getText().toString();
        // Both local checks must pass before any request is made; if either fails, the click is
        // silently ignored.
        if (VerifyManager.verifyPassWord(passWord) && VerifyManager.verifyMobile(newMobile)) {
            // Confirm the password against the current mobile before switching
            String curretMobile = UserManager.getInstance().getUserInfo().getMobile();
            login(curretMobile, passWord);
        }
    }

    public boolean isCurrentMobile(String mobile){
        return mobile.equals(UserManager.getInstance().getUserInfo().getMobile());
    }

    /**
     * Posts the mobile and the Base64Utility-encoded password to the login address. Only a
     * response accepted by verifyResponseCode continues to checkMobileExist, with the new number
     * read from the field at that moment; every other outcome just closes the progress dialog.
     */
    public void login(String mobile, String password) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("mobile", mobile);
        params.put("password", Base64Utility.encode(password));

        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_LOGIN, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String result) {
                if (VerifyManager.verifyResponseCode(result)) {
                    String newMobile = et_new_mobile.getText().toString();
                    checkMobileExist(newMobile);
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
        // The dialog opened here stays up through checkMobileExist and createAuthCode until one of
        // their handlers dismisses it.
        showUIProgressDialog();
    }

    /**
     * Sends a GET to check the new number; an accepted response leads to createAuthCode with the
     * same number, and anything else ends the chain by closing the dialog.
     */
    public void checkMobileExist(final String mobile) {
        showUIProgressDialog();
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("mobile", mobile);

        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_CHECK_MOBILE_EXIST, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String result) {
                if (VerifyManager.verifyResponseCode(result)) {
                    createAuthCode(mobile);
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

    /**
     * Requests a code with the Register send type and turns the status into the countdown length
     * for the next screen. AuthCodeWithInValidity is tested first and passes the remainSeconds
     * parsed from the body, FrequentOperation passes 0, and an accepted response also passes the
     * parsed remainSeconds. Any other status only closes the dialog and stays on this screen.
     */
    public void createAuthCode(final String mobile) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("mobile", mobile);
        params.put("sendType", AuthCodeSendType.Register.getCode() + "");

        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_CREATE_AUTHCODE, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                if (NSGsonUtility.getStatuCode(result) == HttpResponseCode.AuthCodeWithInValidity.getCode()) {
                    CreateAuthCodeResult createAuthCodeResult = NSGsonUtility.resultToBean(result, CreateAuthCodeResult.class);
                    toChangeMobileTwoActivity(mobile, createAuthCodeResult.getRemainSeconds());
                } else if (NSGsonUtility.getStatuCode(result) == HttpResponseCode.FrequentOperation.getCode()) {
                    toChangeMobileTwoActivity(mobile,0);
                }
                else if(VerifyManager.verifyResponseCode(result)){
                    CreateAuthCodeResult createAuthCodeResult = NSGsonUtility.resultToBean(result, CreateAuthCodeResult.class);
                    toChangeMobileTwoActivity(mobile, createAuthCodeResult.getRemainSeconds());
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        requestQueue.add(request);
    }
    
    public void toChangeMobileTwoActivity(String mobile,int remainSeconds){
        Intent intent = new NSIntentBuilder(mActivity)
        .setIntentActivity(ChangeMobileTwoActivity.class)
        .putString("mobile", mobile)
        .putInt("remainSeconds", remainSeconds)
        .build();
        startActivity(intent);
    }
}
