/*
 * Posts a reply to an existing answer comment. It sends the same request as
 * WriteAnswerCommentActivity, type "2" included, except that parentID is taken from the "parentID"
 * intent extra instead of being fixed at "0"; screen setup, text watching and send-button toggling
 * all come from WriteArticleCommentActivity.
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
 * 类描述：回复回答评论界面
 */
@SetContentView(R.layout.activity_write_comment)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class WriteAnswerCommentCommentActivity extends WriteArticleCommentActivity
{
	@FindViewById(R.id.tb_content)
	protected UITitleBar	tb_content;

	@FindViewById(R.id.et_content)
	protected EditText	et_content;

	@GetIntentExtras(getDataType = DataType.STRING , keyName = "itemID")
	protected String itemID;
	/**
	 * Injected from the "parentID" intent extra and sent unchanged; ConcurrentHashMap rejects null
	 * values, so if this field is null the put below throws NullPointerException before any
	 * request is made.
	 */
	@GetIntentExtras(getDataType = DataType.STRING , keyName = "parentID")
	public String parentID;

	@Override
	public void wirteComment(String itemID, String comment)
	{
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("itemID", itemID);
		params.put("type", "2");
		params.put("parentID", parentID);
		params.put("comment", comment);
		params.put("sourceType", "2");

		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_COMMENT, params, new NSVolleyResponseContent()
		{

			@Override
			public void responseSuccess(String result)
			{
				// Dismissed before the code check so the dialog closes on both outcomes; only a
				// verified response shows the toast and closes the screen.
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
