/*
 * Shows the current user's collected articles, paged from the favorites-list endpoint with a
 * LastValue cursor. Every request carries the user ID, a page size of 10 and the article content
 * type, and setLastValue stores each response's cursor in lastValue. While the adapter's editing
 * flag is set through setEditState, taps toggle selection instead of opening the article.
 * cancelSelect posts the selected IDs to the favorites-update endpoint and reloads when the result
 * code passes.
 */
package com.veldatia.bamahui.fragment.mydynamic;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.adapter.mydynamic.UIMyArticleCollectionAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.fragment.simplelist.SimpleLastValeRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.PreviewDetailManager;
import com.veldatia.bamahui.manager.UserManager;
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
public class MyArticleCollectionListFragment extends
        SimpleLastValeRefreshListFragment<MyArticleCollectionListResult.ArticleCollectItem> {

    /**
     * Tapped positions are one ahead of list_all, so position 1 acts on list_all index 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (((UIMyArticleCollectionAdapter) adapter).editing) {
            ((UIMyArticleCollectionAdapter) adapter).toggleState(position - 1);
        } else {
            PreviewDetailManager.previewArticleDetailActivity(mActivity, list_all.get(position - 1).getArticleID() + "");
        }
    }

    @Override
    public BaseAdapter initAdapter() {
        // The adapter is given list_all itself, the list onItemClick reads items from.
        return new UIMyArticleCollectionAdapter(mActivity, list_all);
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
        // An empty LastValue here differs from refresh and load-more, which send the stored
        // cursor.
        params.put("LastValue", "");
        params.put("type", ContentType.Article.getCode() + "");

        return params;
    }


    @Override
    public List<MyArticleCollectionListResult.ArticleCollectItem> parseResult(String result) {
        // Gson maps the response onto the result bean, and its item list is returned.
        MyArticleCollectionListResult homePageQuestionResult = NSGsonUtility.resultToBean(result,
                MyArticleCollectionListResult.class);

        return homePageQuestionResult.getList();
    }

    /**
     * Sets the flag that onItemClick checks and redraws every row so the change shows immediately.
     */
    public void setEditState(boolean flag) {
        ((UIMyArticleCollectionAdapter) adapter).editing = flag;
        adapter.notifyDataSetChanged();
    }

    public void cancelSelect() {
        // The IDList value comes from the rows the adapter recorded as toggled.
        String idList = ((UIMyArticleCollectionAdapter) adapter).getSelectID();
        // A null or empty selection returns early without any network call.
        if (TextUtils.isEmpty(idList)) {
            return;
        } else {
            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
            params.put("IDList", idList);

            NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_FAVORITES, params,
                    new NSVolleyResponseContent() {

                        @Override
                        public void responseSuccess(String result) {
                            // Success of the HTTP call is not enough; the body's result code must
                            // also pass before loadData refreshes the list.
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

            // The request is only sent once queued, and its callbacks fire later.
            requestQueue.add(request);
        }
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

        params.put("userID", UserManager.getInstance().getUserID());
        params.put("pageSize", "10");
        // Refresh and load-more use the same parameters, both resuming from lastValue.
        params.put("LastValue", lastValue);
        params.put("type", ContentType.Article.getCode() + "");

        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

        params.put("userID", UserManager.getInstance().getUserID());
        params.put("pageSize", "10");
        params.put("LastValue", lastValue);
        params.put("type", ContentType.Article.getCode() + "");

        return params;
    }

    @Override
    public void setLastValue(String result) {
        // Parses the response again just to read its LastValue, which the next refresh or
        // load-more sends.
        MyArticleCollectionListResult homePageQuestionResult = NSGsonUtility.resultToBean(result,
                MyArticleCollectionListResult.class);

        lastValue = homePageQuestionResult.getLastValue();
    }
}
