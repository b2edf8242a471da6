/*
 * Drives the search screen under Robolectric against rows put straight into the server's store,
 * and checks the recommended words, the search history in the app's database, the age filter, the
 * results grouped by kind and the paging through every kind. Each screen test builds
 * SearchActivity from an intent carrying a SearchKey. It then types into the search box, fires the
 * keyboard's search action and reads the SearchResultActivity that this starts. waitUntil or
 * settle comes before each assertion, so that replies and main-looper work have run. The history
 * test works on HistorySearchDao directly, with an Observer counting the change notices it gets.
 */
package com.veldatia.bamahui;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.bamahui.activity.search.SearchActivity;
import com.veldatia.bamahui.beans.SearchKey;
import com.veldatia.bamahui.dao.HistorySearchDao;
import com.veldatia.bamahui.entity.SearchHistoryEntity;
import com.veldatia.bamahui.fragment.search.SearchResultFragment;
import com.veldatia.bamahui.view.FlowView;
import com.veldatia.tools.builder.NSIntentBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search (J37): recommended words, the history kept in the app's database, the age filter and the results by
 * kind, searched in the server's own content.
 */
@Config(qualifiers = "w360dp-h900dp")
public class SearchJobsTest extends JobBase {

    /**
     * The code of the search type All. It serves both as the scope passed to the screen and as the
     * history type of words searched across every kind.
     */
    private static final int ALL = HistorySearchDao.SearchType.All.getCode();

    @Test
    public void j37_wordsHistoryAgeFilterAndResultsByKind() {
        Map<String, Object> author = newUser("13900000021", "宝宝爸");
        // The article is filed under ageListID 3 and the question under 5, so the age filter later
        // keeps one and drops the other.
        content("article", author, "宝宝辅食的三个要点", "3");
        content("ask", author, "宝宝几点睡合适", "5");

        // The controller is kept, not just the activity, so this screen can be paused, stopped and
        // destroyed before a second search screen is opened.
        ActivityController<SearchActivity> first = Robolectric.buildActivity(SearchActivity.class, searchIntent(ALL)).setup();
        SearchActivity search = first.get();
        FlowView words = search.findViewById(R.id.fv_recommend);
        waitUntil("the recommended words", () -> words.getChildCount() > 0);
        // The two content titles come back as the recommended words, with the question's title
        // first.
        assertEquals("宝宝几点睡合适", chip(words, 0));
        assertEquals("宝宝辅食的三个要点", chip(words, 1));
        // Nothing has been searched yet, so the empty-history label shows.
        assertTrue(search.findViewById(R.id.tv_no_search_history).isShown());

        // a word searched: the results by kind, in the server's content
        search(search, "宝宝");
        // The search starts SearchResultActivity. The search screen stays alive, so its history
        // views can still be checked afterwards.
        SearchResultActivity results = next(search, SearchResultActivity.class);
        waitUntil("the results", () -> shows(results, "宝宝爸"));
        // Each kind's heading appears with its matching row: 问答 with the question, 文章 with the
        // article, 商品 with a product, and 用户 with the author. The product 宝宝有机米粉 is not inserted
        // by this test.
        for (String shown : new String[]{"问答", "宝宝几点睡合适", "文章", "宝宝辅食的三个要点", "商品", "宝宝有机米粉", "用户"}) {
            assertTrue(shown, shows(results, shown));
        }
        // A product whose name does not contain the searched word is not listed.
        assertFalse(shows(results, "婴儿润肤乳"));

        // kept in the history on the phone and shown again
        FlowView history = search.findViewById(R.id.fv_history);
        // One search leaves exactly one chip, holding the word as typed.
        assertEquals(1, history.getChildCount());
        assertEquals("宝宝", chip(history, 0));
        assertTrue(search.findViewById(R.id.tv_clear_history).isShown());

        // the age filter: "0-1岁" (the first entry, all ages, is not offered)
        GridView ages = search.findViewById(R.id.gv_age);
        waitUntil("the ages", () -> ages.getAdapter().getCount() == 5);
        // Clicks position 1 of the grid, using a row view made by the grid's own adapter so the
        // item click listener gets a real row. The filtered results below show the article
        // (ageListID 3) and not the question (ageListID 5).
        ages.performItemClick(ages.getAdapter().getView(1, null, ages), 1, 3);
        // Lets the click start a second SearchResultActivity before next() looks for it.
        settle();
        SearchResultActivity filtered = next(search, SearchResultActivity.class);
        waitUntil("the filtered results", () -> shows(filtered, "宝宝有机米粉"));
        assertTrue(shows(filtered, "宝宝辅食的三个要点"));
        assertFalse(shows(filtered, "宝宝几点睡合适"));
        // Under the age filter the author no longer appears among the results.
        assertFalse(shows(filtered, "宝宝爸"));

        // the word searched is now recommended first
        first.pause().stop().destroy();
        SearchActivity again = openSearch(ALL);
        FlowView words2 = again.findViewById(R.id.fv_recommend);
        waitUntil("the recommended words", () -> words2.getChildCount() > 0);
        // A searched word moves ahead of the content titles among the recommended words.
        assertEquals("宝宝", chip(words2, 0));

        // clearing the history
        click(again.findViewById(R.id.tv_clear_history));
        assertEquals(0, ((FlowView) again.findViewById(R.id.fv_history)).getChildCount());
        assertTrue(again.findViewById(R.id.tv_no_search_history).isShown());
        // The old screen's FlowView still holds its one chip, so clearing reached only the screen
        // that was open.
        assertEquals("the closed screen is told no more", 1, history.getChildCount());
    }

