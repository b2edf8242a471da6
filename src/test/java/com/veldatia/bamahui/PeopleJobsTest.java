/*
 * Robolectric tests that drive the app's people screens against a stub server whose in-memory
 * store (server.store) the tests seed and then inspect. Each test first inserts rows into the
 * store through the helpers at the bottom (users, questions, answers, articles, follows,
 * favourites, messages) and only then logs in and opens a screen. Seeding must come first because
 * the screens load their data when they open. A screen is opened either through the personal tab
 * of the main screen or directly from an intent. The test then waits on conditions for the loaded
 * text, taps views the way a user would, and asserts both what the screen shows and the rows the
 * app wrote back to the store.
 */
package com.veldatia.bamahui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.MainActivity;
import com.veldatia.bamahui.activity.answer.AnswerDetailActivity;
import com.veldatia.bamahui.activity.article.ArticleDetailActivity;
import com.veldatia.bamahui.activity.article.CreateArticleOneActivity;
import com.veldatia.bamahui.activity.hotuser.HotUserActivity;
import com.veldatia.bamahui.activity.hotuser.HotUserContentListActivity;
import com.veldatia.bamahui.activity.hotuser.HotUserDetailActivity;
import com.veldatia.bamahui.activity.message.MyMessageActivity;
import com.veldatia.bamahui.activity.message.ShoppingMallMessageActivity;
import com.veldatia.bamahui.activity.mydynamic.MyAnswerActivity;
import com.veldatia.bamahui.activity.mydynamic.MyAttentionActivity;
import com.veldatia.bamahui.activity.mydynamic.MyCollectActivity;
import com.veldatia.bamahui.activity.mydynamic.MyContentListActivity;
import com.veldatia.bamahui.activity.mydynamic.MyDynamicActivity;
import com.veldatia.bamahui.activity.mydynamic.MyTrackActivity;
import com.veldatia.bamahui.activity.question.QuestionDetailActivity;
import com.veldatia.bamahui.beans.SearchKey;
import com.veldatia.bamahui.config.ActionManager;
import com.veldatia.bamahui.dao.HistorySearchDao;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.extra.HotUserContentListActivityExtra;
import com.veldatia.bamahui.response.SearchResult;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.builder.NSIntentBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the people (J26-J31): experts, my dynamic, my attention, my collections, the people I follow and who
 * follow me, and messages.
 */
public class PeopleJobsTest extends JobBase {

    // the app's ContentType codes, as Favorite and Attention store them
    private static final int ARTICLE = 1, QUESTION = 2, ANSWER = 3, USER = 8;

