/*
 * Posts a comment on an answer by reusing the whole compose screen of WriteArticleCommentActivity,
 * including its text watcher, send-button toggling and back button, and replacing only the request
 * that the inherited onClick fires. The request carries the same fields as the article version
 * except that type is "2" instead of "1", while parentID stays "0".
 */
package com.veldatia.bamahui.activity.writecomment;

import android.widget.EditText;

import com.veldatia.bamahui.R;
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
 * 类描述：写回答评论界面
 */
@SetContentView(R.layout.activity_write_comment)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class WriteAnswerCommentActivity extends WriteArticleCommentActivity
{
	@FindViewById(R.id.tb_content)
	protected UITitleBar	tb_content;

	@FindViewById(R.id.et_content)
	protected EditText	et_content;

	@GetIntentExtras(getDataType = DataType.STRING , keyName = "itemID")
	protected String itemID;

	/**
	 * Reached from the inherited onClick with the trimmed editor text, and only while that text is
	 * non-empty, since the send button holds the click listener only then.
	 */
	@Override
	public void wirteComment(String itemID, String comment)
	{
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("itemID", itemID);
		params.put("type", "2");
		params.put("parentID", "0");
		params.put("comment", comment);
		params.put("sourceType", "2");

		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_COMMENT, params, new NSVolleyResponseContent()
		{

			@Override
			public void responseSuccess(String result)
			{
				// Dismissed before the code check so the dialog closes either way; a rejected code
				// leaves the screen open with the typed text intact.
				dismissUIProgressDialog();
				if (VerifyManager.verifyResponseCode(result))
				{
					showToast("评论成功");
					finish();
				}
			}

			@Override
			public void responseFail()
			{
				dismissUIProgressDialog();
			}
		});

		executeVolleyRequest(request, true);
	}
}