    @Test
    public void j37_blankWordIsNotSearched() {
        SearchActivity search = openSearch(HistorySearchDao.SearchType.Article.getCode());
        // Three spaces count as an empty word: the search is refused with a toast.
        search(search, "   ");
        assertEquals("搜索条件不能为空", lastToast());
        // A refused search starts no activity.
        assertNull(shadowOf(search).getNextStartedActivity());
        // The refused word leaves no row in the history table; a fresh DAO without an observer
        // reads it.
        assertEquals(0, new HistorySearchDao(app(), null).queryForAll().size());
    }

    @Test
    public void j37_searchOfEverythingPagesKindAfterKind() {
        Map<String, Object> author = newUser("13900000022", "问问妈");
        // Twelve questions are more than the first page of ten, so the articles have to wait for a
        // later page.
        for (int i = 1; i <= 12; i++) content("ask", author, "辅食问题" + i, "3");
        content("article", author, "辅食文章一", "3");
        content("article", author, "辅食文章二", "4");

        SearchActivity search = openSearch(ALL);
        search(search, "辅食");
        SearchResultActivity results = next(search, SearchResultActivity.class);
        SearchResultFragment fragment = (SearchResultFragment) results.getSupportFragmentManager().findFragmentById(R.id.container);
        // The first page is ten rows, all questions. Articles come only once the questions are
        // used up.
        waitUntil("the first page", () -> fragment.list_all.size() == 10);
        assertEquals(10, fragment.AskList.size());
        assertTrue(fragment.ArticleList.isEmpty());

        // the rest of the questions, then the articles; every kind is through
        fragment.onMoreRefresh();
        waitUntil("the next page", () -> fragment.list_all.size() == 14);
        assertEquals(2, fragment.ArticleList.size());
        // A last type past User's code means the search has gone beyond the final kind.
        assertTrue(fragment.getSearchKey().getLastType() > HistorySearchDao.SearchType.User.getCode());
        // each kind's first row carries the kind's heading
        ListView list = results.findViewById(R.id.rlv_content);
        // Rows 0 to 11 are the twelve questions, so row 12 is the first article and carries the 文章
        // heading.
        View firstArticle = fragment.getAdapter().getView(12, null, list);
        assertEquals(View.VISIBLE, firstArticle.findViewById(R.id.rl_content).getVisibility());
        assertEquals("文章", ((TextView) firstArticle.findViewById(R.id.tv_flag_name)).getText().toString());
        assertEquals("辅食文章二", ((TextView) firstArticle.findViewById(R.id.ll_article).findViewById(R.id.tv_title)).getText().toString());
        // Row 13, the second article, belongs to the same kind and hides the heading block.
        assertEquals(View.GONE, fragment.getAdapter().getView(13, null, list).findViewById(R.id.rl_content).getVisibility());

        // A further load after every kind is through adds nothing; the list stays at 14.
        fragment.onMoreRefresh();
        settle();
        assertEquals(14, fragment.list_all.size());
    }