    /**
     * Expert 1 (shown as 王医生) is given exactly one answer to someone else's question, one article
     * and one question of their own, so each count on the detail screen is expected to be "1".
     * Nobody follows them yet, so the follower count starts at "0".
     */
    @Test
    public void j26_expertsListDetailFollowAndTheirContent() {
        // User 1 is not created here: seedUser returns the row the store already holds for that
        // userID.
        Map<String, Object> expert = seedUser(1);
        // An empty userIDList means the question is not put to anyone in particular.
        Map<String, Object> ask = ask(newUser("13900000001", "提问妈妈"), "宝宝咳嗽怎么办", "");
        answer(ask, expert, "多喝温水，注意休息");
        Map<String, Object> article = article(expert, "春季防感冒");
        ask(expert, "孩子发烧怎么护理", "");
        Map<String, Object> me = newUser("13900000002", "关注的妈妈");
        loginAs(me);

        Activity experts = fromPersonalTab("智囊团", HotUserActivity.class);
        waitUntil("the experts", () -> shows(experts, "王医生"));
        // The name text alone may not take clicks, so the tap goes to the nearest clickable
        // ancestor, which is the list row.
        click(clickableParent(findText(experts.getWindow().getDecorView(), "王医生")));
        HotUserDetailActivity detail = next(experts, HotUserDetailActivity.class);
        waitUntil("the expert", () -> "王医生".equals(text(detail, R.id.tv_username)));
        assertEquals("认证专家", text(detail, R.id.tv_identity_name));
        assertEquals("1", text(detail, R.id.tv_answer_number));
        assertEquals("1", text(detail, R.id.tv_ask_number));
        assertEquals("1", text(detail, R.id.tv_article_number));
        assertEquals("0", text(detail, R.id.tv_attention));

        // follow
        click(detail.findViewById(R.id.ll_attention));
        // A tap on the surrounding layout, not on the checkbox itself, is what follows the expert.
        // The checkbox's checked state and its text then show the result.
        CheckBox follow = detail.findViewById(R.id.cb_attention);
        waitUntil("followed", follow::isChecked);
        assertEquals("取消关注", follow.getText().toString());
        assertEquals("1", text(detail, R.id.tv_attention));
        // The follow is checked on the server side as well: exactly one attention row links me to
        // the expert. id(expert) yields the userID, because user rows carry userID but no itemID.
        assertEquals(1, server.store.table("attention").where(a -> String.valueOf(a.get("userID")).equals(id(me))
                && String.valueOf(a.get("targetID")).equals(id(expert))).size());

        // the expert's answers, articles and questions
        click(clickableParent(detail.findViewById(R.id.tv_answer_number)));
        HotUserContentListActivity answers = next(detail, HotUserContentListActivity.class);
        assertEquals("王医生的回答", titleOf(answers));
        waitUntil("the answers", () -> shows(answers, "多喝温水，注意休息") && shows(answers, "宝宝咳嗽怎么办"));

        click(clickableParent(detail.findViewById(R.id.tv_article_number)));
        HotUserContentListActivity articles = next(detail, HotUserContentListActivity.class);
        assertEquals("王医生的文章/音视频", titleOf(articles));
        waitUntil("the articles", () -> shows(articles, "春季防感冒"));
        clickRow(articles, "春季防感冒");
        // Robolectric records started activities rather than running them, so the intent can be
        // read back and checked here.
        Intent opened = shadowOf(articles).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id(article), opened.getStringExtra("itemID"));

