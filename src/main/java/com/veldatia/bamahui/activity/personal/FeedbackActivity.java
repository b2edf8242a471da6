/*
 * Collects a feedback text and a contact value, lets the submit button act only while both are
 * non-blank after trimming, and posts them to the suggestions endpoint. Both edit fields share
 * this activity as their TextWatcher, and every edit runs updateChange, which rebuilds the click
 * listener around the current trimmed values. On a click, the contact must pass the mobile check
 * or the email check before addFeedback sends the request. A response whose code verifies shows a
 * toast and finishes the activity; any other outcome only shows a failure toast.
 */
package com.veldatia.bamahui.activity.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * None of the fields below is assigned in this file; they are used right after setContentView() in
 * onCreate.
 */
@SetContentView(value = R.layout.activity_feedback, description = "意见反馈")
@UseNetWork(true)
@UseUIProgressDialog(true)
public class FeedbackActivity extends UIAnnotationActivity implements TextWatcher {

    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;

    @FindViewById(R.id.et_suggest)
    private EditText et_suggest;

    @FindViewById(R.id.et_contact_way)
    private EditText et_contact_way;

    @FindViewById(R.id.btn_submit)
    private Button btn_submit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the two listener calls below, because they dereference the annotated
        // view fields.
        setContentView();

        // Both fields share one watcher, so an edit in either one re-evaluates the pair together.
        et_suggest.addTextChangedListener(this);
        et_contact_way.addTextChangedListener(this);
    }

    /**
     * Only afterTextChanged acts; this callback and onTextChanged are required by TextWatcher and
     * left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateChange();
    }

    /**
     * The button is never disabled, only deselected; clearing its listener is what stops a submit.
     * Example: suggest "  hi " and contact "" trim to "hi" and "", so the else branch runs and
     * taps do nothing.
     */
    public void updateChange() {

        final String suggest = et_suggest.getText().toString().trim();
        final String contactWay = et_contact_way.getText().toString().trim();

        if (!TextUtils.isEmpty(suggest) && !TextUtils.isEmpty(contactWay)) {

            btn_submit.setSelected(true);
            // A new listener replaces the old one on every qualifying edit, so the click always
            // uses the values captured at the last edit.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The contact is accepted if either check passes; it is rejected only when it
                    // is neither a valid mobile number nor a valid email.
                    if (!VerifyManager.verifyMobile(contactWay, false)
                            && !VerifyManager.verifyEmail(contactWay)) {
                        showToast("联系方式输入有误，请重新输入");
                    } else {
                        addFeedback(contactWay, suggest);
                    }
                }
            });
        } else {
            btn_submit.setSelected(false);
            btn_submit.setOnClickListener(null);
        }
    }


    /**
     * The contact value is sent under the key "contract" and the feedback text under "content".
     */
    public void addFeedback(String contract, String content) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("contract", contract);
        params.put("content", content);

        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ADD_SUGGESTIONS, params,
                new NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String response) {
                        // A transport success can still carry a failing response code, so the
                        // activity is finished only after the code check passes.
                        if (VerifyManager.verifyResponseCode(response)) {
                            showToast("提交成功");
                            FeedbackActivity.this.finish();
                        } else {
                            showToast("提交失败");
                        }
                    }

                    @Override
                    public void responseFail() {
                        showToast("提交失败");
                    }
                }
        );
        // Queued directly on the inherited requestQueue; no progress dialog is shown or dismissed
        // around this request.
        requestQueue.add(request);
    }

}
