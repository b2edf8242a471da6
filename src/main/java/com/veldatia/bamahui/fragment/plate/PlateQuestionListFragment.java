/*
 * Lists the questions of one module page by page from URL_MODULE_ASK_LIST, with the module ID read
 * from the fragment arguments in onAttach. The paging base class keeps list_all and pageIndex and
 * calls the request-map builders here. Responses are parsed into QuestionItem rows for
 * UIPlateQuestionListAdapter. Tapping a row opens QuestionDetailActivity with the row's adapter
 * ID. onAttach has to run before any map is built, because each map puts moduleID.
 */
package com.veldatia.bamahui.fragment.plate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.activity.question.QuestionDetailActivity;
import com.veldatia.bamahui.adapter.plate.UIPlateQuestionListAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.response.QuestionListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ListViewConfig(showDivider = false)
public class PlateQuestionListFragment
    extends SimplePageRefreshListFragment<QuestionListResult.QuestionItem> {
    /**
     * Null until onAttach assigns it. A null value would make ConcurrentHashMap.put throw
     * NullPointerException.
     */
    private String moduleID;

    /**
     * The bundle should carry a moduleID string. It is stored as the arguments that onAttach reads
     * later.
     */
    public static PlateQuestionListFragment getInstance(Bundle bundle) {
        PlateQuestionListFragment newFragment = new PlateQuestionListFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position minus one gives the adapter index, so row 1 is item 0. The long ID goes out as
        // a decimal string under itemID.
        long itemID = adapter.getItemId(position - 1);
        Intent intent = new NSIntentBuilder(mActivity)
            .setIntentActivity(QuestionDetailActivity.class)
            .putString("itemID", "" + itemID)
            .build();
        startActivity(intent);
    }

    @Override
    public BaseAdapter initAdapter() {
        return new UIPlateQuestionListAdapter(mActivity, list_all);
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_MODULE_ASK_LIST;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This fails with NullPointerException if no arguments were set. A missing moduleID key
        // yields "" instead of null.
        Bundle arguments = getArguments();
        moduleID = arguments.getString("moduleID", "");
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        ConcurrentHashMap<String, String> request = new ConcurrentHashMap<>();
        // ConcurrentHashMap forbids null values. pageSize is always 10, and moduleID restricts the
        // results to one module.
        request.put("pageSize", "10");
        request.put("pageIndex", pageIndex + "");
        request.put("moduleID", moduleID);
        // All three maps here call getBeginTime(), including first load and refresh. Only
        // pageIndex can make one request differ from another.
        request.put("beginTime", getBeginTime());
        return request;
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        ConcurrentHashMap<String, String> request = new ConcurrentHashMap<>();
        request.put("pageSize", "10");
        request.put("pageIndex", pageIndex + "");
        request.put("moduleID", moduleID);
        request.put("beginTime", getBeginTime());
        return request;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String, String> request = new ConcurrentHashMap<>();
        request.put("pageSize", "10");
        request.put("pageIndex", pageIndex + "");
        request.put("moduleID", moduleID);
        request.put("beginTime", getBeginTime());
        return request;
    }

    @Override
    public List<QuestionListResult.QuestionItem> parseResult(String result) {
        // resultToBean maps the response body onto QuestionListResult, and its list becomes the
        // returned page.
        QuestionListResult questionListResult =
            NSGsonUtility.resultToBean(result, QuestionListResult.class);
        return questionListResult.getList();
    }
}
