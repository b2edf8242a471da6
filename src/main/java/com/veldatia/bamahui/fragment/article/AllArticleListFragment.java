/*
 * Shows a paged list of articles and opens the detail screen for the tapped row. The overrides are
 * hooks of SimplePageRefreshListFragment: initAdapter wraps list_all, getAPIAddress names the
 * article list endpoint, the three param builders shape each request, and parseResult turns the
 * JSON reply into ArticleItem rows. The sort code is read once from the fragment arguments in
 * onAttach and then sent with every request, so arguments must be set, normally through
 * getInstance, before the fragment attaches.
 */
package com.veldatia.bamahui.fragment.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.activity.article.ArticleDetailActivity;
import com.veldatia.bamahui.adapter.article.UIAllArticleListAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.enumeration.ArticleSortType;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.response.ArticleListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ListViewConfig(showDivider = false)
public class AllArticleListFragment extends SimplePageRefreshListFragment<ArticleListResult.ArticleItem>{
    /**
     * Numeric sort code sent as the sort param; it stays 0 until onAttach assigns it from the
     * arguments.
     */
    private int sort;

    /**
     * Attaches the given bundle as the fragment's arguments. onAttach reads the sort entry under
     * ArticleSortType.getExtraName() from it, so put a sort code there, or leave it out to get
     * CreateTime.
     */
    public static AllArticleListFragment getInstance(Bundle args ) {
        AllArticleListFragment fragment = new AllArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Falls back to the CreateTime code when the bundle has no sort entry. getArguments() is
        // used directly, so the fragment must have arguments before it attaches.
        sort = getArguments().getInt(ArticleSortType.getExtraName(),ArticleSortType.CreateTime.getCode());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is one ahead of the adapter index, so position-1 picks the tapped
        // article. Its id is sent to the detail screen as the string extra itemID.
        long itemID = adapter.getItemId(position-1);
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(ArticleDetailActivity.class)
                .putString("itemID",itemID+"").build();
        startActivity(intent);
    }

    @Override
    public BaseAdapter initAdapter() {
        return new UIAllArticleListAdapter(mActivity,list_all);
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_ARTICLE_LIST;
    }

    /**
     * All three builders return the same map: a fixed page size of 10, the current pageIndex, the
     * sort code and getBeginTime(). Only the pageIndex value at call time tells pages apart.
     * ConcurrentHashMap rejects null values, so getBeginTime() must not return null.
     */
    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
        params.put("pageSize","10");
        params.put("pageIndex",pageIndex+"");
        params.put("sort",sort+"");
        params.put("beginTime",getBeginTime());
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
        params.put("pageSize","10");
        params.put("pageIndex",pageIndex+"");
        params.put("sort",sort+"");
        params.put("beginTime",getBeginTime());
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String,String> params = new ConcurrentHashMap<>();
        params.put("pageSize","10");
        params.put("pageIndex",pageIndex+"");
        params.put("sort",sort+"");
        params.put("beginTime",getBeginTime());
        return params;
    }

    @Override
    public List<ArticleListResult.ArticleItem> parseResult(String result) {
        // Deserializes the whole reply into ArticleListResult and returns only its item list.
        ArticleListResult  articleListResult = NSGsonUtility.resultToBean(result, ArticleListResult.class);
        return articleListResult.getList();
    }
}
