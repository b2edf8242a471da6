/*
 * Robolectric tests drive the question and answer screens against a stub server store. Each test
 * seeds rows into the store's "ask" and "answer" tables through the private helpers, logs a user
 * in, and opens a screen by intent or by clicking through from another one. Loads and sends are
 * asynchronous, so every check on a list, count or toast first polls with waitUntil. The tests
 * then assert both what the views show and the rows written back to the store tables. The helpers
 * at the end find the title-bar action, the latest popup or dialog, list rows by their text, and
 * pager tab lists.
 */
package com.veldatia.bamahui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldatia.bamahui.activity.MainActivity;
import com.veldatia.bamahui.activity.answer.AnswerCommentListActivity;
import com.veldatia.bamahui.activity.answer.AnswerDetailActivity;
import com.veldatia.bamahui.activity.question.AddAnswerActivity;
import com.veldatia.bamahui.activity.question.AllQuestionActivity;
import com.veldatia.bamahui.activity.question.QuestionDetailActivity;
import com.veldatia.bamahui.activity.writecomment.WriteAnswerCommentActivity;
import com.veldatia.bamahui.activity.writecomment.WriteAnswerCommentCommentActivity;
import com.veldatia.bamahui.enumeration.QuestionType;
import com.veldatia.bamahui.fragment.question.HotestQuestionListFragment;
import com.veldatia.bamahui.fragment.question.NewestQuestionListFragment;
import com.veldatia.tools.builder.NSIntentBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the questions and answers (J21-J25): all questions, a question with its answers, answering, an answer
 * with its actions, and the comments of an answer.
 */
public class QuestionJobsTest extends JobBase {

