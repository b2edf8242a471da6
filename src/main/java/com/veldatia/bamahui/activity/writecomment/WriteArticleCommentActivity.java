/*
 * Provides the comment compose screen that the answer comment and reply screens extend. onCreate
 * wires the back button and registers the activity as the editor's text watcher; each edit trims
 * the text, and toggleTextViewState gives the title bar's right text a click listener only while
 * that text is non-empty. A tap passes the trimmed text and the itemID extra to wirteComment,
 * which subclasses override to change the type and parentID fields. This version posts type "1"
 * with parentID "0" to URL_COMMENT and closes the screen when the response code verifies.
 */
package com.veldatia.bamahui.activity.writecomment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIInheritAnnotationActivity;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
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
 * 类描述：写入评论
 */
@SetContentView(description = "添加评论", value = R.layout.activity_write_comment)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class WriteArticleCommentActivity extends UIInheritAnnotationActivity implements OnClickListener, TextWatcher {
	@FindViewById(R.id.tb_content)
	public UITitleBar		tb_content;

	@FindViewById(R.id.et_content)
	public EditText			et_content;

	@GetIntentExtras(getDataType = DataType.STRING, keyName = "itemID")
	public String			itemID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar and editor are dereferenced right after this, so the annotated view fields
		// must be populated by the calls above.
		setContentView();

		// The left title text closes the screen without sending anything.
		tb_content.getLeftTextView().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_content.addTextChangedListener(this);
		// The send button starts in the hint colour with no listener. afterTextChanged later turns
		// it white and keeps its listener in step with the text.
		tb_content.getRightTextView().setTextColor(getResources().getColor(R.color.text_color_hint));
	}

	@Override
	public void onClick(View v) {
		// Only reachable while the trimmed text is non-empty, because toggleTextViewState removes
		// this listener otherwise.
		String comment = et_content.getText().toString().trim();
		wirteComment(itemID, comment);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the editor rather than s and trims it, so whitespace-only input such as "   "
		// counts as empty and keeps the send button inactive, while "  hi " becomes "hi" and
		// enables it.
		String text = et_content.getText().toString().trim();
		toggleTextViewState(tb_content.getRightTextView(), text);
	}

	@Override
	protected void toggleTextViewState(TextView text, String content) {
		// The superclass runs first, so the white colour set below for non-empty content overrides
		// whatever colour it applied.
		super.toggleTextViewState(text, content);
		if (TextUtils.isEmpty(content)) {
			text.setOnClickListener(null);
		} else {
			text.setTextColor(getResources().getColor(R.color.white));
			text.setOnClickListener(this);
		}
	}

	public void wirteComment(String itemID, String comment) {
		// ConcurrentHashMap throws NullPointerException on a null value, so a null userID or
		// itemID fails here before the request is built.
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("itemID", itemID);
		params.put("type", "1");
		params.put("parentID", "0");
		params.put("comment", comment);
		params.put("sourceType", "2");

		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_COMMENT, params, new NSVolleyResponseContent() {

			@Override
			public void responseSuccess(String result) {
				dismissUIProgressDialog();
				// A response whose code does not verify only closes the dialog, leaving the screen
				// open for another try.
				if (VerifyManager.verifyResponseCode(result)) {
					showToast("评论成功");
					finish();
				}
			}

			@Override
			public void responseFail() {
				dismissUIProgressDialog();
			}
		});

		executeVolleyRequest(request, true);
	}
}
