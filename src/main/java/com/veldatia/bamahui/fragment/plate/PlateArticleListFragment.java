/*
 * Lists the articles of one module page by page from URL_MODULE_ARTICLE_LIST, taking the module ID
 * from the fragment arguments when it attaches. The paging base class drives loading and keeps
 * list_all and pageIndex. This class builds the request maps, parses ArticleListResult into rows
 * for UIPlateArticleListAdapter, and opens ArticleDetailActivity for a tapped row. onAttach must
 * run before any map is built, because every map puts moduleID.
 */
package com.veldatia.bamahui.fragment.plate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.activity.article.ArticleDetailActivity;
import com.veldatia.bamahui.adapter.plate.UIPlateArticleListAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.response.ArticleListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ListViewConfig(showDivider = false)
public class PlateArticleListFragment
    extends SimplePageRefreshListFragment<ArticleListResult.ArticleItem> {
    /**
     * Stays null until onAttach runs. ConcurrentHashMap.put would throw NullPointerException on a
     * null moduleID.
     */
    private String moduleID;

    /**
     * Callers pass a bundle holding a moduleID string. It becomes the arguments that onAttach
     * reads.
     */
    public static PlateArticleListFragment getInstance(Bundle bundle) {
        PlateArticleListFragment newFragment = new PlateArticleListFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments() is null if the fragment was created without arguments, and the next line
        // would then throw. A missing key falls back to "".
        Bundle arguments = getArguments();
        moduleID = arguments.getString("moduleID", "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting one maps ListView position 1 to adapter item 0. The adapter's long ID is
        // sent as a decimal string under the itemID extra.
        long itemID = adapter.getItemId(position - 1);
        Intent intent = new NSIntentBuilder(mActivity)
            .setIntentActivity(ArticleDetailActivity.class)
            .putString("itemID", "" + itemID)
            .build();
        startActivity(intent);
    }

    @Override
    public BaseAdapter initAdapter() {
        // The adapter is built on list_all, the list owned by the paging base class.
        return new UIPlateArticleListAdapter(mActivity, list_all);
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_MODULE_ARTICLE_LIST;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        ConcurrentHashMap<String, String> request = new ConcurrentHashMap<>();
        // Every value must be non-null for ConcurrentHashMap. pageSize is fixed at 10, and
        // moduleID limits the list to one module.
        request.put("pageSize", "10");
        request.put("pageIndex", pageIndex + "");
        request.put("moduleID", moduleID);
        // Load and refresh call setBeginTime(), while the load-more map below calls
        // getBeginTime().
        request.put("beginTime", setBeginTime());
        return request;
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        ConcurrentHashMap<String, String> request = new ConcurrentHashMap<>();
        request.put("pageSize", "10");
        request.put("pageIndex", pageIndex + "");
        request.put("moduleID", moduleID);
        request.put("beginTime", setBeginTime());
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
    public List<ArticleListResult.ArticleItem> parseResult(String result) {
        // Only the list inside the parsed ArticleListResult is returned to the base class.
        ArticleListResult articleListResult =
            NSGsonUtility.resultToBean(result, ArticleListResult.class);
        return articleListResult.getList();
    }
}
