/*
 * Checks the main screen's tabs and the web page opened from a home banner. Each test seeds server
 * rows, sometimes logs in, starts MainActivity and waits on what the views show. startMain and
 * waitFor run AppHost's started services during every wait, so work handed to services keeps
 * moving while the test polls. Tabs are found as fragments by tag and their pages as child
 * fragments. List rows are read back through the adapter, with header views skipped. The row
 * helpers at the end insert questions, answers and messages into the server store, and answer
 * keeps the question's answerNum in step with its inserted answers.
 */
package com.veldatia.bamahui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.MainActivity;
import com.veldatia.bamahui.config.ActionManager;
import com.veldatia.bamahui.fragment.question.HotestQuestionListFragment;
import com.veldatia.bamahui.fragment.question.NewestQuestionListFragment;
import com.veldatia.bamahui.fragment.hotuser.HotUserListFragment;
import com.veldatia.view.badgeview.BadgeView;

import org.junit.Test;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1-J5 and J53: the start, the main screen's tabs and the web page screen. */
public class StartJobsTest extends JobBase {

    @Test
    public void j1_startOnHomeTab() {
        Map<String, Object> user = newUser("13900000001", "小明妈妈");
        message(user, 2, 0);
        message(user, 5, 0);
        message(user, 2, 1);
        Map<String, Object> ask = ask("宝宝发烧怎么办", "2016-03-01 10:00:00");
        // Each answer raises the question's answerNum, so two answers give "2个回答". The text of the
        // answer with 5 agrees is what the home tab is checked for.
        answer(ask, "先物理降温，多喝水", 5);
        answer(ask, "去医院", 1);
        ask("什么时候加辅食", "2016-03-02 10:00:00");
        server.store.table("article").insert(Store.row("userID", 1, "title", "春季育儿指南", "content", "<p>多晒太阳</p>",
                "imgURL", "", "moduleID", "2", "moduleName", "早教", "createTime", "2016-03-03 10:00:00", "visitNum", 0,
                "agreeNumber", 5, "commentNum", 0, "favoriteNum", 0));
        loginAs(user);

        MainActivity main = startMain();
        // Waits for the question, the article, a module name and a visible badge together, since
        // these come from separate replies.
        waitFor("the home tab's content", () -> shows(main, "宝宝发烧怎么办") && shows(main, "春季育儿指南")
                && shows(main, "孕期") && badge(main) != null);

        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        assertTrue(shows(main, "先物理降温，多喝水"));
        assertTrue(shows(main, "2个回答"));
        assertTrue(shows(main, "王医生"));
        assertTrue(shows(main, "第二件半价") || shows(main, "满百减二十") || shows(main, "限时特价"));
        // Two unread messages of the user's own and the seed's broadcast, unread by anyone yet.
        assertEquals("3", badge(main).getText().toString());

        // The banners (GetMainrecommend) turn to the next one on RecycleService's broadcast.
        ViewPager banners = (ViewPager) main.findViewById(R.id.vp_content);
        assertEquals(3, banners.getAdapter().getCount());
        // Banners wrap around: one broadcast moves the pager from item n to (n + 1) % 3, so from 2
        // it goes back to 0.
        int before = banners.getCurrentItem();
        app().sendBroadcast(new Intent(ActionManager.Action_Recycle));
        // Idling the main looper delivers the broadcast to the receiver before the page is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals((before + 1) % 3, banners.getCurrentItem());
    }

