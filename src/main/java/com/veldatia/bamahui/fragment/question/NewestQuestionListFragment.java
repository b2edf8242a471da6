/*
 * Shows questions ordered by the Newest sort code from URL_ASK_LIST. It requests data on every
 * resume and paints the content area white. The paging base class owns list_all, pageIndex and
 * loadData. This class supplies the endpoint, three request maps, parsing into QuestionItem rows
 * and a UINewestQuestionListAdapter. There is no factory and no argument handling, and row taps
 * are ignored.
 */
package com.veldatia.bamahui.fragment.question;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.question.UINewestQuestionListAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.enumeration.QuestionSortType;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.response.QuestionListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ListViewConfig(showDivider = false)
public class NewestQuestionListFragment
    extends SimplePageRefreshListFragment<QuestionListResult.QuestionItem> {
    /**
     * Android needs a public no-argument constructor to re-create the fragment.
     */
    public NewestQuestionListFragment() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so loadData is called again each time the fragment returns to the
        // foreground.
        loadData();
    }

    @Override
    protected void initCtrolAndSkin(View v) {
        // The base setup runs first, then ll_content is looked up and set to white. It must exist
        // in the layout, or the call on a null view throws.
        super.initCtrolAndSkin(v);
        v.findViewById(R.id.ll_content)
            .setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public BaseAdapter initAdapter() {
        // Built on list_all, the list the paging base class fills.
        return new UINewestQuestionListAdapter(mActivity, list_all);
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_ASK_LIST;
    }

    /**
     * Load and refresh use setBeginTime(); load-more uses getBeginTime(), as
     * HotestQuestionListFragment does against the same URL_ASK_LIST.
     */
    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        // ConcurrentHashMap rejects nulls, so the begin-time call must not return null. pageSize
        // is fixed at 10.
        ConcurrentHashMap<String, String> request = new ConcurrentHashMap<>();
        request.put("pageSize", "10");
        request.put("pageIndex", pageIndex + "");
        // The Newest sort code is the only field that differs from HotestQuestionListFragment's
        // maps.
        request.put("sort", QuestionSortType.Newest.getCode() + "");
        request.put("beginTime", setBeginTime());
        return request;
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        ConcurrentHashMap<String, String> request = new ConcurrentHashMap<>();
        request.put("pageSize", "10");
        request.put("pageIndex", pageIndex + "");
        request.put("sort", QuestionSortType.Newest.getCode() + "");
        request.put("beginTime", setBeginTime());
        return request;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String, String> request = new ConcurrentHashMap<>();
        request.put("pageSize", "10");
        request.put("pageIndex", pageIndex + "");
        request.put("sort", QuestionSortType.Newest.getCode() + "");
        request.put("beginTime", getBeginTime());
        return request;
    }

    @Override
    public List<QuestionListResult.QuestionItem> parseResult(String result) {
        // resultToBean maps the body onto QuestionListResult, and only its list is passed back.
        QuestionListResult questionListResult =
            NSGsonUtility.resultToBean(result, QuestionListResult.class);

        return questionListResult.getList();
    }
}