    @Test
    public void j21_allQuestionsHottestAndNewest() {
        Map<String, Object> asker = newUser("13900000001", "提问妈妈");
        // Only the first question gets an answer below, so the newest-first order and the
        // most-answered order disagree about which question comes first.
        Map<String, Object> answered = ask(asker, "辅食从什么开始加", "1", "孕期");
        Map<String, Object> latest = ask(asker, "几岁开始学英语", "2", "早教");
        answer(answered, newUser("13900000002", "答主"), "先加米粉");
        loginAs(asker);

        AppHost.bindServices(app());
        MainActivity main = startApp();
        click(main.findViewById(R.id.rb_personal));
        click(findText(main.getWindow().getDecorView(), "全部问答"));
        AllQuestionActivity all = next(main, AllQuestionActivity.class);
        assertTrue("the newest tab opens first", ((RadioButton) all.findViewById(R.id.rb_content0)).isChecked());
        ListView newest = tabList(all, NewestQuestionListFragment.class);
        ListView hottest = tabList(all, HotestQuestionListFragment.class);
        // The two tab fragments load on their own, so both lists are polled until each shows
        // exactly the two seeded questions, with header and footer views excluded by rowsShown.
        waitUntil("the questions", () -> rowsShown(newest) == 2 && rowsShown(hottest) == 2);
        // newest first; the most answered first, shown with its best answer
        assertEquals(id(latest), newest.getItemIdAtPosition(1));
        assertEquals(id(answered), hottest.getItemIdAtPosition(1));
        assertNotNull(findText(hottest, "先加米粉"));

        // Checking the second radio button must move the pager to page index 1.
        click(all.findViewById(R.id.rb_content1));
        assertEquals(1, ((ViewPager) all.findViewById(R.id.vp_content)).getCurrentItem());

        // The hottest entry of the app opens the same screen on the hottest tab.
        AllQuestionActivity hot = open(AllQuestionActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(AllQuestionActivity.class).putInt("QuestionType", QuestionType.Hottest.getCode()).build());
        assertTrue(((RadioButton) hot.findViewById(R.id.rb_content1)).isChecked());
        assertEquals(1, ((ViewPager) hot.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void j22_questionDetailWithAnswersFollowShareReport() {
        Map<String, Object> asker = newUser("13900000001", "提问妈妈");
        // Two plates are given as matching comma lists, and the plate layout is later checked for
        // the second name.
        Map<String, Object> ask = ask(asker, "宝宝夜里总哭怎么办", "1,2", "孕期,早教");
        Map<String, Object> answer = answer(ask, newUser("13900000002", "答主"), "睡前别玩得太兴奋");
        Map<String, Object> me = newUser("13900000003", "路过的爸爸");
        loginAs(me);

        QuestionDetailActivity detail = openQuestion(ask).get();
        waitUntil("the answer", () -> shows(detail, "睡前别玩得太兴奋"));
        // One answer call has raised the question's answer count from 0 to 1, and the title shows
        // that count.
        assertEquals("1人回答", text(detail, R.id.tv_title));
        assertEquals("宝宝夜里总哭怎么办", text(detail, R.id.tv_article_title));
        assertEquals("0人关注", text(detail, R.id.tv_attention_number));
        assertNotNull("the plates", findText(detail.findViewById(R.id.lay_plate_name), "早教"));
        assertTrue(shows(detail, "答主"));
        assertTrue(shows(detail, "0条评论"));

        // follow
        click(detail.findViewById(R.id.ll_attention));
        // Following is asynchronous, so the test waits for the checkbox before checking its label,
        // the count going from 0 to 1, and one "attention" row for this user.
        CheckBox follow = detail.findViewById(R.id.cb_attention);
        waitUntil("followed", follow::isChecked);
        assertEquals("取消关注", follow.getText().toString());
        assertEquals("1人关注", text(detail, R.id.tv_attention_number));
        assertEquals(1, rowsOf("attention", me).size());

        // share through the share stand-in
        click(titleRight(detail));
        GridView platforms = latestPopup().getContentView().findViewById(R.id.gv_content);
        // Picks the share grid cell at position 2, the third platform, and waits for the success
        // toast.
        platforms.performItemClick(null, 2, 2);
        waitUntil("the share", () -> "分享成功".equals(lastToast()));

        // report
        click((View) findText(detail.findViewById(R.id.lv_content), "举报"));
        click(latestPopup().getContentView().findViewById(R.id.btn_spam));
        waitUntil("the report", () -> "举报成功".equals(lastToast()));
        assertEquals(1, rowsOf("report", me).size());
        // a second report of the same question is refused with its own message
        click((View) findText(detail.findViewById(R.id.lv_content), "举报"));
        click(latestPopup().getContentView().findViewById(R.id.btn_illegal));
        waitUntil("the refusal", () -> "已举报".equals(lastToast()));
        assertEquals(1, rowsOf("report", me).size());

        // the question above the answers opens nothing
        ((ListView) detail.findViewById(R.id.lv_content)).performItemClick(null, 1, 0);
        assertNull(shadowOf(detail).getNextStartedActivity());

        // an answer opens its detail
        clickRow(detail.findViewById(R.id.lv_content), "睡前别玩得太兴奋");
        // The started intent must target the answer screen and carry the answer's itemID as a
        // string extra.
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(answer.get("itemID")), opened.getStringExtra("itemID"));
    }

    @Test
    public void j22_answersPageByTen() {
        Map<String, Object> ask = ask(newUser("13900000001", "提问妈妈"), "孩子挑食", "6", "营养");
        Map<String, Object> answerer = newUser("13900000002", "答主");
        // Twelve answers by one user, numbered 1 to 12 in insert order, are two more than one page
        // holds.
        for (int i = 1; i <= 12; i++) answer(ask, answerer, "第" + i + "个办法");

        QuestionDetailActivity detail = openQuestion(ask).get();
        ListView list = detail.findViewById(R.id.lv_content);
        waitUntil("the first page", () -> rowsShown(list) == 10);
        // newest first
        assertEquals(12, list.getAdapter().getItemId(2));

        // The footer button loads the next page, so 10 rows plus the 2 remaining make 12.
        click(list.findViewById(R.id.btn_list_footer_more));
        waitUntil("the second page", () -> rowsShown(list) == 12);
        assertEquals("12人回答", text(detail, R.id.tv_title));
    }

    @Test
    public void j23_answerAQuestion() {
        Map<String, Object> ask = ask(newUser("13900000001", "提问妈妈"), "怎么让孩子早睡", "2", "早教");
        Map<String, Object> me = newUser("13900000003", "热心爸爸");
        loginAs(me);
        ActivityController<QuestionDetailActivity> question = openQuestion(ask);
        QuestionDetailActivity detail = question.get();
        assertEquals("0人回答", text(detail, R.id.tv_title));

        // The click goes to the parent of the text view, the view that takes the tap.
        click((View) findText(detail.getWindow().getDecorView(), "我来回答").getParent());
        AddAnswerActivity add = next(detail, AddAnswerActivity.class);
        type(add, R.id.et_content, "固定作息，睡前讲故事");
        click(titleRight(add));
        // A successful send finishes the add screen, so the test waits on isFinishing before
        // reading the toast.
        waitUntil("the answer sent", add::isFinishing);
        assertEquals("回答添加成功", lastToast());

        List<Map<String, Object>> answers = server.store.table("answer").where("askID", ask.get("itemID"));
        assertEquals(1, answers.size());
        assertEquals("固定作息，睡前讲故事", answers.get(0).get("content"));
        // User ids are compared as strings because the seeded map and the stored row need not hold
        // the same number type.
        assertEquals(String.valueOf(me.get("userID")), String.valueOf(answers.get(0).get("userID")));

        // back on the question, the answer and the count show
        question.pause().resume();
        waitUntil("the new answer", () -> shows(detail, "固定作息，睡前讲故事"));
        assertEquals("1人回答", text(detail, R.id.tv_title));
    }

    @Test
    public void j23_emptyOrOverlongAnswerRefused() {
        Map<String, Object> ask = ask(newUser("13900000001", "提问妈妈"), "怎么让孩子早睡", "2", "早教");
        loginAs(newUser("13900000003", "热心爸爸"));
        AddAnswerActivity add = open(AddAnswerActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(AddAnswerActivity.class).putString("itemID", String.valueOf(ask.get("itemID"))).build());

        // Whitespace-only content is sent first, and a second send follows; only the toast of the
        // second send is asserted.
        type(add, R.id.et_content, "   ");
        click(titleRight(add));
        // A 1001-char array filled with NULs is turned into 1001 copies of one character, one over
        // the 1000-character limit named in the toast.
        type(add, R.id.et_content, new String(new char[1001]).replace('\0', '长'));
        click(titleRight(add));
        assertEquals("回答内容不能超过1000个字符", lastToast());
        // Both refusals must leave the screen open and the "answer" table empty.
        assertFalse(add.isFinishing());
        assertTrue(server.store.table("answer").rows.isEmpty());
    }

    @Test
    public void j24_answerDetailAgreeFavouriteVoteReport() {
        Map<String, Object> ask = ask(newUser("13900000001", "提问妈妈"), "宝宝不爱喝水", "6", "营养");
        Map<String, Object> answer = answer(ask, newUser("13900000002", "答主"), "用带刻度的杯子");
        Map<String, Object> me = newUser("13900000003", "路过的爸爸");
        loginAs(me);

        AnswerDetailActivity detail = openAnswer(answer);
        waitUntil("the answer", () -> "答主".equals(text(detail, R.id.tv_username)));
        assertEquals("宝宝不爱喝水", text(detail, R.id.tv_title));
        // The time field must show the stored createTime text exactly.
        assertEquals(answer.get("createTime"), text(detail, R.id.tv_time));
        assertEquals("评论(0)", text(detail, R.id.rb_comment));

        // favourite
        RadioButton collect = detail.findViewById(R.id.rb_collect);
        click((View) collect.getParent());
        waitUntil("collected", collect::isChecked);
        assertEquals(1, rowsOf("favorite", me).size());

        // vote: agree
        RadioButton vote = detail.findViewById(R.id.rb_vote);
        click((View) vote.getParent());
        // The confirm button of the vote dialog records an agree, stored as state 1 in the "agree"
        // table.
        click(latestDialog().findViewById(R.id.btn_confirm));
        waitUntil("agreed", vote::isChecked);
        assertEquals(1, agreeState(me, answer));

        // report
        RadioButton report = detail.findViewById(R.id.rb_report);
        click((View) report.getParent());
        // Reporting through the popup's spam button checks the report button and shows the success
        // toast.
        click(latestPopup().getContentView().findViewById(R.id.btn_spam));
        waitUntil("reported", report::isChecked);
        assertEquals("举报成功", lastToast());

        // the question of the answer
        click((View) findText(detail.getWindow().getDecorView(), "查看问题"));
        QuestionDetailActivity question = next(detail, QuestionDetailActivity.class);
        waitUntil("the question", () -> "宝宝不爱喝水".equals(text(question, R.id.tv_article_title)));
    }

    @Test
    public void j24_voteDialogShowsAndTogglesTheVote() {
        Map<String, Object> ask = ask(newUser("13900000001", "提问妈妈"), "宝宝不爱喝水", "6", "营养");
        Map<String, Object> answer = answer(ask, newUser("13900000002", "答主"), "用带刻度的杯子");
        Map<String, Object> me = newUser("13900000003", "路过的爸爸");
        loginAs(me);
        AnswerDetailActivity detail = openAnswer(answer);
        RadioButton vote = detail.findViewById(R.id.rb_vote);
        waitUntil("the answer", () -> "答主".equals(text(detail, R.id.tv_username)));

        // disagree, then the dialog shows it; disagree again clears it
        click((View) vote.getParent());
        // The cancel button records a disagree, state 2; the vote button is checked for a disagree
        // as well as an agree.
        click(latestDialog().findViewById(R.id.btn_cancel));
        waitUntil("disagreed", () -> agreeState(me, answer) == 2 && vote.isChecked());
        click((View) vote.getParent());
        Dialog dialog = latestDialog();
        // Reopened, the dialog marks the current disagree by selecting the cancel button and not
        // the confirm one.
        assertTrue(dialog.findViewById(R.id.btn_cancel).isSelected());
        assertFalse(dialog.findViewById(R.id.btn_confirm).isSelected());
        // Choosing disagree again clears the vote: the state goes back to 0 and the button is
        // unchecked.
        click(dialog.findViewById(R.id.btn_cancel));
        waitUntil("cleared", () -> agreeState(me, answer) == 0 && !vote.isChecked());
    }

    @Test
    public void j25_commentAnAnswerAndReplyToAComment() {
        Map<String, Object> ask = ask(newUser("13900000001", "提问妈妈"), "宝宝不爱喝水", "6", "营养");
        Map<String, Object> answer = answer(ask, newUser("13900000002", "答主"), "用带刻度的杯子");
        Map<String, Object> me = newUser("13900000003", "路过的爸爸");
        loginAs(me);
        // setup() takes the comment list through its whole start-up, and settle() lets the first
        // load finish.
        ActivityController<AnswerCommentListActivity> comments = Robolectric.buildActivity(AnswerCommentListActivity.class,
                new NSIntentBuilder(app()).setIntentActivity(AnswerCommentListActivity.class)
                        .putString("itemID", String.valueOf(answer.get("itemID"))).build()).setup();
        AnswerCommentListActivity list = comments.get();
        settle();

        // a comment
        click(titleRight(list));
        WriteAnswerCommentActivity write = next(list, WriteAnswerCommentActivity.class);
        type(write, R.id.et_content, "这个办法有用");
        click(titleRight(write));
        waitUntil("the comment sent", write::isFinishing);
        assertEquals("评论成功", lastToast());
        // Pausing and resuming the list makes it show the comment just sent.
        comments.pause().resume();
        waitUntil("the comment", () -> shows(list, "这个办法有用"));

        // a reply to it
        clickRow(list.findViewById(R.id.rlv_content), "这个办法有用");
        // Tapping a comment row opens a popup whose reply button starts the reply screen.
        click(latestPopup().getContentView().findViewById(R.id.btn_reply));
        WriteAnswerCommentCommentActivity reply = next(list, WriteAnswerCommentCommentActivity.class);
        type(reply, R.id.et_content, "谢谢分享");
        click(titleRight(reply));
        waitUntil("the reply sent", reply::isFinishing);
        comments.pause().resume();
        waitUntil("the reply", () -> shows(list, "谢谢分享"));

        List<Map<String, Object>> rows = server.store.table("comment", "commentID").rows;
        assertEquals(2, rows.size());
        // The top-level comment has parentID "0", and the reply's parentID is the first comment's
        // commentID.
        assertEquals("0", String.valueOf(rows.get(0).get("parentID")));
        assertEquals(String.valueOf(rows.get(0).get("commentID")), String.valueOf(rows.get(1).get("parentID")));

        // the counts that read them
        AnswerDetailActivity detail = openAnswer(answer);
        // Both counts include the reply, so one comment plus one reply reads as 2 on the answer
        // screen and in the question's answer row.
        waitUntil("the comment count", () -> "评论(2)".equals(text(detail, R.id.rb_comment)));
        QuestionDetailActivity question = openQuestion(ask).get();
        waitUntil("the answer's comment count", () -> shows(question, "2条评论"));
    }

    // ---- helpers ----

    /** A question in the server as CreateAsk makes it; moduleID and moduleName are its plates ("id,id", "a,b"). */
    private Map<String, Object> ask(Map<String, Object> user, String title, String moduleID, String moduleName) {
        // The content wraps the title in a paragraph, and every counter starts at 0; the returned
        // row supplies the itemID that the tests use.
        return server.store.table("ask").insert(Store.row("userID", user.get("userID"), "title", title,
                "content", "<p>" + title + "？</p>", "imgList", "", "moduleID", moduleID, "moduleName", moduleName,
                "interestLabel", "", "ageListID", "", "createTime", Store.now(), "visitNum", 0, "answerNum", 0,
                "attentionNum", 0));
    }

    /** An answer in the server as CreateAnswer makes it. */
    private Map<String, Object> answer(Map<String, Object> ask, Map<String, Object> user, String content) {
        // answerNum is raised on the given map before the insert, so the map must hold a Number
        // there, as the maps from ask do.
        ask.put("answerNum", ((Number) ask.get("answerNum")).intValue() + 1);
        return server.store.table("answer").insert(Store.row("askID", ask.get("itemID"), "userID", user.get("userID"),
                "content", content, "createTime", Store.now(), "agreeNumber", 0, "disagreeNumber", 0, "commentNum", 0));
    }

    /** The question screen as the question lists open it. */
    private ActivityController<QuestionDetailActivity> openQuestion(Map<String, Object> ask) {
        // The controller is returned so tests can pause and resume the screen; waiting for a
        // non-empty article title means the question has loaded.
        ActivityController<QuestionDetailActivity> c = Robolectric.buildActivity(QuestionDetailActivity.class,
                new NSIntentBuilder(app()).setIntentActivity(QuestionDetailActivity.class)
                        .putString("itemID", String.valueOf(ask.get("itemID"))).build()).setup();
        waitUntil("the question", () -> !text(c.get(), R.id.tv_article_title).isEmpty());
        return c;
    }

    /** The answer screen as the question screen opens it. */
    private AnswerDetailActivity openAnswer(Map<String, Object> answer) {
        return open(AnswerDetailActivity.class, new NSIntentBuilder(app()).setIntentActivity(AnswerDetailActivity.class)
                .putString("itemID", String.valueOf(answer.get("itemID"))).build());
    }

    private List<Map<String, Object>> rowsOf(String table, Map<String, Object> user) {
        // Returns every row of the named table whose userID matches the user's.
        return server.store.table(table).where("userID", user.get("userID"));
    }

    private int agreeState(Map<String, Object> user, Map<String, Object> answer) {
        for (Map<String, Object> row : rowsOf("agree", user)) {
            // targetID and itemID are compared as strings to avoid type mismatches between the
            // stored row and the map.
            if (String.valueOf(row.get("targetID")).equals(String.valueOf(answer.get("itemID")))) {
                return Integer.parseInt(String.valueOf(row.get("state")));
            }
        }
        // With no matching row the result is 0, the same value that a cleared vote leaves.
        return 0;
    }

    private static TextView titleRight(Activity a) {
        // The right-hand text of the title bar is the action button that sends, shares or writes
        // on these screens.
        return ((com.veldatia.bamahui.view.UITitleBar) a.findViewById(R.id.tb_content)).getRightTextView();
    }

    private static PopupWindow latestPopup() {
        // Asserting non-null makes a missing popup fail with a message instead of a
        // NullPointerException later.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("a popup window", popup);
        return popup;
    }

    private static Dialog latestDialog() {
        // The latest dialog is whatever Robolectric last recorded, so this must run right after
        // the click that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", dialog);
        return dialog;
    }

    /** Clicks the list row that shows the text, as a tap on it does. */
    private static void clickRow(ListView list, String text) {
        // The row is located through the text view that shows the text; the assertion fails the
        // test when no row shows it.
        TextView shown = findText(list, text);
        assertNotNull("a row showing " + text, shown);
        int position = list.getPositionForView(shown);
        // getChildAt indexes only visible children, so the adapter position is shifted by the
        // first visible one: position 3 with first visible 1 gives child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // settle() lets the click's effects, such as a popup or a started activity, happen before
        // the caller checks them.
        settle();
    }

    /** The list of the pager's tab that shows the given fragment. */
    private static ListView tabList(AllQuestionActivity all, Class<? extends Fragment> tab) {
        // Pager tabs are found among the fragments the manager holds; a tab that isn't attached
        // throws an AssertionError naming it.
        for (Fragment f : all.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.rlv_content);
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static long id(Map<String, Object> row) {
        // The itemID is widened to long so it compares with the list's item ids.
        return ((Number) row.get("itemID")).longValue();
    }

    private static int rowsShown(ListView list) {
        // The adapter count includes header and footer views, so a list with 2 questions, 1 header
        // and 1 footer has a count of 4 and yields 2.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