    @Test
    public void j37_historyInTheAppDatabaseKeepsEachWordOnceNewestFirst() {
        // One entry per notice. A list is used because the lambda cannot assign to a local count.
        List<Integer> told = new ArrayList<>();
        Observer observer = (o, arg) -> told.add(1);
        HistorySearchDao dao = new HistorySearchDao(app(), observer);
        dao.add("米粉", HistorySearchDao.SearchType.Goods.getCode());
        dao.add("早教", HistorySearchDao.SearchType.Article.getCode());
        dao.add("", HistorySearchDao.SearchType.Article.getCode());
        dao.add("米粉", HistorySearchDao.SearchType.All.getCode());
        // Four adds bring three notices. The empty word leaves no row, as the queries below show.
        assertEquals(3, told.size());

        // read back by a new DAO over the same tables
        HistorySearchDao other = new HistorySearchDao(app(), null);
        // 米粉 was added again last, so it moved to the front and still has a single row.
        assertEquals(List.of("米粉", "早教"), names(other.queryForAll()));
        assertEquals(List.of("早教"), names(other.queryByType(HistorySearchDao.SearchType.Article.getCode())));
        // Re-adding 米粉 under All took it out of Goods; one word never keeps a second row under
        // another type.
        assertTrue(other.queryByType(HistorySearchDao.SearchType.Goods.getCode()).isEmpty());
        assertEquals(List.of("米粉"), names(other.queryByType(ALL)));

        other.deleteAll();
        assertTrue(dao.queryForAll().isEmpty());
        // The delete went through the other DAO, which has no observer, yet the first DAO's
        // observer still counted a fourth notice.
        assertEquals(4, told.size());

        // a word with an apostrophe is kept, once
        other.add("baby's", ALL);
        // A word containing an apostrophe is stored, and adding it again finds the existing row
        // instead of adding a second.
        other.add("baby's", ALL);
        assertEquals(List.of("baby's"), names(other.queryForAll()));
    }

    // ---- helpers ----

    /** The search screen as the app opens it: its search button passes a SearchKey of the type. */
    private SearchActivity openSearch(int type) {
        return open(SearchActivity.class, searchIntent(type));
    }

    /**
     * Static, because the first test builds the activity from this intent directly. The SearchKey
     * carries only the type and travels in the intent as a serializable extra.
     */
    private static Intent searchIntent(int type) {
        SearchKey key = new SearchKey();
        key.setType(type);
        return new NSIntentBuilder(app()).setIntentActivity(SearchActivity.class).putSerializableObject(key).build();
    }

    /** Types the word and presses the keyboard's search key. */
    private static void search(SearchActivity search, String word) {
        EditText box = search.findViewById(R.id.et_search);
        box.setText(word);
        // onEditorAction with IME_ACTION_SEARCH runs the box's editor action listener the same way
        // the keyboard's search key does. settle then lets the resulting work run.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** An article or question as CreateArticle/CreateAsk make it, filed under the age sections. */
    private void content(String table, Map<String, Object> author, String title, String ageListID) {
        // The row goes straight into the server store. Its content is the title plus a suffix, so
        // the title's words also appear in the content. Questions get a visitNum of 2 and articles
        // 1.
        server.store.table(table).insert(Store.row("userID", author.get("userID"), "title", title,
                "content", title + "，大家怎么看", "moduleID", "1", "moduleName", "孕期", "ageListID", ageListID,
                "createTime", Store.now(), "visitNum", table.equals("ask") ? 2 : 1, "answerNum", 0, "attentionNum", 0));
    }

    private static String chip(FlowView flow, int position) {
        // Each FlowView child is cast to TextView; any other child type would throw
        // ClassCastException.
        return ((TextView) flow.getChildAt(position)).getText().toString();
    }

    private static List<String> names(List<SearchHistoryEntity> rows) {
        // Keeps the DAO's order, so the assertions check both the words and newest-first ordering.
        List<String> out = new ArrayList<>();
        for (SearchHistoryEntity row : rows) out.add(row.getName());
        return out;
    }
}
