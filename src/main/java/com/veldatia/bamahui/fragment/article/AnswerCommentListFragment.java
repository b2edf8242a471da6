/*
 * Lists the comments under one item and lets a logged-in user like, unlike, report or reply to the
 * tapped comment. Tapping a row opens a comment popup whose listener routes the chosen action.
 * Likes and unlikes post to the agree endpoint and reload the list on success. Reports go through
 * a report popup to either a form screen or a direct post, and replies open a write screen.
 * Loading is cursor based: each request sends lastValue, which setLastValue refreshes from the
 * reply. itemID must be set through setItemID before any load, and the list reloads on every
 * resume.
 */
package com.veldatia.bamahui.fragment.article;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.writecomment.WriteAnswerCommentCommentActivity;
import com.veldatia.bamahui.activity.writereport.AddReportActivity;
import com.veldatia.bamahui.adapter.comment.UICommentListAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.enumeration.ReportType;
import com.veldatia.bamahui.fragment.simplelist.SimpleLastValeRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.popupwindow.UICommentPopupWindow;
import com.veldatia.bamahui.popupwindow.UIReportPopupWindow;
import com.veldatia.bamahui.response.CommentListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ListViewConfig(showDivider = false)
public class AnswerCommentListFragment extends SimpleLastValeRefreshListFragment<CommentListResult.CommentCell> {
    /**
     * Content type code sent as the type param of list requests; it defaults to "2" and can be
     * replaced through setType.
     */
    private String type = "2";
    /**
     * Id of the item whose comments are listed. It goes into every list request and into the reply
     * screen's extras, and it must be non-null because ConcurrentHashMap rejects null values.
     */
    private String itemID;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The listener is built before the popup so both popup variants below share it. position
        // is final so the callback can find the same row after the popup closes.
        UICommentPopupWindow.Listener listener = new UICommentPopupWindow.Listener() {
            @Override
            public void selectCommentType(UICommentPopupWindow.CommentType commentType) {
                // Login is checked first, so a logged-out user gets the login screen and none of
                // the actions below runs.
                if(!UserManager.getInstance().isLogin()){
                    Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class).build();
                    startActivity(intent);
                }
                else if(commentType== UICommentPopupWindow.CommentType.Praise){
                    // The row's current isPraised flag picks the toggle: a liked comment is
                    // unliked, and any other comment is liked.
                    if(list_all.get(position-1).isPraised()){
                        cancelPraise(adapter.getItemId(position-1)+"");
                    }
                    else{
                        praise(adapter.getItemId(position-1)+"");
                    }
                }
                else if(commentType==UICommentPopupWindow.CommentType.Report){
                    long itemID = adapter.getItemId(position-1);
                    showReportDialog(itemID+"");
                }
                else if(commentType==UICommentPopupWindow.CommentType.Reply){
                    // The fragment's itemID field is sent as the item, and the tapped comment's
                    // adapter id is sent as parentID.
                    Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(WriteAnswerCommentCommentActivity.class)
                            .putString("itemID",itemID)
                            .putString("parentID",adapter.getItemId(position-1)+"").build();
                    startActivity(intent);
                }
            }
        };
        UICommentPopupWindow cPopupWindow = null;
        // Comments with parentID 0 get the Question popup type; all others get the Article type.
        if(list_all.get(position-1).getParentID()==0){
            cPopupWindow = new UICommentPopupWindow(mActivity,UICommentPopupWindow.CommentPopupWindowType.Question,listener);
        }
        else{
            cPopupWindow = new UICommentPopupWindow(mActivity,UICommentPopupWindow.CommentPopupWindowType.Article,listener);
        }
        // Sets the like button to match the row before showing it, so the button shows the same
        // state the listener's toggle reads.
        cPopupWindow.initPraiseButton(list_all.get(position-1).isPraised());
        cPopupWindow.show();
    }

    @Override
    public BaseAdapter initAdapter() {
        return new UICommentListAdapter(mActivity,list_all);
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_GET_COMMENT_LIST;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so returning from the login, reply or report screens shows fresh
        // comments and like state.
        loadData();
    }

    /**
     * All three builders send the same fields: user id, type, itemID, the lastValue cursor and a
     * page size of 10.
     */
    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("type",getType());
        params.put("itemID",getItemID());
        params.put("LastValue",lastValue);
        params.put("pageSize","10");
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("type",getType());
        params.put("itemID",getItemID());
        params.put("LastValue",lastValue);
        params.put("pageSize","10");
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("type",getType());
        params.put("itemID",getItemID());
        params.put("LastValue",lastValue);
        params.put("pageSize","10");
        return params;
    }

    @Override
    public List<CommentListResult.CommentCell> parseResult(String result) {
        // Keeps only the comment list; the cursor from the same reply is read separately in
        // setLastValue.
        CommentListResult  commentListResult = NSGsonUtility.resultToBean(result, CommentListResult.class);
        return commentListResult.getList();
    }

    @Override
    public void setLastValue(String result) {
        // Parses the reply a second time to store its cursor in lastValue, which the next request
        // sends back as LastValue.
        CommentListResult  commentListResult = NSGsonUtility.resultToBean(result, CommentListResult.class);
        lastValue = commentListResult.getLastValue();
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Likes a comment by posting state "1" with the AnswerComment type to the agree endpoint. On a
     * verified reply it shows a toast and calls loadData, so the rows' isPraised flags come from
     * the server rather than from local edits.
     */
    public void praise(String itemID){
        ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
        params.put("userID",UserManager.getInstance().getUserID());
        params.put("itemID",itemID);
        params.put("state","1");
        params.put("type",ContentType.AnswerComment.getCode()+"");

        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_AGREE, params,
                new NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        if(VerifyManager.verifyResponseCode(result)){
                            showToast("点赞成功");
                            loadData();
                        }
                    }

                    @Override
                    public void responseFail() {
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Sends the same request as praise but with state "0". On success it only reloads, with no
     * toast.
     */
    public void cancelPraise(String itemID){
        ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
        params.put("userID",UserManager.getInstance().getUserID());
        params.put("itemID",itemID);
        params.put("state","0");
        params.put("type",ContentType.AnswerComment.getCode()+"");

        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_AGREE, params,
                new NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        if(VerifyManager.verifyResponseCode(result)){
                            loadData();
                        }
                    }

                    @Override
                    public void responseFail() {
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Shows the report choices for one comment. The Others choice opens the report form screen
     * with the comment id and the AnswerComment type; any other choice posts the report at once
     * through addReport. No login check happens here, and the only caller in this class runs after
     * its own check.
     */
    public void showReportDialog(final String itemID){
        UIReportPopupWindow reportWindow = new UIReportPopupWindow(mActivity, new UIReportPopupWindow.Listener() {
            @Override
            public void selectReportType(ReportType reportType) {
                if(reportType== ReportType.Others){
                    Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(AddReportActivity.class)
                            .putString("itemID",itemID)
                            .putInt("ContentType",ContentType.AnswerComment.getCode()).build();
                    startActivity(intent);
                }
                else{
                    addReport(reportType,itemID);
                }
            }
        });
        reportWindow.show();
    }

    /**
     * Posts a report with the chosen report code and the AnswerComment type. The list is not
     * reloaded afterwards.
     */
    public void addReport(ReportType reportType,String itemID){
        ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("type",ContentType.AnswerComment.getCode()+"");
        params.put("reportType",reportType.getCode()+"");
        params.put("itemID",itemID);

        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_REPORT, params,
                new NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        // Status code -1602 is tested before verifyResponseCode, so that reply
                        // gets its own toast; any other failing reply shows nothing.
                        if(NSGsonUtility.getStatuCode(result)==-1602){
                            showToast("已举报");
                        }
                        else if(VerifyManager.verifyResponseCode(result)){
                            showToast("举报成功");
                        }
                    }

                    @Override
                    public void responseFail() {
                    }
                });
        requestQueue.add(request);
    }

}
