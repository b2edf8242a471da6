/*
 * Shows counts of the user's questions, answers and articles and links to each list. onCreate
 * sends a GET request for the current user's detail. On success the response code is verified, the
 * body is parsed into hotUseDetail, and paddingData writes the three counts into their labels. The
 * list methods open MyAnswerActivity, or MyContentListActivity with an extra naming the content
 * type and the current user.
 */
package com.veldatia.bamahui.activity.mydynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.extra.HotUserContentListActivityExtra;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.HotUseDetailResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 我的轨迹
 */
@SetContentView(value = R.layout.activity_my_track,description = "我的轨迹")
@UseNetWork(value = true)
@UseUIProgressDialog(value = true)
public class MyTrackActivity extends UIAnnotationActivity{
    @FindViewById(R.id.tv_ask_number)
    private TextView tv_ask_number;
    @FindViewById(R.id.tv_answer_number)
    private TextView tv_answer_number;
    @FindViewById(R.id.tv_article_number)
    private TextView tv_article_number;

    /**
     * Stays null until a verified response arrives; paddingData checks it before use.
     */
    private HotUseDetailResult.HotUseDetail hotUseDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView();

        getHotUserDetail();
    }

    public void answerList(View v){
        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(MyAnswerActivity.class)
                .build();
        // MyAnswerActivity needs no extras, unlike the question and article lists.
        MyTrackActivity.this.startActivity(intent);
    }

    public void questionList(View v){
        // The item id is the current user's id, so the list is keyed to this user; the type value
        // 1 is passed on as is.
        HotUserContentListActivityExtra extra = new HotUserContentListActivityExtra();
        extra.setContentType(ContentType.Question.getCode());
        extra.setItemID(UserManager.getInstance().getUserID());
        extra.setType(1);

        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(MyContentListActivity.class)
                .putSerializableObject(extra)
                .build();
        this.startActivity(intent);
    }

    public void articleList(View v){
        HotUserContentListActivityExtra extra = new HotUserContentListActivityExtra();
        // Only the content type differs from questionList. That type makes MyContentListActivity
        // set the title 我的文章 and load the article fragment.
        extra.setContentType(ContentType.Article.getCode());
        extra.setItemID(UserManager.getInstance().getUserID());
        extra.setType(1);

        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(MyContentListActivity.class)
                .putSerializableObject(extra)
                .build();
        this.startActivity(intent);
    }

    public void getHotUserDetail(){
        ConcurrentHashMap<String,String> params = new ConcurrentHashMap<String,String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("itemID", "0");

        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_USER_DETAIL, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String jsonString) {
                // Dismissed before the code check, so the dialog closes whether or not the
                // response verifies.
                dismissUIProgressDialog();

                // A response that fails verification is dropped, and the labels keep whatever text
                // they had.
                if(VerifyManager.verifyResponseCode(jsonString)){
                    HotUseDetailResult hesponseResult =
                            NSGsonUtility.resultToBean(jsonString,HotUseDetailResult.class);

                    // getUserInfo may yield null, in which case paddingData changes nothing.
                    hotUseDetail = hesponseResult.getUserInfo();
                    paddingData();
                }
            }

            @Override
            public void responseFail() {
                // A failure only closes the dialog; nothing retries and the labels are left
                // unchanged.
                dismissUIProgressDialog();
            }
        });

        executeVolleyRequest(request, true);
    }

    @Override
    public void paddingData() {
        if(hotUseDetail!=null){
            // Each count goes through %s. For example, an ask count of 3 shows as 我的提问(3), and a
            // null count would show as null inside the brackets.
            tv_answer_number.setText(String.format("我的回答(%s)",hotUseDetail.getToNum()));
            tv_ask_number.setText(String.format("我的提问(%s)",hotUseDetail.getAskNum()));
            tv_article_number.setText(String.format("我的文章(%s)",hotUseDetail.getArticleNum()));
        }
    }


}
