/*
 * Lists the questions the current user follows, paged from the attention-list endpoint with a
 * LastValue cursor. Each request sends the question content type, the user ID and a page size of
 * 10. The first load starts with an empty cursor, while refresh and load-more send the lastValue
 * that setLastValue saved from the previous response. The adapter's editing flag, set by
 * setEditState, makes taps toggle selection instead of opening the question. cancelSelect posts
 * the selected IDs together with the user ID to the attention-update endpoint and reloads once the
 * result code passes.
 */
package com.veldatia.bamahui.fragment.mydynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.adapter.mydynamic.UIMyQuestionAttentionAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.fragment.simplelist.SimpleLastValeRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.PreviewDetailManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.MyQuestionAttentionListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.annotation.UseNetWork;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 我关注的问题
 * 
 * 
 */
@ListViewConfig(showDivider = false)
@UseNetWork(true)
public class MyQuestionAttentionListFragment extends
        SimpleLastValeRefreshListFragment<MyQuestionAttentionListResult.MyQuestionItem> {
    /**
     * Creates the fragment and attaches the given bundle as its arguments.
     */
    public static MyQuestionAttentionListFragment getInstance(Bundle bundle) {
        MyQuestionAttentionListFragment sFragment = new MyQuestionAttentionListFragment();

        sFragment.setArguments(bundle);

        return sFragment;
    }

    /**
     * Changes only the adapter's flag and redraws; onItemClick checks the same flag to choose
     * between selecting and opening.
     */
    public void setEditState(boolean flag) {
        ((UIMyQuestionAttentionAdapter) adapter).editing = flag;
        adapter.notifyDataSetChanged();
    }

    public void cancelSelect() {
        // The adapter joins the IDs of the rows toggled while editing into one IDList value.
        final String idList = ((UIMyQuestionAttentionAdapter) adapter)
                .getSelectID();

        // A null or empty selection returns at once, so no request is sent.
        if (TextUtils.isEmpty(idList)) {
            return;
        } else {
            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
            // This list, unlike the hot-user list, also sends the user ID with the cancel request.
            params.put("userID", UserManager.getInstance().getUserID());
            params.put("IDList", idList);

            NSVolleyPostRequest request = new NSVolleyPostRequest(
                    HttpAddress.URL_UPDATE_ATTENTION, params,
                    new NSVolleyResponseContent() {

                        @Override
                        public void responseSuccess(String result) {
                            // The body's result code, not just a completed HTTP call, decides
                            // success; a passing code reloads the list through loadData so
                            // unfollowed questions drop out.
                            if (VerifyManager.verifyResponseCode(result)) {
                                showToast("取消成功");
                                loadData();
                            } else {
                                showToast("取消失败");
                            }
                        }

                        @Override
                        public void responseFail() {

                        }
                    });

            // Nothing goes out until the request is queued, and its callbacks run later.
            requestQueue.add(request);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                               long id) {
        // Tapped positions are one ahead of list_all, so position 2 toggles or opens list_all
        // index 1.
        if (((UIMyQuestionAttentionAdapter) adapter).editing) {
            ((UIMyQuestionAttentionAdapter) adapter).toggleState(position - 1);
        } else {
            PreviewDetailManager.previewQuestionDetail(mActivity, list_all
                    .get(position - 1).getAskID() + "");
        }
    }

    @Override
    public BaseAdapter initAdapter() {
        // The adapter is built over list_all itself, the list the tap handler reads from.
        return new UIMyQuestionAttentionAdapter(mActivity, list_all);
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_ATTENTION_LIST;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

        params.put("type", ContentType.Question.getCode() + "");
        params.put("userID", UserManager.getInstance().getUserID());
        // The empty LastValue differs from refresh and load-more, which send the stored cursor.
        params.put("LastValue", "");
        params.put("pageSize", "10");

        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

        params.put("type", ContentType.Question.getCode() + "");
        params.put("userID", UserManager.getInstance().getUserID());
        // Refresh and load-more build the same parameters, both continuing from lastValue.
        params.put("LastValue", lastValue);
        params.put("pageSize", "10");

        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

        params.put("type", ContentType.Question.getCode() + "");
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("LastValue", lastValue);
        params.put("pageSize", "10");

        return params;
    }

    @Override
    public List<MyQuestionAttentionListResult.MyQuestionItem> parseResult(String result) {
        // Gson maps the whole response onto the result bean, and only its item list is returned.
        MyQuestionAttentionListResult myAttentionListResult = NSGsonUtility
                .resultToBean(result, MyQuestionAttentionListResult.class);

        return myAttentionListResult.getList();
    }

    @Override
    public void setLastValue(String result) {
        // Only the response's LastValue is kept, ready for the next refresh or load-more.
        MyQuestionAttentionListResult myAttentionListResult = NSGsonUtility
                .resultToBean(result, MyQuestionAttentionListResult.class);
        lastValue = myAttentionListResult.getLastValue();
    }


}