    @Test
    public void j2_questionsTabNewestAndHottestPaged() {
        for (int i = 1; i <= 12; i++) {
            // %02d pads the day, giving 2016-03-01 to 2016-03-12. 问题12 is therefore the newest.
            ask("问题" + i, String.format("2016-03-%02d 10:00:00", i));
        }
        // The third stored question, 问题3, gets the only answers, which puts it at the top of the
        // hottest list.
        Map<String, Object> popular = server.store.table("ask").find(3);
        answer(popular, "这样做", 2);
        answer(popular, "那样做", 0);

        MainActivity main = startMain();
        click(main.findViewById(R.id.rb_question));
        Fragment questions = tab(main, "tab4");
        NewestQuestionListFragment newest = child(questions, NewestQuestionListFragment.class);
        waitFor("the newest questions", () -> rows(newest) == 10);
        assertEquals("问题12", rowText(newest, 0, R.id.tv_title));
        // The plate label is 来自: followed by the question's moduleName.
        assertEquals("来自:早教", rowText(newest, 0, R.id.tv_plate_name));

        // The next page comes with the list's "more" button; a short page ends the paging.
        click(newest.getView().findViewById(R.id.btn_list_footer_more));
        waitFor("the second page", () -> rows(newest) == 12);
        click(newest.getView().findViewById(R.id.btn_list_footer_more));
        // The second page held only 2 rows, fewer than ten, so pressing more again loads nothing.
        assertEquals(12, rows(newest));

        click(questions.getView().findViewById(R.id.rb_content1));
        // The radio button rb_content1 switches the pager to page 1.
        assertEquals(1, ((ViewPager) questions.getView().findViewById(R.id.vp_content)).getCurrentItem());
        HotestQuestionListFragment hottest = child(questions, HotestQuestionListFragment.class);
        waitFor("the hottest questions", () -> rows(hottest) == 10);
        assertEquals("问题3", rowText(hottest, 0, R.id.tv_title));
        assertTrue(rowText(hottest, 0, R.id.tv_content).contains("这样做"));

        // away to the home tab and back: still the two pages
        click(main.findViewById(R.id.rb_home));
        click(main.findViewById(R.id.rb_question));
        // Returning to the tab keeps its two pages rather than adding more.
        assertEquals(2, ((ViewPager) questions.getView().findViewById(R.id.vp_content)).getAdapter().getCount());
    }

