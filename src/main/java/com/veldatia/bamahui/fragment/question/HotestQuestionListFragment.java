/*
 * Shows questions ordered by the Hottest sort code from URL_ASK_LIST. It loads again on every
 * resume and paints the content area white. The paging base class supplies list_all, pageIndex,
 * loadData and the begin-time helper. This class adds the endpoint, the request maps, parsing into
 * QuestionItem rows and the adapter, which is the same UINewestQuestionListAdapter class the
 * newest list uses. Row taps do nothing here.
 */
package com.veldatia.bamahui.fragment.question;

import android.os.Bundle;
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
public class HotestQuestionListFragment
    extends SimplePageRefreshListFragment<QuestionListResult.QuestionItem> {
    /**
     * Stores the bundle as arguments, which the framework keeps across re-creation. This class
     * does not read them.
     */
    public static HotestQuestionListFragment getInstance(Bundle bundle) {
        HotestQuestionListFragment newFragment = new HotestQuestionListFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // loadData is called on every resume, including returns from other screens, not only the
        // first display.
        loadData();
    }

    @Override
    protected void initCtrolAndSkin(View v) {
        // super runs first so the base setup is done before ll_content is found and recoloured.
        // The layout must contain ll_content, or findViewById returns null and the call throws.
        super.initCtrolAndSkin(v);
        v.findViewById(R.id.ll_content)
            .setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public BaseAdapter initAdapter() {
        // The adapter class is shared with NewestQuestionListFragment and is fed list_all.
        return new UINewestQuestionListAdapter(mActivity, list_all);
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_ASK_LIST;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        ConcurrentHashMap<String, String> request = new ConcurrentHashMap<>();
        // Values must be non-null for ConcurrentHashMap, and pageSize is fixed at 10.
        request.put("pageSize", "10");
        request.put("pageIndex", pageIndex + "");
        // The Hottest code is what sets this request apart from the newest list's. All three maps
        // here use getBeginTime().
        request.put("sort", QuestionSortType.Hottest.getCode() + "");
        request.put("beginTime", getBeginTime());
        return request;
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        ConcurrentHashMap<String, String> request = new ConcurrentHashMap<>();
        request.put("pageSize", "10");
        request.put("pageIndex", pageIndex + "");
        request.put("sort", QuestionSortType.Hottest.getCode() + "");
        request.put("beginTime", getBeginTime());
        return request;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String, String> request = new ConcurrentHashMap<>();
        request.put("pageSize", "10");
        request.put("pageIndex", pageIndex + "");
        request.put("sort", QuestionSortType.Hottest.getCode() + "");
        request.put("beginTime", getBeginTime());
        return request;
    }

    @Override
    public List<QuestionListResult.QuestionItem> parseResult(String result) {
        // Only the list held by the parsed QuestionListResult is returned.
        QuestionListResult questionListResult =
            NSGsonUtility.resultToBean(result, QuestionListResult.class);
        return questionListResult.getList();
    }
}
