/*
 * Lets the user run a search from typed text, from a past search, from a server-recommended word
 * or from age-group buttons, and then opens SearchResultActivity. The SearchKey received in the
 * intent is shared and changed in place by every path, and executeSearch stores its keyword in the
 * history DAO before starting the results screen. The activity observes HistorySearchDao: update()
 * reloads the history flow view and onDestroy removes the observer. Two network requests fill the
 * recommended words and the age groups, and onResume clears any age selection each time the screen
 * comes back.
 */
package com.veldatia.bamahui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.SearchResultActivity;
import com.veldatia.bamahui.activity.UIInheritAnnotationActivity;
import com.veldatia.bamahui.adapter.createarticle.UISearchAgeSectionAdapter;
import com.veldatia.bamahui.adapter.search.RecommendWordAdapter;
import com.veldatia.bamahui.adapter.search.SearchHistoryAdapter;
import com.veldatia.bamahui.beans.AgeSection;
import com.veldatia.bamahui.beans.SearchKey;
import com.veldatia.bamahui.dao.HistorySearchDao;
import com.veldatia.bamahui.entity.SearchHistoryEntity;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.response.AgeListResult;
import com.veldatia.bamahui.response.SearchWordResultList;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.FlowView;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.view.uigridview.UIGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 搜索界面
 */
@SetContentView(value = R.layout.activity_search, description = "搜索")
@UseNetWork(true)
@UseUIProgressDialog(true)
public class SearchActivity extends UIInheritAnnotationActivity implements Observer {

    /**
     * Read from the intent and reused for every search. Only keyword and age list ID are rewritten
     * here, so type and module ID stay as received.
     */
    @GetIntentExtras(keyName = "SearchKey", getDataType = DataType.SerializableObject)
    public SearchKey searchKey;

    @FindViewById(R.id.et_search)
    public EditText et_search;
    @FindViewById(R.id.fv_history)
    public FlowView fv_history;
    @FindViewById(R.id.tv_clear_history)
    public TextView tv_clear_history;
    @FindViewById(R.id.tv_no_search_history)
    public TextView tv_no_search_history;
    @FindViewById(R.id.fv_recommend)
    public FlowView fv_recommend;
    @FindViewById(R.id.ll_search_result)
    public View ll_search_result;

    @FindViewById(R.id.ll_age_section)
    public View ll_age_section;
    @FindViewById(R.id.gv_age)
    public UIGridView gv_age;
    @FindViewById(R.id.ll_history)
    public View ll_history;

    /**
     * The adapter was given this same list, so updateSearchHistory refills it in place rather than
     * assigning a new one.
     */
    public List<SearchHistoryEntity> list_history = new ArrayList<>();
    public HistorySearchDao historySearchDao;
    public SearchHistoryAdapter searchHistoryAdapter;
    public RecommendWordAdapter recommendWordAdapter;
    /**
     * Counts onResume calls so the keyboard is opened automatically only when the screen is
     * resumed again, not on first entry.
     */
    private int enterCount = 0;
    public int pageIndex = 1;
    public List<SearchWordResultList.SearchWord> list_recommend_word = new ArrayList<>();
    private List<AgeSection> list_age = new ArrayList<>();
    private UISearchAgeSectionAdapter ageSectionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        fv_history.setLimitRow(2);

