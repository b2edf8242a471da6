/*
 * Shows the comments of one article: it hosts ArticleCommentListFragment for itemID and puts the
 * comment count in the title. The title bar's right button sends logged-out users to login, and
 * logged-in users to the write-comment screen for the same itemID.
 */
package com.veldatia.bamahui.activity.article.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.UIInheritAnnotationActivity;
import com.veldatia.bamahui.activity.writecomment.WriteArticleCommentActivity;
import com.veldatia.bamahui.fragment.article.ArticleCommentListFragment;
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

@SetContentView(value = R.layout.activity_article_comment_list, description = "文章评论列表")
@UseNetWork(true)
@UseUIProgressDialog(true)
public class ArticleCommentListActivity extends UIInheritAnnotationActivity implements View.OnClickListener {

    @FindViewById(R.id.tb_content)
    public UITitleBar tb_content;

    /**
     * Read from the "itemID" extra; the fragment, the count request and the write-comment screen
     * all use this same value.
     */
    @GetIntentExtras(getDataType = DataType.STRING, keyName = "itemID")
    public String itemID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();

        tb_content.getRightTextView().setOnClickListener(this);

        // The fragment gets its item ID before it is attached, so it is set when the fragment
        // starts loading.
        ArticleCommentListFragment fragment = new ArticleCommentListFragment();
        fragment.setItemID(itemID);
        initFragment(fragment);

        loadData();
        getListNumber();
    }

    @Override
    public void onClick(View v) {
        // The login check runs on each tap, so a user who logs in and comes back is taken straight
        // to the write screen.
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class).build();
            startActivity(intent);
        } else {
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(WriteArticleCommentActivity.class).putString("itemID", itemID).build();
            startActivity(intent);
        }
    }

    /**
     * Builds a new map on each call with the article ID and type "1".
     */
    public ConcurrentHashMap getListNumberParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("itemID", itemID);
        params.put("type", "1");
        return params;
    }

    /**
     * Asks the server for the comment count. Only a response that passes verifyResponseCode and
     * parses with a count above zero changes the title. Example: a count string of "12" gives
     * "评论(12)". Zero, a parse failure or a network failure leaves the layout's title unchanged.
     */
    public void getListNumber() {
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_COMMENT_NUM, getListNumberParams(),
                new NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        if (VerifyManager.verifyResponseCode(result)) {
                            CommentNumberResult commentResult = NSGsonUtility.resultToBean(result, CommentNumberResult.class);
                            if (commentResult != null && commentResult.getCount() > 0) {
                                tb_content.setTitle(TextUtils.concat("评论", "(", commentResult.getCountString(), ")").toString());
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
