/*
 * Lets the user choose a consult type from a popup, write text and post both as a consult on the
 * item given by the launching intent. consultHolder keeps the chosen type id and name. The popup
 * callback writes to it, the type label shows it and the request reads it. Each text edit
 * re-checks the trimmed text, and the title bar's right text gets a submit action only while that
 * text is non-empty. Submitting opens the login screen if no user is logged in; otherwise it posts
 * the consult, then closes on a verified reply or shows a toast on failure.
 */
package com.veldatia.bamahui.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.popupwindow.UIConsultTypePopupWindow;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 发表咨询
 */
@SetContentView(value = R.layout.activity_publish_consult, description = "发表咨询")
@UseNetWork(true)
@UseUIProgressDialog(true)
@SuppressWarnings("deprecation")
public class PublishConsultActivity extends UIAnnotationActivity implements TextWatcher, View.OnClickListener {

    /**
     * Filled from the launching intent's string extra keyed "itemID", and sent as saleID on
     * submit.
     */
    @GetIntentExtras(getDataType = DataType.STRING, keyName = "itemID")
    private String itemID;

    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;
    @FindViewById(R.id.et_content)
    private EditText et_content;
    @FindViewById(R.id.tv_consult_type)
    private TextView tv_consult_type;

    private UIConsultTypePopupWindow.ConsultHolder consultHolder;
    /**
     * The title bar's right text view, kept as the submit control; its click listener is set and
     * cleared by toggleTextViewState.
     */
    private TextView tv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the class annotation; the view fields below are only used after
        // this call.
        setContentView();
        consultHolder = new UIConsultTypePopupWindow.ConsultHolder(mActivity);

        tv_right = tb_content.getRightTextView();
        // Shows the holder's starting type name before the user picks anything.
        updateSelectType();
        // Registered last, so every edit from here on decides whether submitting is possible.
        et_content.addTextChangedListener(this);
    }

    /**
     * Builds a new popup on each call; a pick stores both id and name before refreshing the label,
     * so the label and the sent type id always match.
     */
    public void showConsultType(View v) {
        UIConsultTypePopupWindow window = new UIConsultTypePopupWindow(mActivity, new UIConsultTypePopupWindow.Listener() {
            @Override
            public void selectConsultType(int id, String name) {
                consultHolder.setTypeID(id);
                consultHolder.setTypeName(name);
                updateSelectType();
            }
        });
        window.show();
    }

    public void updateSelectType() {tv_consult_type.setText(consultHolder.getTypeName()); }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field instead of s and trims it, so whitespace-only input such as "  " counts
        // as empty.
        String text = et_content.getText().toString().trim();
        toggleTextViewState(tb_content.getRightTextView(), text);
    }

    @Override
    protected void toggleTextViewState(TextView textView, String text) {
        // The base handling runs first; this override then adds or removes the submit action on
        // tv_right.
        super.toggleTextViewState(textView, text);
        // With empty text the listener is removed and tapping does nothing; with text a new
        // listener replaces the old one on every edit.
        if (TextUtils.isEmpty(text)) {
            tv_right.setOnClickListener(null);
        } else {
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When not logged in only the login screen is opened; nothing is sent, and the
                    // user must tap again afterwards.
                    if (!UserManager.getInstance().isLogin()) {
                        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class).build();
                        startActivity(intent);
                    } else {
                        // The text is read again at tap time, so edits made after the listener was
                        // set are the ones sent.
                        final String content = et_content.getText().toString().trim();
                        // ConcurrentHashMap throws NullPointerException on a null value, so userID
                        // and itemID must both be non-null here.
                        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
                        params.put("userID", UserManager.getInstance().getUserID());
                        // The type id is sent as text, e.g. 3 becomes "3".
                        params.put("type", consultHolder.getTypeID() + "");
                        params.put("content", content);
                        params.put("saleID", itemID);

                        // The dialog is shown before sending, and both callbacks dismiss it.
                        showUIProgressDialog();
                        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ADD_PURCHASE_PROBLEM, params, new NSVolleyResponseContent() {
                            @Override
                            public void responseSuccess(String result) {
                                dismissUIProgressDialog();
                                // If the reply fails verification, the dialog closes but the
                                // screen stays open with its text kept.
                                if (VerifyManager.verifyResponseCode(result)) {
                                    showToast("提交成功");
                                    finish();
                                }
                            }

                            @Override
                            public void responseFail() {
                                dismissUIProgressDialog();
                                showToast("提交失败");
                            }
                        });
                        executeVolleyRequest(request, true);
                    }
                }
            });
        }
    }
}
