/*
 * Shows one answer, loaded by the itemID extra, and lets the user share, report, favorite or vote
 * on it and open its question, its author or its comment list. getAnswerDetail is the single
 * loader. Each successful report, favorite or vote request, and each UserManager notification,
 * calls it again without a dialog. A successful load stores the result in answerDetail and redraws
 * through paddingData. The action methods read answerDetail's favorite, report and agree flags to
 * decide what to send, so several of them are ignored until the first load succeeds. The activity
 * observes UserManager from onCreate until onDestroy.
 */
package com.veldatia.bamahui.activity.answer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.activity.hotuser.HotUserDetailActivity;
import com.veldatia.bamahui.activity.question.QuestionDetailActivity;
import com.veldatia.bamahui.activity.writereport.AddReportActivity;
import com.veldatia.bamahui.beans.ShareContent;
import com.veldatia.bamahui.dialog.UIVoteDialog;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.enumeration.ReportType;
import com.veldatia.bamahui.enumeration.ShareType;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.HTMLTemplateManager;
import com.veldatia.bamahui.manager.SettingManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.popupwindow.UIReportPopupWindow;
import com.veldatia.bamahui.popupwindow.UISharePopupWindow;
import com.veldatia.bamahui.response.AnswerDetailResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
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
import com.umeng.socialize.UMShareAPI;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

@UseUIProgressDialog(true)
@UseNetWork(true)
@SetContentView(value = R.layout.activity_answer_detail, description = "回答详情", supportShare = true)
public class AnswerDetailActivity extends UIAnnotationActivity implements Observer {

    // 传参
    @GetIntentExtras(keyName = "itemID", getDataType = DataType.STRING)
    private String itemID;

    // 控件
    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;

    @FindViewById(R.id.iv_photo)
    private ImageView iv_photo;

    @FindViewById(R.id.tv_username)
    private TextView tv_username;

    @FindViewById(R.id.wv_content)
    private WebView wv_content;

    @FindViewById(R.id.rb_collect)
    private RadioButton rb_collect;

    @FindViewById(R.id.tv_collect)
    private TextView tv_collect;

    @FindViewById(R.id.rb_report)
    private RadioButton rb_report;

    @FindViewById(R.id.tv_report)
    private TextView tv_report;

    @FindViewById(R.id.rb_comment)
    private RadioButton rb_comment;

    @FindViewById(R.id.tv_comment)
    private TextView tv_comment;

    @FindViewById(R.id.rb_vote)
    private RadioButton rb_vote;
    /**
     * The last successfully loaded detail. It is null until the first load and is replaced only
     * when a response carries non-null objData, so a failed or empty reload keeps the previous
     * value.
     */
    private AnswerDetailResult.AnswerDetail answerDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();

        tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is ignored until the detail has loaded, because the shared title comes
                // from answerDetail.
                if (answerDetail == null) {
                    return;
                }
                UISharePopupWindow window = new UISharePopupWindow(mActivity, new ShareContent(itemID,
                        answerDetail.getTitle(), shareURL, ShareType.QuestionAnswer));
                window.show();
            }
        });
        // The first load shows the progress dialog (true); every later reload passes false.
        getAnswerDetail(itemID, true);
        getShareURL(itemID, ShareType.QuestionAnswer);
        // The WebView is configured while the detail request is still in flight. The page itself
        // is loaded only in paddingData, after a response arrives.
        configWebView(wv_content);

        // Paired with deleteObserver in onDestroy. Every notification from UserManager triggers
        // update and so a silent reload of the per-user states.
        UserManager.getInstance().addObserver(this);
    }

    //将回调结果转交给友盟分享
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    // 查看问题
    public void lookProblem(View view) {
        // The question is opened by askID turned into a string; for example, askID 42 becomes the
        // extra "42".
        if (answerDetail != null) {
            Intent intent = new NSIntentBuilder(mActivity)
                    .setIntentActivity(QuestionDetailActivity.class)
                    .build();
            if (answerDetail != null) {
                intent.putExtra("itemID", answerDetail.getAskID() + "");
            }
            startActivity(intent);
        }
    }

    // 举报
    public void report(View view) {
        // An already reported answer (reportState 1) makes the button do nothing. If no detail has
        // loaded yet, the popup still opens.
        if (answerDetail != null && answerDetail.getReportState() == 1) {
            return;
        }

        UIReportPopupWindow window = new UIReportPopupWindow(mActivity, new UIReportPopupWindow.Listener() {
            @Override
            public void selectReportType(ReportType reportType) {
                // The login check happens only after a type is picked, so a logged-out user
                // chooses a type and is then sent to login without a report being sent.
                if (!UserManager.getInstance().isLogin()) {
                    Intent intent = new NSIntentBuilder(mActivity)
                            .setIntentActivity(LoginActivity.class)
                            .build();
                    startActivity(intent);
                } else {
                    executeReport(itemID, reportType);
                }
            }
        });
        window.show();
    }

    public void executeReport(final String itemID, ReportType reportType) {
        // "Others" opens a form screen with the item ID and the content-type code instead of
        // posting. Every other type is posted at once with its own code.
        if (reportType == ReportType.Others) {
            Intent intent = new NSIntentBuilder(mActivity)
                    .setIntentActivity(AddReportActivity.class)
                    .putString("itemID", itemID)
                    .putInt("ContentType", ContentType.QuestionAnswer.getCode())
                    .build();
            startActivity(intent);
        } else {
            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
            params.put("userID", UserManager.getInstance().getUserID());
            params.put("itemID", itemID);
            params.put("type", ContentType.QuestionAnswer.getCode() + "");
            params.put("reportType", reportType.getCode() + "");

            NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_REPORT, params, new NSVolleyResponseContent() {
                @Override
                public void responseSuccess(String result) {
                    // Both callbacks dismiss the dialog that executeVolleyRequest(..., true)
                    // showed. On success the silent reload fetches the new reportState, so the
                    // report button then shows as checked.
                    dismissUIProgressDialog();
                    if (VerifyManager.verifyResponseCode(result)) {
                        showToast("举报成功");
                        getAnswerDetail(itemID, false);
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

    // 收藏
    public void addCollect(View view) {
        if (answerDetail != null) {
            if (!UserManager.getInstance().isLogin()) {
                Intent intent = new NSIntentBuilder(mActivity)
                        .setIntentActivity(LoginActivity.class)
                        .build();
                startActivity(intent);
            } else {
                // Toggles the favorite: favoriteState 1 sends state "0", and any other value sends
                // "1".
                if (answerDetail.getFavoriteState() == 1) {
                    collectAnswer(itemID, false);
                } else {
                    collectAnswer(itemID, true);
                }
            }
        }
    }

    /**
     * 执行收藏\取消收藏
     */
    public void collectAnswer(final String itemID, boolean executeCollect) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("itemID", itemID);
        params.put("type", ContentType.QuestionAnswer.getCode() + "");
        if (executeCollect) {
            params.put("state", "1");
        } else {
            params.put("state", "0");
        }

        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_FAVORITE, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(result)) {
                    // 执行成功,刷新当前页面
                    getAnswerDetail(itemID, false);
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        executeVolleyRequest(request, true);
    }

    // 评论
    public void toCommentList(View v) {
        // Unlike the other actions, this needs neither a login nor a loaded detail, because it
        // only forwards itemID.
        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(AnswerCommentListActivity.class)
                .putString("itemID", itemID)
                .build();
        startActivity(intent);
    }

    // 顶 or 踩
    public void vote(View view) {
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new NSIntentBuilder(mActivity)
                    .setIntentActivity(LoginActivity.class)
                    .build();
            startActivity(intent);
        } else {
            if (answerDetail != null) {
                UIVoteDialog dialog = new UIVoteDialog(mActivity, new UIVoteDialog.Listener() {
                    @Override
                    public void agree() {
                        if (answerDetail != null) {
                            // Agree: from 0 or 2 it sends 1, and from 1 it sends 0, which clears
                            // the vote. For example, a user who disagreed (2) and taps agree sends
                            // 1. Any other state value sends nothing.
                            switch (answerDetail.getAgreeState()) {
                                case 0:
                                    executeVote(itemID, 1);
                                    break;
                                case 1:
                                    executeVote(itemID, 0);
                                    break;
                                case 2:
                                    executeVote(itemID, 1);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void disagree() {
                        if (answerDetail != null) {
                            // Disagree: from 0 or 1 it sends 2, and from 2 it sends 0. This
                            // mirrors agree, so tapping the current choice again clears it.
                            switch (answerDetail.getAgreeState()) {
                                case 0:
                                    executeVote(itemID, 2);
                                    break;
                                case 1:
                                    executeVote(itemID, 2);
                                    break;
                                case 2:
                                    executeVote(itemID, 0);
                                    break;
                            }
                        }
                    }
                });
                // The dialog is given the current agreeState so it can show the existing vote.
                dialog.initState(answerDetail.getAgreeState());
                dialog.show();
            }
        }
    }

    public void executeVote(final String itemID, int state) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("itemID", itemID);
        params.put("state", state+"");
        params.put("type", ContentType.QuestionAnswer.getCode() + "");

        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_AGREE, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(result)) {
                    getAnswerDetail(itemID, false);
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        // The request is queued directly on requestQueue and the dialog is shown by hand; both
        // callbacks dismiss it.
        requestQueue.add(request);
        showUIProgressDialog();
    }

    /**
     * ConcurrentHashMap rejects null values, so both userID and itemID must be non-null here,
     * whether or not the user is logged in.
     */
    public void getAnswerDetail(final String itemID, boolean showLoadingDailog) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("itemID", itemID);
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_ANSWER_DETAIL, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                // Dismissed on every response, including loads started with showLoadingDailog
                // false.
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(result)) {
                    AnswerDetailResult answerDetailResult = NSGsonUtility.resultToBean(result, AnswerDetailResult.class);
                    if (answerDetailResult != null && answerDetailResult.getObjData()!= null) {
                        answerDetail = answerDetailResult.getObjData();
                        paddingData(answerDetailResult.getObjData());
                    }
                    // Runs after any verified response. With null objData it redraws the previous
                    // answerDetail, if there is one.
                    paddingData();
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        executeVolleyRequest(request, showLoadingDailog);
    }

    @Override
    public void paddingData() {
        super.paddingData();

        if (answerDetail != null) {
            tb_content.setTitle(answerDetail.getTitle());
            ImageLoaderUtility.displayPhoto(answerDetail.getImgURL(), iv_photo);
            tv_username.setText(answerDetail.getUserName());

            // A new bridge object is registered as "AndroidJS" on each redraw. getContent reads
            // the answerDetail field when the page calls it, so it returns the latest loaded
            // detail.
            wv_content.addJavascriptInterface(new Object() {
                @JavascriptInterface//供JS调用的函数返回内容
                public String getContent() {
                    return answerDetail.getContent();
                }

                @JavascriptInterface
                public String getType() {
                    return SettingManager.getInstance().getWebViewLoadImageType();
                }
            }, "AndroidJS"); //设置别名
            // Only the template address is loaded; the answer body reaches the page through the
            // AndroidJS bridge above.
            wv_content.loadUrl(HTMLTemplateManager.getTemplateAddress());

            if (answerDetail.getFavoriteState() == 1) {
                rb_collect.setChecked(true);
            } else {
                rb_collect.setChecked(false);
            }
            if (answerDetail.getReportState() == 1) {
                rb_report.setChecked(true);
            } else {
                rb_report.setChecked(false);
            }
            // The vote button is checked for any nonzero agreeState, so both agree (1) and
            // disagree (2) show as checked.
            if (answerDetail.getAgreeState() == 0) {
                rb_vote.setChecked(false);
            } else {
                rb_vote.setChecked(true);
            }
            // For example, a commentNum of 3 gives "评论(3)".
            rb_comment.setText(TextUtils.concat("评论", "(", String.valueOf(answerDetail.getCommentNum()), ")")
                    .toString());

            // Called each time paddingData finds a detail, including the reloads after favorite,
            // report or vote actions.
            viewDetail(itemID, ContentType.QuestionAnswer);

            iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The author is opened by userID turned into a string, read from answerDetail
                    // when the photo is clicked.
                    Intent intent = new NSIntentBuilder(mActivity)
                            .setIntentActivity(HotUserDetailActivity.class)
                            .putString("itemID", answerDetail.getUserID() + "")
                            .build();
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no later notification calls update on this
        // activity.
        UserManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Both arguments are ignored; any notification simply reloads the detail without a dialog.
        getAnswerDetail(itemID, false);
    }
}
