/*
 * Edits the user's nickname, starting from the name in the stored user info. Every text change
 * re-runs updateText(), which styles the title bar's right text view through the base class and
 * attaches the click handler only while the trimmed text is non-empty. A click verifies the name,
 * posts it to the user info update, and on success stores the reply and closes the screen.
 */
package com.veldatia.bamahui.activity.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value = R.layout.activity_change_nick_name, description = "修改昵称")
@UseNetWork(value = true)
@UseUIProgressDialog(value = true)
public class ChangeNickNameActivity extends UIAnnotationActivity implements TextWatcher, View.OnClickListener {
    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;
    @FindViewById(R.id.et_content)
    private EditText et_content;

    /**
     * The nickname taken from the stored user info when the screen opens; it is used to fill the
     * input.
     */
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();

        autoGetIntentExtras();

        nickName = UserManager.getInstance().getUserInfo().getUserName();
        et_content.setText(nickName);
        // The initial state is applied by hand because the watcher is added only after setText, so
        // the prefilled text raises no callback.
        updateText();
        et_content.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateText();
    }

    /**
     * Trims first, so input made only of spaces counts as empty and leaves the save action
     * inactive.
     */
    public void updateText() {
        String text = et_content.getText().toString().trim();
        toggleTextViewState(tb_content.getRightTextView(), text);
    }

    /**
     * Besides the base class styling, it removes the click handler when the text is empty. This
     * means an empty name can never reach onClick.
     */
    @Override
    protected void toggleTextViewState(TextView textView, String text) {
        super.toggleTextViewState(textView, text);

        if (TextUtils.isEmpty(text))
            textView.setOnClickListener(null);
        else
            textView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Re-reads and trims the current text rather than using the stored nickName, so the latest
        // edit is the one submitted.
        String text = et_content.getText().toString().trim();
        if (VerifyManager.verifyNickName(text)) {
            updateNickName(text);
        }
    }

    /**
     * Sends userID and userName to the user info update endpoint. A verified reply replaces the
     * stored user info and closes the screen; an unverified reply or a network failure only hides
     * the dialog, so the user can edit and try again.
     */
    public void updateNickName(final String nickName) {
        showUIProgressDialog();

        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("userName", nickName);
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_USER_INFO, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(result)) {
                    showToast("修改成功");
                    UserManager.getInstance().setUserInfo(result);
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

}
