/*
 * Shows the comment list for one answer by handing the itemID intent extra to an
 * AnswerCommentListFragment, and wires the title bar's right text either to login or to the
 * comment editor, depending on login state. After setup it sends one GET for the comment count
 * with type "2". If the server reports a positive count, the title becomes "评论(n)". The itemID
 * field is shared by the fragment, the write-comment intent and the count query, so all three
 * refer to the same answer.
 */
package com.veldatia.bamahui.activity.answer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.activity.writecomment.WriteAnswerCommentActivity;
import com.veldatia.bamahui.fragment.article.AnswerCommentListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.CommentNumberResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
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

@UseUIProgressDialog(true)
@UseNetWork(true)
@SetContentView(value = R.layout.activity_answer_comment_list, description = "评论列表")
public class AnswerCommentListActivity extends UIAnnotationActivity {

    /**
     * Filled from the "itemID" intent extra and passed on unchanged. It must be non-null for the
     * count query, because ConcurrentHashMap rejects null values.
     */
    @GetIntentExtras(keyName = "itemID", getDataType = DataType.STRING)
    private String itemID;

    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();

        AnswerCommentListFragment fragment = new AnswerCommentListFragment();
        // The ID is set on the fragment before initFragment hands it over, so the fragment already
        // has it when it is attached.
        fragment.setItemID(itemID);
        initFragment(fragment);

        tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is only sent to the login screen; the itemID is not passed
                // along, so the editor is not opened from here afterwards.
                if (!UserManager.getInstance().isLogin()) {
                    Intent intent = new NSIntentBuilder(mActivity)
                            .setIntentActivity(LoginActivity.class)
                            .build();
                    startActivity(intent);
                } else {
                    Intent intent = new NSIntentBuilder(mActivity)
                            .setIntentActivity(WriteAnswerCommentActivity.class)
                            .putString("itemID", itemID)
                            .build();
                    startActivity(intent);
                }
            }
        });
        getListNumber();
    }

    /**
     * Returns a fresh map on each call. The type is the fixed string "2", and
     * ConcurrentHashMap.put throws NullPointerException if itemID is null.
     */
    public ConcurrentHashMap getListNumberParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("itemID", itemID);
        params.put("type", "2");
        return params;
    }

    /**
     * Runs without the progress dialog (false flag). responseFail does nothing, so a failed count
     * request leaves the title as it was.
     */
    public void getListNumber() {
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_COMMENT_NUM, getListNumberParams(), new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                if (VerifyManager.verifyResponseCode(result)) {
                    CommentNumberResult commentNumberResult = NSGsonUtility.resultToBean(result, CommentNumberResult.class);
                    if (commentNumberResult != null) {
                        // A zero count keeps the plain title. With a count of 5 the title becomes
                        // "评论(5)"; the test uses getCount, but the shown number comes from
                        // getCountString.
                        if (commentNumberResult.getCount() > 0) {
                            tb_content.setTitle(TextUtils.concat("评论", "(", commentNumberResult.getCountString(), ")")
                                    .toString());
                        }
                    }
                }
            }

            @Override
            public void responseFail() {
            }
        });
        executeVolleyRequest(request, false);
    }
}
