/*
 * Lists the comments under one article and lets a logged-in user like, unlike or report the tapped
 * comment. Each tap opens an Article-type comment popup whose listener toggles the like through
 * the agree endpoint or opens a report popup. The report popup either opens a form screen or posts
 * the report directly. Paging is cursor based: list requests send lastValue, and setLastValue
 * refreshes it from each reply. itemID must be set through setItemID before the first load, and
 * the list reloads on every resume.
 */
package com.veldatia.bamahui.fragment.article;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.activity.LoginActivity;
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
public class ArticleCommentListFragment extends SimpleLastValeRefreshListFragment<CommentListResult.CommentCell> {
    /**
     * Id of the article whose comments are listed. It is sent as itemID in every list request and
     * must be non-null, since ConcurrentHashMap rejects null values.
     */
    private String itemID;
    /**
     * Content type code for list requests, defaulting to "1"; setType can replace it.
     */
    private String type = "1";

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Unlike the answer comment list, every row uses the Article popup type and no reply
        // action is handled.
        UICommentPopupWindow cPopupWindow = new UICommentPopupWindow(mActivity,
                UICommentPopupWindow.CommentPopupWindowType.Article, new UICommentPopupWindow.Listener() {
            @Override
            public void selectCommentType(UICommentPopupWindow.CommentType commentType) {
                // A logged-out user is sent to the login screen whichever action was picked.
                if(!UserManager.getInstance().isLogin()){
                    Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class).build();
                    startActivity(intent);
                }
                else if(commentType== UICommentPopupWindow.CommentType.Praise){
                    // The current isPraised flag decides the direction: liked rows are unliked,
                    // and all other rows are liked.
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
            }
        });
        // The like button is set from the row before the popup shows, matching the flag the
        // listener reads on click.
        cPopupWindow.initPraiseButton(list_all.get(position-1).isPraised());
        cPopupWindow.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes like state and comments after the user comes back
        // from the login or report screens.
        loadData();
    }

    @Override
    public BaseAdapter initAdapter() {
        return new UICommentListAdapter(mActivity,list_all);
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_GET_COMMENT_LIST;
    }

    /**
     * The three builders send identical fields: user id, type, itemID, the lastValue cursor and a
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
        // Returns only the comment list; setLastValue reads the cursor from the same reply.
        CommentListResult  commentListResult = NSGsonUtility.resultToBean(result, CommentListResult.class);
        return commentListResult.getList();
    }

    @Override
    public void setLastValue(String result) {
        // Stores the reply's cursor in lastValue, which the builders above send as LastValue on
        // the next request.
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
     * Posts state "1" with the ArticleComment type to the agree endpoint. A verified reply shows a
     * toast and reloads the list, so like state is taken from the server.
     */
    public void praise(String itemID){
        ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
        params.put("userID",UserManager.getInstance().getUserID());
        params.put("itemID",itemID);
        params.put("state","1");
        params.put("type",ContentType.ArticleComment.getCode()+"");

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
     * Same request as praise with state "0"; on success it reloads without a toast.
     */
    public void cancelPraise(String itemID){
        ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
        params.put("userID",UserManager.getInstance().getUserID());
        params.put("itemID",itemID);
        params.put("state","0");
        params.put("type",ContentType.ArticleComment.getCode()+"");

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

    public void showReportDialog(final String itemID){
        UIReportPopupWindow reportWindow = new UIReportPopupWindow(mActivity, new UIReportPopupWindow.Listener() {
            @Override
            public void selectReportType(ReportType reportType) {
                // Login is checked again here, so this dialog can be reused from a path that has
                // not checked it.
                if(!UserManager.getInstance().isLogin()){
                    Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class).build();
                    startActivity(intent);
                }
                else if(reportType== ReportType.Others){
                    Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(AddReportActivity.class)
                            .putString("itemID",itemID)
                            .putInt("ContentType",ContentType.ArticleComment.getCode()).build();
                    startActivity(intent);
                }
                else{
                    addReport(reportType,itemID);
                }
            }
        });
        reportWindow.show();
    }

    public void addReport(ReportType reportType,String itemID){
        ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("type",ContentType.ArticleComment.getCode()+"");
        params.put("reportType",reportType.getCode()+"");
        params.put("itemID",itemID);

        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_REPORT, params,
                new NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        // The -1602 status is matched before verifyResponseCode, giving it a
                        // separate toast. Replies that match neither check show nothing.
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