    @Test
    public void j3_expertsTab() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.rb_brain));
        Fragment people = tab(main, "tab5");
        ViewPager pager = (ViewPager) people.getView().findViewById(R.id.vp_content);
        waitFor("the experts", () -> findText(people.getView(), "王医生") != null);
        assertEquals(0, pager.getCurrentItem());
        HotUserListFragment experts = (HotUserListFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertTrue(findText(experts.getView(), "李老师") != null && findText(experts.getView(), "张心理") != null);
        assertTrue(findText(experts.getView(), "营养") != null);
        // 乐乐妈妈 is absent from the experts page and appears only on the second page.
        assertEquals(null, findText(experts.getView(), "乐乐妈妈"));

        click(people.getView().findViewById(R.id.rb_content1));
        assertEquals(1, pager.getCurrentItem());
        waitFor("the hot parents", () -> findText(people.getView(), "乐乐妈妈") != null);

        click(main.findViewById(R.id.rb_home));
        click(main.findViewById(R.id.rb_brain));
        assertEquals(2, ((ViewPager) people.getView().findViewById(R.id.vp_content)).getAdapter().getCount());
    }

    @Test
    public void j4_mallTab() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.rb_shopping_mall));
        Fragment mall = tab(main, "tab2");
        // Waits for a category, a hot product and the pager's two pages, since these load
        // separately.
        waitFor("the mall", () -> findText(mall.getView(), "奶粉辅食") != null
                && findText(mall.getView(), "宝宝有机米粉") != null
                && ((ViewPager) mall.getView().findViewById(R.id.vp_content)).getAdapter().getCount() == 2);
        assertNotNull(findText(mall.getView(), "39.00"));
        assertNotNull(findText(mall.getView(), "图书玩具"));
        // Only hot products are listed.
        assertEquals(null, findText(mall.getView(), "纯棉连体衣"));
    }

    @Test
    public void j5_personalTabLoggedOutSendsEntriesToLogin() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.rb_personal));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_unlogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_login).getVisibility());

        click(findText(main.getWindow().getDecorView(), "我的收藏"));
        // The click starts LoginActivity rather than the favourites screen, because no user is
        // logged in.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void j5_personalTabLoggedIn() {
        Map<String, Object> user = newUser("13900000002", "豆豆妈妈");
        // These fields are put on the user row before login, and the personal tab's labels are
        // read from them below.
        user.put("level", "V2");
        user.put("type", 2);
        user.put("partLabelName", "孕期,早教");
        user.put("interestLabelName", "营养");
        loginAs(user);

        MainActivity main = startMain();
        click(main.findViewById(R.id.rb_personal));
        waitFor("the user's figures", () -> text(main, R.id.tv_usernmae).equals("豆豆妈妈"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_unlogin).getVisibility());
        assertEquals("V2", text(main, R.id.tv_member_level));
        // The comma-separated plates are shown joined by a space.
        assertEquals("孕期 早教", text(main, R.id.tv_locate_plates));
        assertEquals("营养", text(main, R.id.tv_interest_label));
    }

    @Test
    public void j53_webPageFromHomeBanner() {
        MainActivity main = startMain();
        ViewPager banners = (ViewPager) main.findViewById(R.id.vp_content);
        waitFor("the banners", () -> banners.getAdapter().getCount() == 3);
        // smoothScroll false shows page 0 at once; settle then lays it out so currentPage can find
        // it.
        banners.setCurrentItem(0, false);
        settle();
        click(currentPage(banners));

        WebViewActivity web = next(main, WebViewActivity.class);
        assertEquals("夏令营报名", text(web, R.id.tv_title));
        assertEquals("http://127.0.0.1:18480/page/summer-camp.html",
                shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    // ---- steps ----

    /** The launcher as Android starts it, and the services it started run (AppHost). */
    private MainActivity startMain() {
        MainActivity main = startApp();
        // The services that the launcher started are run, then settle lets their results reach the
        // views.
        AppHost.runStartedServices(app());
        settle();
        return main;
    }

    private void waitFor(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            // Each poll runs the started services before testing the condition, so a condition
            // that depends on a service's work can become true.
            AppHost.runStartedServices(app());
            return condition.getAsBoolean();
        });
    }

    private static Fragment tab(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("tab " + tag, f);
        return f;
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            // Returns the first child fragment of the class; if there is none, AssertionError
            // names the class.
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Rows shown by a list fragment's RefreshListView, without its header and footer. */
    private static int rows(Fragment list) {
        // -1 while the view or adapter is not there yet, so a wait for a real count stays false
        // until the list exists.
        if (list.getView() == null) return -1;
        ListView lv = (ListView) list.getView().findViewById(R.id.rlv_content);
        // The adapter's count includes header and footer views. For example, 12 − 1 header − 1
        // footer = 10 rows.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static String rowText(Fragment list, int position, int id) {
        ListView lv = (ListView) list.getView().findViewById(R.id.rlv_content);
        // The position is shifted past the header views, so position 0 is the first real row.
        View row = lv.getAdapter().getView(position + lv.getHeaderViewsCount(), null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static BadgeView badge(MainActivity main) {
        // The badge is looked for among the siblings of the message icon. Only a visible BadgeView
        // counts, so null means no badge is shown.
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.iv_message).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView && frame.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (BadgeView) frame.getChildAt(i);
            }
        }
        return null;
    }

    /** The page that the pager shows now (the one laid out where it has scrolled to). */
    private static View currentPage(ViewPager pager) {
        // A one-element array, because the lambda cannot assign to a local variable.
        View[] shown = new View[1];
        waitUntil("a page shown", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The child whose left edge equals the pager's scrollX is the page on screen. For
                // example, with pages 720 px wide, item 1 sits at left 720 when scrollX is 720.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown[0] = pager.getChildAt(i);
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    // ---- server rows, as the app's jobs make them ----

    /** A question as CreateAsk makes it, in the plate 早教, asked by the first expert. */
    private Map<String, Object> ask(String title, String createTime) {
        // insert returns the stored row, whose itemID is what answer links its answers to.
        return server.store.table("ask").insert(Store.row("userID", 1, "title", title, "content", "<p>" + title + "？</p>",
                "imgList", "", "moduleID", "2", "moduleName", "早教", "interestLabel", "", "ageListID", "1",
                "createTime", createTime, "visitNum", 0, "answerNum", 0, "attentionNum", 0));
    }

    /** An answer as CreateAnswer makes it, with its agrees. */
    private void answer(Map<String, Object> ask, String content, int agrees) {
        server.store.table("answer").insert(Store.row("askID", ask.get("itemID"), "userID", 2, "content", content,
                "createTime", "2016-03-20 10:00:00", "agreeNumber", agrees, "disagreeNumber", 0, "commentNum", 0));
        // Raised on the map that was passed in. For example, two answers take answerNum from 0 to
        // 2.
        ask.put("answerNum", ((Number) ask.get("answerNum")).intValue() + 1);
    }

    private void message(Map<String, Object> user, int messageType, int status) {
        // The message table is opened with "id", the key that the message-read test later reads
        // back from the inserted row.
        server.store.table("message", "id").insert(Store.row("userID", user.get("userID"), "messageType", messageType,
                "title", "消息", "content", "内容", "status", status, "createTime", "2016-03-01 10:00:00"));
    }
}