        click(clickableParent(detail.findViewById(R.id.tv_ask_number)));
        HotUserContentListActivity questions = next(detail, HotUserContentListActivity.class);
        waitUntil("the questions", () -> shows(questions, "孩子发烧怎么护理"));
        // The expert's own question has had no answers, so its row reads "0人回答".
        assertTrue(shows(questions, "0人回答"));
    }

    /**
     * No loginAs call is made here, so the tap on follow must send the user to the login screen.
     * It must not write an attention row or check the box.
     */
    @Test
    public void j26_followWhileLoggedOutOpensLogin() {
        HotUserDetailActivity detail = open(HotUserDetailActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(HotUserDetailActivity.class).putString("itemID", "2").build());
        waitUntil("the expert", () -> "李老师".equals(text(detail, R.id.tv_username)));
        click(detail.findViewById(R.id.ll_attention));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.store.table("attention").rows.isEmpty());
        assertFalse(((CheckBox) detail.findViewById(R.id.cb_attention)).isChecked());
    }

    /**
     * The list title is built from the user name plus a suffix for the content type. The
     * seven-character name 欢欢乐乐的妈妈 is cut to its first five characters plus "...", then 的提问 is
     * appended. That gives the expected 欢欢乐乐的...的提问.
     */
    @Test
    public void j26_longNamesAreCutInTheListTitle() {
        HotUserContentListActivityExtra extra = new HotUserContentListActivityExtra();
        extra.setContentType(ContentType.Question.getCode());
        extra.setItemID("4");
        extra.setType(2);
        extra.setUserName("欢欢乐乐的妈妈");
        HotUserContentListActivity list = open(HotUserContentListActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(HotUserContentListActivity.class).putSerializableObject(extra).build());
        assertEquals("欢欢乐乐的...的提问", titleOf(list));
    }

    @Test
    public void j27_myDynamicTrackAnswersQuestionsAndArticles() {
        Map<String, Object> me = newUser("13900000002", "豆豆妈");
        Map<String, Object> other = newUser("13900000001", "提问妈妈");
        // Passing my id as userIDList puts this question to me; it stays unanswered, so it belongs
        // in my waiting list.
        Map<String, Object> putToMe = ask(other, "宝宝几个月能坐", id(me));
        Map<String, Object> answered = ask(other, "怎么断奶", id(me));
        answer(answered, me, "慢慢减少次数");
        // A question asked of nobody must appear in neither of my answer lists.
        ask(other, "没有问我的问题", "");
        Map<String, Object> mine = ask(me, "孩子挑食怎么办", "");
        article(me, "我家辅食食谱");
        loginAs(me);

        MyDynamicActivity dynamic = fromPersonalTab("我的动态", MyDynamicActivity.class);
        click(clickableParent(findText(dynamic.getWindow().getDecorView(), "我的轨迹")));
        MyTrackActivity track = next(dynamic, MyTrackActivity.class);
        // Exactly one answer, one question and one article of mine were seeded, so each figure on
        // the track screen reads (1).
        waitUntil("my figures", () -> "我的回答(1)".equals(text(track, R.id.tv_answer_number)));
        assertEquals("我的提问(1)", text(track, R.id.tv_ask_number));
        assertEquals("我的文章(1)", text(track, R.id.tv_article_number));

        // my answers: the questions put to me and not answered yet, and those I answered
        click(clickableParent(track.findViewById(R.id.tv_answer_number)));
        MyAnswerActivity answers = next(track, MyAnswerActivity.class);
        // The two fragments hold the waiting and answered lists. Both views are taken once here
        // and searched directly, whichever tab is showing.
        View waiting = answers.list_fragment.get(0).getView();
        View done = answers.list_fragment.get(1).getView();
        waitUntil("the questions waiting", () -> findText(waiting, "宝宝几个月能坐") != null);
        assertNotNull(findText(waiting, "提问妈妈"));
        assertNull(findText(waiting, "怎么断奶"));
        assertNull(findText(waiting, "没有问我的问题"));
        // rb_content1 switches to the second tab, which is where the answered questions are shown.
        click(answers.findViewById(R.id.rb_content1));
        waitUntil("the questions answered", () -> findText(done, "怎么断奶") != null);
        assertNull(findText(done, "宝宝几个月能坐"));
        // clickRow works on the waiting fragment's view directly, so the row can be tapped after
        // the tab was switched away from it.
        clickRow(waiting, "宝宝几个月能坐");
        Intent opened = shadowOf(answers).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id(putToMe), opened.getStringExtra("itemID"));

        // my questions and my articles
        click(clickableParent(track.findViewById(R.id.tv_ask_number)));
        MyContentListActivity questions = next(track, MyContentListActivity.class);
        assertEquals("我的提问", titleOf(questions));
        waitUntil("my questions", () -> shows(questions, "孩子挑食怎么办"));
        // 怎么断奶 was asked by the other user, so it must not appear among my own questions.
        assertFalse(shows(questions, "怎么断奶"));
        clickRow(questions, "孩子挑食怎么办");
        assertEquals(id(mine), shadowOf(questions).getNextStartedActivity().getStringExtra("itemID"));
        // The title bar's right-hand text on my question list opens the article creation screen.
        click(((UITitleBar) questions.findViewById(R.id.tb_content)).getRightTextView());
        next(questions, CreateArticleOneActivity.class);

        click(clickableParent(track.findViewById(R.id.tv_article_number)));
        MyContentListActivity articles = next(track, MyContentListActivity.class);
        assertEquals("我的文章", titleOf(articles));
        waitUntil("my articles", () -> shows(articles, "我家辅食食谱"));
    }

    @Test
    public void j28_myAttentionQuestionsAndExpertsWithUnfollow() {
        Map<String, Object> me = newUser("13900000002", "豆豆妈");
        Map<String, Object> ask = ask(newUser("13900000001", "提问妈妈"), "夜奶怎么戒", "");
        answer(ask, seedUser(2), "逐步拉长间隔");
        follow(me, QUESTION, ask);
        // The follow helper writes only the attention row. The counter is raised by hand so the
        // test can later check that unfollowing brings it back to 0.
        ask.put("attentionNum", 1);
        follow(me, USER, seedUser(2));
        loginAs(me);

        MyAttentionActivity attention = fromPersonalTab("我的关注", MyAttentionActivity.class);
        View questions = attention.list_fragment.get(0).getView();
        View users = attention.list_fragment.get(1).getView();
        waitUntil("the questions followed", () -> findText(questions, "夜奶怎么戒") != null);
        // A followed question is shown together with its answer, which here is the only one
        // written.
        assertNotNull("the best answer", findText(questions, "逐步拉长间隔"));
        waitUntil("the users followed", () -> findText(users, "李老师") != null);

        // edit, pick the question, unfollow
        UITitleBar title = attention.findViewById(R.id.tb_content);
        // The right-hand title text toggles edit mode: the unfollow bar appears and the text turns
        // into 取消.
        click(title.getRightTextView());
        assertEquals(View.VISIBLE, attention.findViewById(R.id.ll_cancel_attention).getVisibility());
        assertEquals("取消", title.getRightTextView().getText().toString());
        // In edit mode a row tap ticks the row's checkbox rather than opening the question.
        clickRow(questions, "夜奶怎么戒");
        assertTrue(((CheckBox) questions.findViewById(R.id.cb_content)).isChecked());
        click(attention.findViewById(R.id.btn_cancel_attention));
        waitUntil("unfollowed", () -> "取消成功".equals(lastToast()));
        // Of the two follows, only the one on the expert is left. The question's attentionNum is
        // then expected to drop from 1 to 0.
        assertEquals(1, server.store.table("attention").rows.size());
        assertEquals(0, ask.get("attentionNum"));
        waitUntil("the list without it", () -> findText(questions, "夜奶怎么戒") == null);
        // After a successful unfollow the screen leaves edit mode, which hides the bar again.
        assertEquals(View.GONE, attention.findViewById(R.id.ll_cancel_attention).getVisibility());

        // The same edit-pick-unfollow steps on the users tab remove the last attention row.
        click(attention.findViewById(R.id.rb_content1));
        click(title.getRightTextView());
        clickRow(users, "李老师");
        click(attention.findViewById(R.id.btn_cancel_attention));
        waitUntil("the expert unfollowed", () -> server.store.table("attention").rows.isEmpty());
        waitUntil("the list without the expert", () -> findText(users, "李老师") == null);
    }

    @Test
    public void j28_unfollowWithNothingPickedSendsNothing() {
        Map<String, Object> me = newUser("13900000002", "豆豆妈");
        follow(me, USER, seedUser(2));
        loginAs(me);
        MyAttentionActivity attention = open(MyAttentionActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(MyAttentionActivity.class).build());
        click(attention.findViewById(R.id.rb_content1));
        View users = attention.list_fragment.get(1).getView();
        waitUntil("the users followed", () -> findText(users, "李老师") != null);
        click(((UITitleBar) attention.findViewById(R.id.tb_content)).getRightTextView());
        // Nothing was ticked, so the unfollow button must leave the single attention row in place.
        // It still hides the edit bar.
        click(attention.findViewById(R.id.btn_cancel_attention));
        assertEquals(1, server.store.table("attention").rows.size());
        assertEquals(View.GONE, attention.findViewById(R.id.ll_cancel_attention).getVisibility());
        // outside edit mode a row opens the user
        clickRow(users, "李老师");
        Intent opened = shadowOf(attention).getNextStartedActivity();
        assertEquals(HotUserDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail screen gets the followed user's userID, which for seed user 2 is "2".
        assertEquals("2", opened.getStringExtra("itemID"));
    }

    @Test
    public void j29_myCollectionsArticlesAndAnswersWithRemoval() {
        Map<String, Object> me = newUser("13900000002", "豆豆妈");
        Map<String, Object> article = article(seedUser(1), "春季防感冒");
        favorite(me, ARTICLE, article);
        // Raised by hand to mirror the favourite above, so that removal can be checked to bring it
        // back to 0.
        article.put("favoriteNum", 1);
        Map<String, Object> answer = answer(ask(newUser("13900000001", "提问妈妈"), "宝宝不爱喝水", ""), seedUser(2), "用带刻度的杯子");
        favorite(me, ANSWER, answer);
        loginAs(me);

        MyCollectActivity collect = fromPersonalTab("我的收藏", MyCollectActivity.class);
        View articles = collect.list_fragment.get(0).getView();
        View answers = collect.list_fragment.get(1).getView();
        waitUntil("the articles", () -> findText(articles, "春季防感冒") != null);
        assertNotNull("the author", findText(articles, "王医生"));
        waitUntil("the answers", () -> findText(answers, "用带刻度的杯子") != null);
        assertNotNull("the question", findText(answers, "宝宝不爱喝水"));

        // a row opens what was collected
        click(collect.findViewById(R.id.rb_content1));
        clickRow(answers, "用带刻度的杯子");
        Intent opened = shadowOf(collect).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id(answer), opened.getStringExtra("itemID"));

        click(collect.findViewById(R.id.rb_content0));
        click(((UITitleBar) collect.findViewById(R.id.tb_content)).getRightTextView());
        // The collection screen reuses the unfollow button's id, but its label reads 取消收藏.
        assertEquals("取消收藏", text(collect, R.id.btn_cancel_attention));
        clickRow(articles, "春季防感冒");
        click(collect.findViewById(R.id.btn_cancel_attention));
        waitUntil("removed", () -> "取消成功".equals(lastToast()));
        // Only the answer's favourite remains after the article is removed.
        assertEquals(1, server.store.table("favorite").rows.size());
        assertEquals(0, article.get("favoriteNum"));
        waitUntil("the list without it", () -> findText(articles, "春季防感冒") == null);
    }

    @Test
    public void j29_collectionsPageByLastValue() {
        Map<String, Object> me = newUser("13900000002", "豆豆妈");
        Map<String, Object> author = seedUser(1);
        // Twelve favourites of articles titled 文章1 to 文章12 are written, in that order.
        for (int i = 1; i <= 12; i++) favorite(me, ARTICLE, article(author, "文章" + i));
        loginAs(me);
        MyCollectActivity collect = open(MyCollectActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(MyCollectActivity.class).build());
        ListView list = collect.list_fragment.get(0).getView().findViewById(R.id.rlv_content);
        // A first page of at least 10 rows must already include 文章12, the last one written.
        waitUntil("the first page, newest first", () -> rows(list) >= 10);
        assertNotNull(findText(list, "文章12"));
        click(list.findViewById(R.id.btn_list_footer_more));
        // The more button fetches the rest, which brings the list to exactly 12 rows including the
        // oldest, 文章1.
        waitUntil("the second page", () -> rows(list) == 12);
        assertNotNull(findText(list, "文章1"));
        // a short page ends the list
        click(list.findViewById(R.id.btn_list_footer_more));
        // Nothing is left to load, so a third request only shows the toast and adds no rows.
        assertEquals("没有更多数据", lastToast());
        assertEquals(12, rows(list));
    }

    @Test
    public void j30_peopleIFollowWhoFollowMeAndPickingOneToAt() {
        Map<String, Object> me = newUser("13900000002", "豆豆妈");
        Map<String, Object> fan = newUser("13900000003", "小粉丝");
        follow(me, USER, seedUser(1));
        follow(fan, USER, me);
        loginAs(me);

        MyAttentionPersonListActivity following = open(MyAttentionPersonListActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(MyAttentionPersonListActivity.class).build());
        waitUntil("the people I follow", () -> shows(following, "王医生"));
        // Interest labels are shown next to each followed person; 营养 comes from the stored row of
        // expert 1.
        assertTrue("their interests", shows(following, "营养"));
        assertFalse(shows(following, "小粉丝"));
        clickRow(following, "王医生");
        // The row passes the followed person's userID, "1", as itemID.
        assertEquals("1", shadowOf(following).getNextStartedActivity().getStringExtra("itemID"));

        AttentionMeListActivity fans = open(AttentionMeListActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(AttentionMeListActivity.class).build());
        waitUntil("who follows me", () -> shows(fans, "小粉丝"));
        assertFalse(shows(fans, "王医生"));

        // pick a person to @, as the create screen asks (CreateArticleTwoActivity.addFriend)
        SearchKey searchKey = new SearchKey();
        // A user search with an empty keyword and an empty existID, built the way the create
        // screen builds it.
        searchKey.setType(HistorySearchDao.SearchType.User.getCode());
        searchKey.setExistID("");
        searchKey.setKeyword("");
        SelectAtPersonResultActivity pick = open(SelectAtPersonResultActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(SelectAtPersonResultActivity.class).putSerializableObject(searchKey).build());
        waitUntil("the people to pick", () -> shows(pick, "朵朵妈"));
        clickRow(pick, "朵朵妈");
        Intent picked = null;
        // The picked person is handed back by broadcast rather than as an activity result. The
        // loop keeps the last sent broadcast with the add-at-user action.
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            if (ActionManager.Action_AddAtUser.equals(sent.getAction())) picked = sent;
        }
        assertNotNull("the person picked is sent to the create screen", picked);
        assertEquals("朵朵妈", ((SearchResult.SearchUserList) picked.getSerializableExtra("SearchUserList")).getUserName());
        // The picker closes itself once a person is chosen.
        assertTrue(pick.isFinishing());
    }

    @Test
    public void j31_messagesCountsListsReadAndMall() {
        Map<String, Object> me = seedUser(4);
        Map<String, Object> article = article(seedUser(1), "春季防感冒");
        // This @-message for user 4 starts unread (status 0) and points at the article through its
        // itemID. The other counts asserted below come from message rows the store already holds.
        Map<String, Object> atMe = server.store.table("message", "id").insert(Store.row("userID", 4, "messageType", 1,
                "title", "王医生@了你", "content", "春季防感冒", "status", 0, "createTime", Store.now(),
                "action", article.get("itemID"), "actionType", 8));
        loginAs(me);

        // Built with a controller instead of open so the test can later pause and resume it, which
        // makes the screen reload its counts.
        ActivityController<MyMessageActivity> screen = Robolectric.buildActivity(MyMessageActivity.class,
                new NSIntentBuilder(app()).setIntentActivity(MyMessageActivity.class).build()).setup();
        MyMessageActivity messages = screen.get();
        waitUntil("the counts", () -> "1".equals(text(messages, R.id.bindID_tv_my_message_number)));
        assertEquals("1", text(messages, R.id.bindID_ht_system_number));
        assertEquals("1", text(messages, R.id.bindID_ht_broadcast_number));
        assertEquals("the unread logistics notice", "1", text(messages, R.id.bindID_ht_shop_number));

        // @me: the message opens its article and is read
        click(clickableParent(findText(messages.getWindow().getDecorView(), "@我的")));
        MessageListActivity list = next(messages, MessageListActivity.class);
        assertEquals("@我的", titleOf(list));
        waitUntil("the message", () -> shows(list, "王医生@了你"));
        // made again, as after a turn of the phone, it shows the same kind of messages
        ActivityController<MessageListActivity> turned = Robolectric.buildActivity(MessageListActivity.class, list.getIntent()).setup();
        turned.recreate();
        waitUntil("the message again", () -> shows(turned.get(), "王医生@了你"));
        click(clickableParent(findText(list.getWindow().getDecorView(), "王医生@了你")));
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id(article), opened.getStringExtra("itemID"));
        // The app marks the message read on the server, which shows up as status 1 on the row
        // inserted above.
        waitUntil("read", () -> Integer.valueOf(1).equals(atMe.get("status")));

        // back on my messages, the count is gone
        screen.pause().resume();
        // With no unread @-messages left, the count text becomes empty rather than "0".
        waitUntil("the count gone", () -> "".equals(text(messages, R.id.bindID_tv_my_message_number)));

        // a system notice is read by tapping its text
        click(clickableParent(findText(messages.getWindow().getDecorView(), "系统消息")));
        MessageListActivity notices = next(messages, MessageListActivity.class);
        waitUntil("the notice", () -> shows(notices, "恭喜您通过智慧家长认证"));
        // Here the tap goes to the text view itself, not its clickable parent; that alone must
        // mark the notice read. The notice is the store's message row with id 2.
        click(findText(notices.getWindow().getDecorView(), "恭喜您通过智慧家长认证"));
        waitUntil("the notice read", () -> Integer.valueOf(1).equals(server.store.table("message", "id").find(2).get("status")));

        // the mall's messages: the newest of each kind, its arrow telling whether it is read
        click(clickableParent(findText(messages.getWindow().getDecorView(), "商城消息")));
        ShoppingMallMessageActivity mall = next(messages, ShoppingMallMessageActivity.class);
        waitUntil("the assets message", () -> "您获得一张母婴用品现金券".equals(text(mall, R.id.tv_asset_desc)));
        // Each mall row's arrow drawable tells read from unread: the logistics notice is unread,
        // and the assets message is read.
        waitUntil("the unread logistics arrow", () -> arrow(mall, R.id.tv_logistics_img) == R.drawable.ic_right_arrow_notread);
        assertEquals(R.drawable.ic_right_arrow, arrow(mall, R.id.tv_asset_img));
        click(clickableParent(mall.findViewById(R.id.tv_asset_img)));
        MessageListActivity assets = next(mall, MessageListActivity.class);
        // The assets row opens a message list whose coupon shows its condition and its unused
        // state.
        waitUntil("the coupon", () -> shows(assets, "满100元可用") && shows(assets, "未使用"));
    }

    @Test
    public void j31_pushedBroadcastOpensAndIsRead() {
        loginAs(seedUser(4));
        // This is a notification-opened intent of the push library, aimed at this app by its
        // package name as category.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.addCategory(app().getPackageName());
        // The extra JSON names message 1 of type 3, with actionType 1 and a web page as its
        // action.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"title\":\"春季育儿讲座开始报名\",\"action\":\"http://127.0.0.1:18480/files/lecture.html\","
                + "\"actionType\":1,\"messageID\":\"1\",\"messageType\":\"3\"}");
        app().sendBroadcast(push);
        // Opening the pushed message records user 4 in that message's readUsers. It also starts
        // the web view screen.
        waitUntil("read by me", () -> "4".equals(String.valueOf(server.store.table("message", "id").find(1).get("readUsers"))));
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
    }

    // ---- helpers ----

    /** Starts the app, opens the personal tab and the entry with the given text; returns the screen it opens. */
    private <T extends Activity> T fromPersonalTab(String entry, Class<T> screen) {
        // Starts the app and opens the personal tab. It then taps the entry's text and returns the
        // screen that tap starts.
        MainActivity main = startApp();
        click(main.findViewById(R.id.rb_personal));
        click(findText(main.findViewById(R.id.content), entry));
        return next(main, screen);
    }

    /**
     * Returns the store's existing row for the given userID; no user is created here.
     */
    private Map<String, Object> seedUser(int userID) {
        return server.store.table("user", "userID").find(userID);
    }

    /** A question as CreateAsk makes it; userIDList names the users asked with @. */
    private Map<String, Object> ask(Map<String, Object> asker, String title, String userIDList) {
        // Every counter starts at 0, so tests can set or check them from a known value. userIDList
        // is a string, either empty or one user's id.
        return server.store.table("ask").insert(Store.row("userID", asker.get("userID"), "title", title,
                "content", title + "？", "imgList", "", "moduleID", "1", "moduleName", "孕期", "interestLabel", "",
                "ageListID", "1", "userIDList", userIDList, "createTime", Store.now(), "visitNum", 0, "answerNum", 0,
                "attentionNum", 0));
    }

    private Map<String, Object> answer(Map<String, Object> ask, Map<String, Object> user, String content) {
        // Links the answer to its question through the question row's itemID. The answer is stored
        // under the answering user's userID.
        return server.store.table("answer").insert(Store.row("askID", ask.get("itemID"), "userID", user.get("userID"),
                "content", content, "createTime", Store.now(), "agreeNumber", 0, "disagreeNumber", 0, "commentNum", 0));
    }

    private Map<String, Object> article(Map<String, Object> author, String title) {
        // The body is derived from the title, and favoriteNum starts at 0 like the other counters.
        return server.store.table("article").insert(Store.row("userID", author.get("userID"), "title", title,
                "content", title + "的正文", "imgURL", "", "imgList", "", "moduleID", "1", "moduleName", "孕期",
                "createTime", Store.now(), "visitNum", 0, "agreeNumber", 0, "commentNum", 0, "favoriteNum", 0));
    }

    /** A follow as Attention makes it (type: the ContentType code the app sends). */
    private void follow(Map<String, Object> user, int type, Map<String, Object> target) {
        // The targetID is the userID only when following a user whose row has one; anything else
        // uses itemID. A question row carries the asker's userID too, yet following it with
        // QUESTION stores the question's itemID.
        Object targetID = target.containsKey("userID") && type == USER ? target.get("userID") : target.get("itemID");
        server.store.table("attention").insert(Store.row("userID", user.get("userID"), "attentionType", type,
                "targetID", targetID, "createTime", Store.now()));
    }

    /** A favourite as Favorite makes it. */
    private void favorite(Map<String, Object> user, int type, Map<String, Object> target) {
        // Unlike follow, a favourite always targets the row's itemID, so it suits content rows
        // only.
        server.store.table("favorite").insert(Store.row("userID", user.get("userID"), "collectType", type,
                "targetID", target.get("itemID"), "createTime", Store.now()));
    }

    private static String id(Map<String, Object> row) {
        // Rows with userID but no itemID are users and yield their userID. Content rows carry both
        // fields and yield itemID, so id(ask) gives the question's id, not the asker's.
        return String.valueOf(row.containsKey("userID") && !row.containsKey("itemID") ? row.get("userID") : row.get("itemID"));
    }

    private static String titleOf(Activity a) {
        // Reads the title text of the screen's tb_content title bar.
        return ((UITitleBar) a.findViewById(R.id.tb_content)).getTitleTextView().getText().toString();
    }

    /** The nearest view at or above v that reacts to a click. */
    private static View clickableParent(View v) {
        // Fails with a clear message when the text was not found, instead of a null pointer error
        // in the loop.
        assertNotNull(v);
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }

    private static void clickRow(Activity a, String text) {
        clickRow(a.getWindow().getDecorView(), text);
    }

    /** Clicks the list row that shows the text, as a tap on it would. */
    private static void clickRow(View root, String text) {
        // Climbs from the text view to the row that is a direct child of the ListView. It then
        // fires the list's item click with that row's position and id, as a tap would.
        View v = findText(root, text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
        ListView list = (ListView) v.getParent();
        // getPositionForView counts header rows, which is the same numbering that performItemClick
        // and getItemIdAtPosition use.
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        settle();
    }

    /** The rows of data a list shows (without its header and footer). */
    private static int rows(ListView list) {
        // A list with headers or footers wraps its adapter, and that count includes them. So a
        // count of 13 with one footer and no header gives 12 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static int arrow(Activity a, int id) {
        // Robolectric's drawable shadow gives the resource id the image was loaded from, so it can
        // be compared with R.drawable values.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
