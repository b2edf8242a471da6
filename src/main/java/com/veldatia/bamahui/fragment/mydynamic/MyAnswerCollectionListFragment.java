/*
 * Shows the current user's collected question answers, paged from the favorites-list endpoint with
 * a LastValue cursor. Every request sends the user ID, a page size of 10 and the question-answer
 * content type, and setLastValue keeps each response's cursor in lastValue for the next refresh or
 * load-more. The adapter's editing flag, set by setEditState, decides whether a tap selects a row
 * or opens the answer. cancelSelect posts the selected IDs to the favorites-update endpoint and
 * reloads on a passing result code.
 */
package com.veldatia.bamahui.fragment.mydynamic;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.adapter.mydynamic.UIMyAnswerCollectionAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.fragment.simplelist.SimpleLastValeRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.PreviewDetailManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.MyAnswerCollectionListResult;
import com.veldatia.bamahui.response.MyArticleCollectionListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.annotation.UseNetWork;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 我的收藏列表Fragment
 *
 *
 */
@ListViewConfig(showDivider = false)
@UseNetWork(true)
public class MyAnswerCollectionListFragment extends
        SimpleLastValeRefreshListFragment<MyAnswerCollectionListResult.AnswerCollectItem> {


    /**
     * Rows are offset by one from list_all, so tapping position 3 toggles or opens list_all index
     * 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (((UIMyAnswerCollectionAdapter) adapter).editing) {
            ((UIMyAnswerCollectionAdapter) adapter).toggleState(position - 1);
        } else {
            PreviewDetailManager.previewAnswerDetail(mActivity, list_all.get(position - 1).getAnswerID() + "");
        }
    }

    @Override
    public BaseAdapter initAdapter() {
        // The adapter is built over list_all itself, the same list that onItemClick indexes into.
        return new UIMyAnswerCollectionAdapter(mActivity, list_all);
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_FAVORITES_LIST;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

        params.put("userID", UserManager.getInstance().getUserID());
        params.put("pageSize", "10");
        // The first load sends an empty LastValue, while refresh and load-more send the stored
        // cursor.
        params.put("LastValue", "");
        params.put("type", ContentType.QuestionAnswer.getCode() + "");

        return params;
    }


    @Override
    public List<MyAnswerCollectionListResult.AnswerCollectItem> parseResult(String result) {
        // Gson maps the whole response onto the result bean, and only its item list is handed
        // back.
        MyAnswerCollectionListResult myAnswerCollectionListResult = NSGsonUtility.resultToBean(result,
                MyAnswerCollectionListResult.class);

        return myAnswerCollectionListResult.getList();
    }

    /**
     * Only the adapter's flag changes; notifyDataSetChanged redraws the rows so the new mode shows
     * at once, and onItemClick reads the same flag.
     */
    public void setEditState(boolean flag) {
        ((UIMyAnswerCollectionAdapter) adapter).editing = flag;
        adapter.notifyDataSetChanged();
    }

    public void cancelSelect() {
        // The adapter builds the IDList value from the rows toggled while editing.
        String idList = ((UIMyAnswerCollectionAdapter) adapter).getSelectID();
        // TextUtils.isEmpty is true for both null and an empty string, so with nothing selected no
        // request is sent.
        if (TextUtils.isEmpty(idList)) {
            return;
        } else {
            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
            params.put("IDList", idList);

            NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_FAVORITES, params,
                    new NSVolleyResponseContent() {

                        @Override
                        public void responseSuccess(String result) {
                            // The HTTP call itself succeeded here, but the body's result code
                            // still decides; only a passing code reloads the list through loadData
                            // so the cancelled items drop out.
                            if (VerifyManager.verifyResponseCode(result)) {
                                showToast("取消成功");
                                loadData();
                            } else {
                                showToast("取消失败");
                            }
                        }

                        @Override
                        public void responseFail() {
                            showToast("取消失败");
                        }
                    });

            // Nothing is sent until the request joins the queue; the callbacks above run once it
            // completes.
            requestQueue.add(request);
        }
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

        params.put("userID", UserManager.getInstance().getUserID());
        params.put("pageSize", "10");
        // Refresh and load-more build identical parameters, both continuing from the lastValue
        // cursor.
        params.put("LastValue", lastValue);
        params.put("type", ContentType.QuestionAnswer.getCode() + "");

        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

        params.put("userID", UserManager.getInstance().getUserID());
        params.put("pageSize", "10");
        params.put("LastValue", lastValue);
        params.put("type", ContentType.QuestionAnswer.getCode() + "");

        return params;
    }


    @Override
    public void setLastValue(String result) {
        // Only the LastValue field of the response is used, kept in lastValue for the next refresh
        // or load-more.
        MyArticleCollectionListResult homePageQuestionResult = NSGsonUtility.resultToBean(result,
                MyArticleCollectionListResult.class);

        lastValue = homePageQuestionResult.getLastValue();
    }
}
