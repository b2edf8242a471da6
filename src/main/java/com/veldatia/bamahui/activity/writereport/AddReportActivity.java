/*
 * Lets the user report an item with a free-text remark. The send button in the title bar follows
 * the same pattern as the comment screens: each edit trims the text, and the click listener stays
 * attached only while the text is non-empty. A tap posts the user ID, the ContentType extra as
 * type, the Others report type, the itemID extra and the remark to URL_REPORT. The response either
 * shows an already-reported toast and keeps the screen open, or, when the code verifies, confirms
 * and closes it.
 */
package com.veldatia.bamahui.activity.writereport;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.enumeration.ReportType;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 类描述：举报类
 */
@SetContentView(description = "举报", value = R.layout.activity_add_report)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class AddReportActivity extends UIAnnotationActivity implements OnClickListener, TextWatcher {
	@FindViewById(R.id.tb_content)
	private UITitleBar		tb_content;

	@FindViewById(R.id.et_content)
	private EditText		et_content;

	@GetIntentExtras(getDataType = DataType.STRING, keyName = "itemID")
	private String			itemID;

	/**
	 * Sent as the "type" field; if the injector leaves it unset it keeps Java's int default of 0.
	 */
	@GetIntentExtras(getDataType = DataType.Int, keyName = "ContentType")
	private int ContentType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();

		// Attached before any text exists, so until the first edit a tap sends an empty remark;
		// after that afterTextChanged keeps the listener in step with the text.
		tb_content.getRightTextView().setOnClickListener(this);
		tb_content.getLeftTextView().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_content.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		String remark = et_content.getText().toString().trim();
		addReport(itemID, remark);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = et_content.getText().toString().trim();
		toggleTextViewState(tb_content.getRightTextView(), text);
	}

	@Override
	protected void toggleTextViewState(TextView text, String content) {
		// The superclass runs first, so the white colour below overrides any colour it set for
		// non-empty content.
		super.toggleTextViewState(text, content);
		if (TextUtils.isEmpty(content)) {
			text.setOnClickListener(null);
		} else {
			text.setTextColor(getResources().getColor(R.color.white));
			text.setOnClickListener(this);
		}
	}

	public void addReport(String itemID, String remark) {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("type", String.valueOf(ContentType));
		params.put("reportType", String.valueOf(ReportType.Others.getCode()));
		params.put("itemID", itemID);
		params.put("remark", remark);

		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_REPORT, params, new NSVolleyResponseContent() {

			@Override
			public void responseSuccess(String result) {
				// Dismissed before any branch so the dialog closes on every outcome; the -1602
				// test comes before verifyResponseCode, so that case gets its own toast and leaves
				// the screen open.
				dismissUIProgressDialog();
				// -1602: the item was already reported
				if (NSGsonUtility.getStatuCode(result) == -1602) {
					showToast("已举报");
				} else if (VerifyManager.verifyResponseCode(result)) {
					showToast("举报成功");
					finish();
				}
			}

			@Override
			public void responseFail() {
				dismissUIProgressDialog();
			}
		});

		// The dialog is shown here and the request is added straight to requestQueue; both
		// callbacks dismiss it.
		showUIProgressDialog();
		requestQueue.add(request);
	}
}
