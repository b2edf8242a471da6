/*
 * Runs a keyword search and shows the mixed results in one paged list. Each response is split into
 * four typed buckets (users, questions, articles, products) that grow across pages and are
 * flattened into list_all, with the first item of each bucket flagged. A SearchKey must be
 * supplied through setSearchKey before the fragment loads, because the adapter and every request
 * read it. loadData and onRefresh empty the buckets before the base class fetches again.
 * onMoreRefresh sends its own POST, guarded by a busy flag and an end-of-results check, and passes
 * the reply back through parseResult.
 */
package com.veldatia.bamahui.fragment.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.ProductDetailActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.article.ArticleDetailActivity;
import com.veldatia.bamahui.activity.hotuser.HotUserDetailActivity;
import com.veldatia.bamahui.activity.question.QuestionDetailActivity;
import com.veldatia.bamahui.adapter.search.NSSearchResultAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.beans.SearchKey;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.response.SearchResult;
import com.veldatia.bamahui.response.SearchResult.SearchArticleList;
import com.veldatia.bamahui.response.SearchResult.SearchAskList;
import com.veldatia.bamahui.response.SearchResult.SearchProductList;
import com.veldatia.bamahui.response.SearchResult.SearchUserList;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.EmptyView;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ListViewConfig(showDivider = false)
public class SearchResultFragment extends
        SimplePageRefreshListFragment<Object> {
    /**
     * Per-type buckets filled by parseResult. They hold every page fetched since the last loadData
     * or onRefresh, and getAllList rebuilds the visible list from them.
     */
    public List<SearchUserList> UserList = new ArrayList<SearchUserList>();
    public List<SearchAskList> AskList = new ArrayList<SearchAskList>();
    public List<SearchArticleList> ArticleList = new ArrayList<SearchArticleList>();
    public List<SearchProductList> ProductList = new ArrayList<SearchProductList>();
    private View ll_content;
    /**
     * Must be set before initAdapter or any parameter builder runs, because those dereference it
     * directly. parseResult also writes the server's lastType back into it.
     */
    private SearchKey searchKey;// 搜索所需的必要属性参数

    /**
     * Set true once a load-more request is queued and cleared by either callback, so onMoreRefresh
     * drops further calls while one is in flight.
     */
    private boolean moreRefreshing = false;// 加载更多是否刷新中

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Each lookup uses position - 1 to map the clicked row onto the adapter index. The
        // instanceof checks pick the detail screen, and each passes the item's ID (the user ID for
        // users) as the string extra itemID.
        if (adapter.getItem(position - 1) instanceof SearchUserList) {
            SearchUserList searchUserList = (SearchUserList) adapter
                    .getItem(position - 1);
            Intent intent = new NSIntentBuilder(mActivity)
                    .setIntentActivity(HotUserDetailActivity.class)
                    .putString("itemID", searchUserList.getUserID() + "")
                    .build();
            startActivity(intent);
        }
        if (adapter.getItem(position - 1) instanceof SearchAskList) {
            SearchAskList searchAskList = (SearchAskList) adapter
                    .getItem(position - 1);
            Intent intent = new NSIntentBuilder(mActivity)
                    .setIntentActivity(QuestionDetailActivity.class)
                    .putString("itemID", searchAskList.getItemID() + "")
                    .build();
            startActivity(intent);
        }
        if (adapter.getItem(position - 1) instanceof SearchArticleList) {
            SearchArticleList searchArticleList = (SearchArticleList) adapter
                    .getItem(position - 1);
            Intent intent = new NSIntentBuilder(mActivity)
                    .setIntentActivity(ArticleDetailActivity.class)
                    .putString("itemID", searchArticleList.getItemID() + "")
                    .build();
            startActivity(intent);
        }
        if (adapter.getItem(position - 1) instanceof SearchProductList) {
            SearchProductList searchProductList = (SearchProductList) adapter
                    .getItem(position - 1);
            Intent intent = new NSIntentBuilder(mActivity)
                    .setIntentActivity(ProductDetailActivity.class)
                    .putString("itemID", searchProductList.getItemID() + "")
                    .build();
            startActivity(intent);
        }
    }

    @Override
    protected void initCtrolAndSkin(View v) {
        super.initCtrolAndSkin(v);
        // Runs after the base class has set up the views, so it relies on the layout containing
        // R.id.ll_content.
        ll_content = v.findViewById(R.id.ll_content);
        ll_content.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * 初始化adapter
     */
    @Override
    public BaseAdapter initAdapter() {
        // The adapter wraps list_all itself, so whatever getAllList rebuilds is what appears after
        // notifyDataSetChanged. The adapter gets the unencrypted keyword, while requests send
        // getKeyword().
        NSSearchResultAdapter nsSearchResultAdapter = new NSSearchResultAdapter(
                mActivity, list_all);
        nsSearchResultAdapter.setKeyWord(searchKey.getUnencryptedKeyword());
        return nsSearchResultAdapter;
    }

    public NSSearchResultAdapter getAdapter() {
        return (NSSearchResultAdapter) adapter;
    }

    /*
     * 获取API地址
     */
    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_SEARCH_ALL;
    }

    @Override
    public int getRequestMethod() {
        return 1;
    }

    /**
     * 获取请求Params
     */
    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        // First-page parameters take lastType from getPageOneLastType() and beginTime from
        // setBeginTime(). Load-more instead uses the lastType the server returned and
        // getBeginTime(). pageSize is fixed at 10, which the end-of-list check in onMoreRefresh
        // depends on.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("moduleID", searchKey.getModuleID());
        params.put("type", searchKey.getType() + "");
        params.put("lastType", searchKey.getPageOneLastType() + "");
        params.put("keyword", searchKey.getKeyword());
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        params.put("ageListID", searchKey.getAgeListID());
        params.put("beginTime", setBeginTime());
        params.put("categoryID", searchKey.getCategoryID());
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("moduleID", searchKey.getModuleID());
        params.put("type", searchKey.getType() + "");
        params.put("lastType", searchKey.getPageOneLastType() + "");
        params.put("keyword", searchKey.getKeyword());
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        params.put("ageListID", searchKey.getAgeListID());
        params.put("beginTime", setBeginTime());
        params.put("categoryID", searchKey.getCategoryID());
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("moduleID", searchKey.getModuleID());
        params.put("type", searchKey.getType() + "");
        params.put("lastType", searchKey.getLastType() + "");// 加载更多，使用接口返回的lastType
        params.put("keyword", searchKey.getKeyword());
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        params.put("ageListID", searchKey.getAgeListID());
        params.put("beginTime", getBeginTime());
        params.put("categoryID", searchKey.getCategoryID());
        return params;
    }

    @Override
    public List<Object> parseResult(String result) {
        SearchResult searchResult = NSGsonUtility.resultToBean(result,
                SearchResult.class);
        // The response's four lists are appended to the buckets rather than replacing them, so
        // pages accumulate until the next loadData or onRefresh.
        UserList.addAll(searchResult.getUserList());
        AskList.addAll(searchResult.getAskList());
        ArticleList.addAll(searchResult.getArticleList());
        ProductList.addAll(searchResult.getProductList());
        adapter.notifyDataSetChanged();
        // The next pageIndex and lastType both come from the server response, so load-more
        // continues from where this page ended instead of counting locally.
        pageIndex = searchResult.getNextPageIndex();
        getSearchKey().setLastType(searchResult.getLastType());
        return getAllList();
    }

    /**
     * 获取所有列表集合
     */
    public List<Object> getAllList() {
        // Rebuilds list_all in place in the order questions, articles, products, users, and flags
        // only the first item of each group. For example, 3 questions and 2 articles give
        // Q0(true), Q1, Q2, A0(true), A1. If list_all is null, nothing is built and null is
        // returned.
        if (list_all != null) {
            list_all.clear();
            for (int i = 0; i < AskList.size(); i++) {
                if (i == 0) {
                    AskList.get(i).setFlag(true);
                } else {
                    AskList.get(i).setFlag(false);
                }
                list_all.add(AskList.get(i));
            }
            for (int i = 0; i < ArticleList.size(); i++) {
                if (i == 0) {
                    ArticleList.get(i).setFlag(true);
                } else {
                    ArticleList.get(i).setFlag(false);
                }
                list_all.add(ArticleList.get(i));
            }
            for (int i = 0; i < ProductList.size(); i++) {
                if (i == 0) {
                    ProductList.get(i).setFlag(true);
                } else {
                    ProductList.get(i).setFlag(false);
                }
                list_all.add(ProductList.get(i));
            }
            for (int i = 0; i < UserList.size(); i++) {
                if (i == 0) {
                    UserList.get(i).setFlag(true);
                } else {
                    UserList.get(i).setFlag(false);
                }
                list_all.add(UserList.get(i));
            }
        }
        return list_all;
    }

    @Override
    public void onRefresh() {
        // Clearing first keeps refreshed results from merging with pages already fetched, since
        // parseResult only appends.
        UserList.clear();
        AskList.clear();
        ArticleList.clear();
        ProductList.clear();
        super.onRefresh();
    }

    @Override
    public void loadData() {
        // Cleared for the same reason as in onRefresh, before the base class loads again.
        UserList.clear();
        AskList.clear();
        ArticleList.clear();
        ProductList.clear();
        super.loadData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onMoreRefresh() {
        if (moreRefreshing) {// 不重复发加载更多请求
            rlv_content.onMoreRefshComplete();
            return;
        }
        if (getSearchKey().getType() == 0) {// 全局搜索时，lastType超出范围则不再加载更多
            // For example, a stored lastType of 5 ends paging in global mode. That value is the
            // one the last response put into the SearchKey via parseResult.
            if (getSearchKey().getLastType() > 4) {
                rlv_content.onMoreRefshComplete();
                return;
            }
        } else {// 如果搜索模式为单类型搜索，则当数据列表条目数量不是每页加载数量的整数倍时，不执行加载更多
            // For example, 23 items gives 23 % 10 = 3, so paging stops, while 20 items gives 0 and
            // another page is requested. An empty list always goes on to request.
            if (list_all.size() > 0 && list_all.size() % 10 > 0) {
                rlv_content.onMoreRefshComplete();
                return;
            }
        }
        NSVolleyPostRequest request = new NSVolleyPostRequest(getAPIAddress(),
                getLoadMoreDataParams(), new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String result) {
                rlv_content.onMoreRefshComplete();
                moreRefreshing = false;
                // The buckets and list are updated only when the response code verifies. Either
                // way, the empty view switches to nodata if no rows exist.
                if (VerifyManager.verifyResponseCode(result)) {
                    SearchResult searchResult = NSGsonUtility.resultToBean(
                            result, SearchResult.class);
                    List<Object> listResult = parseResult(result);
                    addPageList(listResult);
                    adapter.notifyDataSetChanged();
                }
                if (list_all.size() == 0) {
                    ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                }
            }

            @Override
            public void responseFail() {
                moreRefreshing = false;
                rlv_content.onMoreRefshComplete();
            }

        });

        requestQueue.add(request);

        // The flag is raised after queuing, and both callbacks lower it again and end the footer's
        // loading state.
        moreRefreshing = true;
    }

    /**
     * Left empty because parseResult already rebuilds list_all in place and returns that same
     * list, so nothing further needs adding.
     */
    @Override
    public void addPageList(List<Object> listResult) {

    }

    public SearchKey getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(SearchKey searchKey) {
        this.searchKey = searchKey;
    }

}
