/*
 * Shows a paged list of the UnAnswer answer-list type from URL_USER_ANSWER_LIST, and sends the
 * user ID from UserManager as itemID. The paging base class holds list_all, pageIndex and the
 * begin-time helpers. This class supplies the endpoint, the request maps for first load, refresh
 * and load-more, the parsing into MyAnswerCell rows and the row adapter. Tapping a row opens a
 * question preview by its ask ID.
 */
package com.veldatia.bamahui.fragment.mydynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.ECFSimpleAdapter;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.enumeration.answer.UserAnswerListType;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.manager.PreviewDetailManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.MyAnswerListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ListViewConfig(showDivider = false)
public class UnAnswerListFragment
    extends SimplePageRefreshListFragment<MyAnswerListResult.MyAnswerCell> {
    /**
     * Android needs a public no-argument constructor to re-create the fragment. Use getInstance
     * when arguments should also be attached.
     */
    public UnAnswerListFragment() {
        super();
    }

    /**
     * Attaches the bundle as the fragment's arguments, which the framework keeps across
     * re-creation. Nothing in this class reads them.
     */
    public static UnAnswerListFragment getInstance(Bundle bundle) {
        UnAnswerListFragment newFragment = new UnAnswerListFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /* 获取 Type */
    public String getType() {
        // Concatenating with an empty string turns the enum code into the String that the type
        // field of every request map needs.
        return UserAnswerListType.UnAnswer.getCode() + "";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting one maps ListView positions to list_all indexes, so position 3 reads index
        // 2. A tap on position 0 would ask for index -1.
        String itemID = list_all.get(position - 1).getAskID() + "";
        PreviewDetailManager.previewQuestionDetail(mActivity, itemID);
    }

    @Override
    public BaseAdapter initAdapter() {
        // The three IDs name the views in adapter_unanswer that ECFSimpleAdapter fills for each
        // cell of list_all.
        return new ECFSimpleAdapter<>(
                mActivity, list_all, R.layout.adapter_unanswer,
                new int[] { R.id.tv_username, R.id.tv_content, R.id.tv_create_time });
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_USER_ANSWER_LIST;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        // ConcurrentHashMap rejects null values, so getUserID() and the begin-time call must
        // return non-null, or put throws NullPointerException. pageSize is fixed at 10 in all
        // three maps.
        ConcurrentHashMap<String, String> request = new ConcurrentHashMap<>();
        request.put("itemID", UserManager.getInstance().getUserID());
        request.put("pageIndex", pageIndex + "");
        request.put("type", getType());
        request.put("pageSize", "10");
        // First load and refresh call setBeginTime(), while load-more calls getBeginTime(). The
        // other four fields are built the same way in all three maps.
        request.put("beginTime", setBeginTime());
        return request;
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        ConcurrentHashMap<String, String> request = new ConcurrentHashMap<>();
        request.put("itemID", UserManager.getInstance().getUserID());
        request.put("pageIndex", pageIndex + "");
        request.put("type", getType());
        request.put("pageSize", "10");
        request.put("beginTime", setBeginTime());
        return request;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String, String> request = new ConcurrentHashMap<>();
        request.put("itemID", UserManager.getInstance().getUserID());
        request.put("pageIndex", pageIndex + "");
        request.put("type", getType());
        request.put("pageSize", "10");
        request.put("beginTime", getBeginTime());
        return request;
    }

    @Override
    public List<MyAnswerListResult.MyAnswerCell> parseResult(String content) {
        // resultToBean maps the whole response body onto MyAnswerListResult, and only its list is
        // handed back to the base class.
        MyAnswerListResult result =
            NSGsonUtility.resultToBean(content, MyAnswerListResult.class);
        return result.getList();
    }
}