        //初始化历史搜索DAO及流视图
        historySearchDao = new HistorySearchDao(mActivity, this);
        // The adapter must exist before updateSearchHistory, which calls notifyDataSetChanged on
        // it.
        searchHistoryAdapter = new SearchHistoryAdapter(mActivity, list_history);
        fv_history.setAdapter(searchHistoryAdapter);
        updateSearchHistory();
        fv_history.setOnFlowItemClickListener(new FlowView.OnFlowItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //历史记录点击事件
                searchKey.setKeyword(list_history.get(position).getName());
                // Only the keyword changes here. The age list ID keeps whatever the last action
                // set, and onResume resets it to empty.
                executeSearch(searchKey);
            }
        });


        //搜索框监听
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // The age ID is read before the empty check. Empty input shows a toast and
                    // falls through to return false, while a search returns true to consume the
                    // action.
                    case EditorInfo.IME_ACTION_SEARCH: {
                        String content = et_search.getText().toString().trim();
                        String ageID = ageSectionAdapter.getSelectAgeSection();
                        if (TextUtils.isEmpty(content)) {
                            showToast("搜索条件不能为空");
                        } else {
                            searchKey.setKeyword(content);
                            searchKey.setAgeListID(ageID);
                            executeSearch(searchKey);
                            return true;
                        }
                        break;
                    }
                }
                return false;
            }
        });

        // Created after the editor listener is attached but before any callback can run, and
        // before onResume, which calls reset on it.
        ageSectionAdapter = new UISearchAgeSectionAdapter(mActivity, list_age);
        gv_age.setAdapter(ageSectionAdapter);

        getRecommendSearchKeyWord(searchKey.getType());
        getAgeSection();
        gv_age.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling an item searches at once with the current text, even when that text is
                // empty, unlike the keyboard search path.
                ageSectionAdapter.toggleState(position);
                String ageID = ageSectionAdapter.getSelectAgeSection();
                String content = et_search.getText().toString().trim();
                searchKey.setKeyword(content);
                searchKey.setAgeListID(ageID);
                executeSearch(searchKey);
            }
        });

        // A null module ID or "0" means no module was chosen, and only then does the age-group row
        // stay visible.
        if (!(searchKey.getModuleID() == null) && !"0".equals(searchKey.getModuleID())) {
            //指定了模块时隐藏年龄组查询
            ll_age_section.setVisibility(View.GONE);
        }
        // User searches hide the age groups whatever the module ID is.
        if (searchKey.getType() == HistorySearchDao.SearchType.User.getCode()) {
            ll_age_section.setVisibility(View.GONE);
        }
    }


    /**
     * 执行搜索
     *
     * @param searchKey
     */
    public void executeSearch(SearchKey searchKey) {
        //添加搜索记录
        historySearchDao.add(searchKey.getUnencryptedKeyword(), 1);
        //跳转到搜索结果界面
        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(SearchResultActivity.class)
                .putSerializableObject(searchKey)
                .build();
        // The keyword is stored in the history with a count of 1 before the results screen opens,
        // so each search path also records history.
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        enterCount++;
        et_search.setFocusable(true);
        et_search.requestFocus();
        // On first entry enterCount is 1, so the keyboard is not shown. From the second resume on,
        // a one-shot Timer opens it after 500 ms.
        if (enterCount > 1) {
            //第一次进入不弹出键盘
            //延迟0.5s弹出键盘
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    openInputMethod(et_search);
                    // Cancelling after the single run ends the Timer's thread, since the timer is
                    // never used again.
                    timer.cancel();
                }
            }, 500);
        }

        //重置年龄组数据
        searchKey.setAgeListID("");
        // Runs on every resume, including the first, so returning from results starts with no age
        // filter on both the key and the buttons.
        ageSectionAdapter.reset();
    }

    /**
     * 取消搜索操作
     */
    public void cancel(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the search box's window token before finishing, so it does not
        // stay open over the previous screen.
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        finish();
    }

    /**
     * 打开输入法
     *
     * @param editText
     */
    public void openInputMethod(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 清除历史记录
     *
     * @param view
     */
    public void clearHistory(View view) {
        // Only the stored history is deleted here. The on-screen list is rebuilt in
        // updateSearchHistory, which is reached from update() and from onCreate.
        historySearchDao.deleteAll();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Ignores both arguments and reloads the full history from the DAO.
        updateSearchHistory();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the DAO holds no reference to this activity once it is
        // destroyed.
        historySearchDao.deleteObserver(this);
        super.onDestroy();
    }

    /**
     * 更新搜索历史
     */
    public void updateSearchHistory() {
        list_history.clear();
        list_history.addAll(historySearchDao.queryForAll());
        searchHistoryAdapter.notifyDataSetChanged();
        // The flow view redraws its children after the adapter changes, and onCreate limits it to
        // 2 rows.
        fv_history.refreshViews();
        // An empty history hides the clear button and shows the no-history text. Otherwise the two
        // swap.
        if (list_history.size() == 0) {
            tv_clear_history.setVisibility(View.GONE);
            tv_no_search_history.setVisibility(View.VISIBLE);
        } else {
            tv_clear_history.setVisibility(View.VISIBLE);
            tv_no_search_history.setVisibility(View.GONE);
        }
    }

    /**
     * 推荐搜索关键词
     *
     * @param type 搜索类型
     */
    public void getRecommendSearchKeyWord(int type) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        // The search type is sent as its decimal string, for example type 2 becomes "2".
        params.put("type", type + "");
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_SEARCH_WORD, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String result) {
                // The progress dialog is dismissed on both success and failure, before the
                // response code is checked.
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(result)) {
                    SearchWordResultList searchWordResultList = NSGsonUtility.resultToBean(result, SearchWordResultList.class);
                    list_recommend_word.clear();
                    list_recommend_word.addAll(searchWordResultList.getList());

                    // A new adapter and click listener are attached on each successful response,
                    // reading from the refilled list_recommend_word.
                    recommendWordAdapter = new RecommendWordAdapter(mActivity, list_recommend_word);
                    fv_recommend.setAdapter(recommendWordAdapter);
                    recommendWordAdapter.notifyDataSetChanged();
                    fv_recommend.setOnFlowItemClickListener(new FlowView.OnFlowItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Takes the keyword of the tapped recommendation and leaves the age
                            // list ID as currently set.
                            searchKey.setKeyword(list_recommend_word.get(position).getKeyword());
                            executeSearch(searchKey);
                        }
                    });
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        executeVolleyRequest(request, true);
    }

    /**
     * 获取年龄组
     */
    public void getAgeSection() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_AGE_LIST, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String result) {
                if (VerifyManager.verifyResponseCode(result)) {
                    AgeListResult ageListResult = NSGsonUtility.resultToBean(result, AgeListResult.class);
                    // The first entry returned by the server is skipped. For example, 5 entries
                    // show items 1 to 4, and 1 entry gives an empty subList that clears the list.
                    if (ageListResult.getList().size() > 0) {
                        //排除第一项
                        List<AgeSection> list_temp = ageListResult.getList().subList(1, ageListResult.getList().size());
                        list_age.clear();
                        list_age.addAll(list_temp);
                        ageSectionAdapter.notifyDataSetChanged();
                    }
                }
            }

            // On failure the age list stays as it was, which is empty on first load.
            @Override
            public void responseFail() {
            }
        });
        // Added straight to the request queue rather than through executeVolleyRequest as the
        // recommend request is.
        requestQueue.add(request);
    }

}
