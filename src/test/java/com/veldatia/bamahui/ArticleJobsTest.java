/*
 * Drives the article, plate, comment and report screens end to end against the stub server. Each
 * test seeds rows straight into server.store tables, opens a screen directly or by navigating,
 * taps and types, then waits with waitUntil for the asynchronous loads before checking on-screen
 * text, toasts and the rows the server wrote. The helpers at the end seed rows the way the app's
 * own server code would store them. Other helpers read list rows while skipping the
 * pull-to-refresh header and the load-more footer that every list carries. The inherited JobBase
 * members supply the server, app start, login, opening and navigation.
 */
package com.veldatia.bamahui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.MainActivity;
import com.veldatia.bamahui.activity.PreviewImageNewsActivity;
import com.veldatia.bamahui.activity.article.AllArticleActivity;
import com.veldatia.bamahui.activity.article.ArticleDetailActivity;
import com.veldatia.bamahui.activity.article.CreateArticleOneActivity;
import com.veldatia.bamahui.activity.article.CreateArticleThreeActivity;
import com.veldatia.bamahui.activity.article.CreateArticleTwoActivity;
import com.veldatia.bamahui.activity.article.comment.ArticleCommentListActivity;
import com.veldatia.bamahui.activity.plate.PlateArticleActivity;
import com.veldatia.bamahui.activity.plate.PlateDetailActivity;
import com.veldatia.bamahui.activity.plate.PlateQuestionActivity;
import com.veldatia.bamahui.activity.writecomment.WriteArticleCommentActivity;
import com.veldatia.bamahui.activity.writereport.AddReportActivity;
import com.veldatia.bamahui.beans.Article;
import com.veldatia.bamahui.popupwindow.UISharePopupWindow;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.builder.NSIntentBuilder;

import org.junit.Test;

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
 * Jobs of articles, plates, comments and reports (J14-J20): the article lists, an article with its actions, creating
 * an article or a question, comments, reports, the picture preview and a plate.
 */
public class ArticleJobsTest extends JobBase {

    /**
     * Checks both sorts of the all-articles pager: page 0 by creation time and page 1 by visit
     * count, each showing a first page of ten rows.
     */
    @Test
    public void j14_allArticlesBySort() {
        Map<String, Object> author = newUser("13900000001", "作者甲");
        // Visits are (i*5)%13, giving each article a different count from 1 to 12. For example,
        // i=5 gives 25%13=12, the highest, and i=12 gives 60%13=8. Day i makes article 12 the
        // newest. All twelve go to module "2".
        for (int i = 1; i <= 12; i++) {
            // newest is 12; most visited is 5
            article(author, "文章" + i, i, (i * 5) % 13, "2");
        }

        MainActivity main = startApp();
        click(main.findViewById(R.id.tv_more_article));
        AllArticleActivity all = next(main, AllArticleActivity.class);
        ListView newest = list(all, 0);
        // Twelve articles but only ten rows: the first page holds ten, so the list must not show
        // everything at once.
        waitUntil("the newest articles", () -> rows(newest) == 10);
        assertEquals("文章12", firstTitle(newest));

        click(all.findViewById(R.id.rb_content1));
        assertEquals(1, ((ViewPager) all.findViewById(R.id.vp_content)).getCurrentItem());
        ListView visited = list(all, 1);
        waitUntil("the most visited articles", () -> rows(visited) == 10);
        assertEquals("文章5", firstTitle(visited));
        // tv_attention on a most-visited row shows the visit count, so article 5 shows its 12
        // visits.
        assertEquals("12", text(row(visited, 0), R.id.tv_attention));
        // The plate name is the first child of lay_plate_name. It shows the module name the
        // article() helper resolved for module "2".
        assertEquals("早教", ((TextView) ((android.view.ViewGroup) row(visited, 0).findViewById(R.id.lay_plate_name))
                .getChildAt(0)).getText().toString());
    }

    /**
     * Twenty articles fill exactly two pages of ten. The third request comes back empty, and only
     * then may the footer switch to its end text.
     */
    @Test
    public void articleListAsksForTheNextPageUntilThereIsNoMore() {
        Map<String, Object> author = newUser("13900000001", "作者甲");
        for (int i = 1; i <= 20; i++) article(author, "文章" + i, i, 0, "1");

        // Opened directly with an intent rather than through MainActivity, so no launcher or
        // service setup is needed.
        AllArticleActivity all = open(AllArticleActivity.class,
                new NSIntentBuilder(app()).setIntentActivity(AllArticleActivity.class).build());
        ListView list = list(all, 0);
        waitUntil("the first page", () -> rows(list) == 10);

        // The footer comes into view: the list asks for page 2, then for page 3, which is empty.
        scrollToEnd(list);
        waitUntil("the second page", () -> rows(list) == 20);
        scrollToEnd(list);
        waitUntil("the end of the list", () -> "没有更多数据".equals(footer(list)));
        // A third scroll after the end must not ask again or add rows: the count stays at 20 and
        // the footer keeps its end text.
        scrollToEnd(list);
        assertEquals(20, rows(list));
        assertEquals("没有更多数据", footer(list));
    }

    /**
     * The reader is logged in so that praise, favourite and follow reach the server instead of
     * sending the reader to LoginActivity.
     */
    @Test
    public void j15_articleDetailAgreeFavouriteFollowShare() {
        Map<String, Object> author = newUser("13900000001", "作者乙");
        Map<String, Object> article = article(author, "春天带娃去哪儿", 1, 0, "3");
        Map<String, Object> me = newUser("13900000002", "读者");
        loginAs(me);

        ArticleDetailActivity detail = openDetail(article);
        assertEquals("作者乙", text(detail, R.id.tv_username));
        // Module "3" is shown by its name, as resolved from the module table when the article was
        // seeded.
        assertEquals("亲子游", ((TextView) ((android.view.ViewGroup) detail.findViewById(R.id.lay_plate_name)).getChildAt(0))
                .getText().toString());

        // The tap goes to the icon's parent, which is the clickable area holding both the icon and
        // its counter.
        click((View) detail.findViewById(R.id.iv_praise).getParent());
        waitUntil("the praise", () -> "1".equals(text(detail, R.id.tv_agree_number)));
        assertEquals("点赞成功", lastToast());
        // Beyond the counter on screen, the praise must be stored as one agree row whose targetID
        // is the article's itemID.
        assertEquals(1, server.store.table("agree").where("targetID", article.get("itemID")).size());

        click((View) detail.findViewById(R.id.iv_collect).getParent());
        // The favourite has no counter, so the test waits for tv_collect to turn orange.
        waitUntil("the favourite", () -> ((TextView) detail.findViewById(R.id.tv_collect)).getCurrentTextColor()
                == detail.getResources().getColor(R.color.text_color_orange));
        assertEquals("收藏成功", lastToast());
        assertEquals(1, server.store.table("favorite").where("userID", me.get("userID")).size());
        // favoriteNum is read from the map the seeding insert returned, so the server's increment
        // must show up in that same row.
        assertEquals(1, num(article, "favoriteNum"));

        click((View) detail.findViewById(R.id.iv_attention).getParent());
        waitUntil("the follow", () -> "关注成功".equals(lastToast()));
        List<Map<String, Object>> follows = server.store.table("attention").where("userID", me.get("userID"));
        assertEquals(1, follows.size());
        // The follow targets the article's author. Both sides go through String.valueOf because
        // the stored id may be a number or a string.
        assertEquals(String.valueOf(author.get("userID")), String.valueOf(follows.get(0).get("targetID")));

        // Praising again takes it back.
        click((View) detail.findViewById(R.id.iv_praise).getParent());
        waitUntil("the praise taken back", () -> "0".equals(text(detail, R.id.tv_agree_number)));
        assertEquals("取消点赞成功", lastToast());
        // Opening the detail counted one visit on top of the seeded 0. The reloads after the
        // praise, favourite and follow must not add more.
        assertEquals("the reloads after each tap count no visit", 1, num(article, "visitNum"));

        click(titleBar(detail).getRightTextView());
        assertTrue(latestPopup() instanceof UISharePopupWindow);
    }

    @Test
    public void aLoggedOutReaderIsSentToLogInAndNothingIsKept() {
        Map<String, Object> article = article(newUser("13900000001", "作者乙"), "春天带娃去哪儿", 1, 0, "3");
        ArticleDetailActivity detail = openDetail(article);

        click((View) detail.findViewById(R.id.iv_praise).getParent());
        // next() is expected to find LoginActivity as the next activity started from the detail
        // screen.
        next(detail, LoginActivity.class);
        click((View) detail.findViewById(R.id.iv_collect).getParent());
        next(detail, LoginActivity.class);
        assertTrue(server.store.table("agree").rows.isEmpty());
        assertTrue(server.store.table("favorite").rows.isEmpty());
    }

    /**
     * Runs the three create screens in order. The title goes in at step one, the body and a
     * gallery picture at step two, and an age range at step three.
     */
    @Test
    public void j16_createArticleInThreeStepsWithAPicture() throws Exception {
        Map<String, Object> me = newUser("13900000002", "写作妈妈");
        // partLabel "2" on the logged-in user decides the module, which is why the created row's
        // moduleName is module 2's name.
        me.put("partLabel", "2");
        loginAs(me);
        Article article = new Article();
        article.setArticleType(Article.ArticleType.Article);

        CreateArticleOneActivity one = open(CreateArticleOneActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(CreateArticleOneActivity.class).putSerializableObject(article).build());
        type(one, R.id.et_content, "宝宝第一次旅行");
        click(titleBar(one).getRightTextView());
        CreateArticleTwoActivity two = next(one, CreateArticleTwoActivity.class);

        type(two, R.id.et_content, "出发前准备好这些");
        click(findText(two.getWindow().getDecorView(), "插入图片"));
        Intent pick = shadowOf(two).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the gallery pick with a picture URI. The screen uploads it through
        // uploadImageManager before the test continues.
        shadowOf(two).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
        waitUntil("the picture uploaded", () -> two.uploadImageManager.isAllUploadFinish());
        // replaceMap holds the uploaded picture's server URL. That URL must later appear in both
        // imgList and an img tag inside the content.
        String url = two.replaceMap.values().iterator().next();
        assertTrue(url, url.startsWith(server.base + "files/CommentImg-"));

        click(titleBar(two).getRightTextView());
        CreateArticleThreeActivity three = next(two, CreateArticleThreeActivity.class);
        GridView ages = three.findViewById(R.id.gv_age);
        waitUntil("the age ranges", () -> ages.getChildCount() == 6);
        // Clicks position 1 of the six age ranges. Position n maps to ageListID n+1, so this
        // stores "2".
        ages.performItemClick(ages.getChildAt(1), 1, ages.getItemIdAtPosition(1));
        click(titleBar(three).getRightTextView());
        waitUntil("the article made", () -> "创建成功".equals(lastToast()));
        // A successful create closes all three steps, not only the last one.
        assertTrue(one.isFinishing() && two.isFinishing() && three.isFinishing());

        Map<String, Object> made = server.store.table("article").rows.get(0);
        assertEquals("宝宝第一次旅行", made.get("title"));
        assertEquals(url, made.get("imgList"));
        assertTrue(String.valueOf(made.get("content")).contains("<img src=\"" + url + "\"/>"));
        assertEquals("2", made.get("ageListID"));
        assertEquals("早教", made.get("moduleName"));
    }

    @Test
    public void creatingRefusesALongTitleAndNoAgeRange() {
        loginAs(newUser("13900000002", "写作妈妈"));
        Article article = new Article();
        article.setArticleType(Article.ArticleType.Question);
        CreateArticleOneActivity one = open(CreateArticleOneActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(CreateArticleOneActivity.class).putSerializableObject(article).build());
        // This title is longer than 50 characters, so step one must show the length toast and
        // start no activity.
        type(one, R.id.et_content, "这是一个很长很长的问题标题，用来看看五十个字以上的标题会不会被拦下来，再多写几个字吧，好了够了吗还差一点");
        click(titleBar(one).getRightTextView());
        assertEquals("标题长度不得超过50个字符", lastToast());
        assertNull(shadowOf(one).getNextStartedActivity());

        // Step three is then opened directly, with the title and content already set on the same
        // Question object.
        article.setTitle("孩子挑食怎么办");
        article.setContent("什么都不爱吃");
        CreateArticleThreeActivity three = open(CreateArticleThreeActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(CreateArticleThreeActivity.class).putSerializableObject(article).build());
        waitUntil("the age ranges", () -> ((GridView) three.findViewById(R.id.gv_age)).getChildCount() == 6);
        click(titleBar(three).getRightTextView());
        assertEquals("年龄至少选择一项", lastToast());
        // No question row may exist, so the missing age range stopped the request before it
        // reached the server.
        assertTrue(server.store.table("ask").rows.isEmpty());
    }

    @Test
    public void j16_aQuestionMadeInStepThreeShowsInItsPlate() {
        Map<String, Object> me = newUser("13900000002", "提问爸爸");
        me.put("partLabel", "5");
        loginAs(me);
        Article article = new Article();
        article.setArticleType(Article.ArticleType.Question);
        article.setTitle("孩子发烧怎么办");
        article.setContent("三十八度五");

        CreateArticleThreeActivity three = open(CreateArticleThreeActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(CreateArticleThreeActivity.class).putSerializableObject(article).build());
        assertEquals("请选择问题所属年龄", titleBar(three).getTitleTextView().getText().toString());
        GridView ages = three.findViewById(R.id.gv_age);
        waitUntil("the age ranges", () -> ages.getChildCount() == 6);
        // Position 3 maps to ageListID "4" by the same n+1 rule as in the article test.
        ages.performItemClick(ages.getChildAt(3), 3, ages.getItemIdAtPosition(3));
        click(titleBar(three).getRightTextView());
        waitUntil("the question made", () -> "创建成功".equals(lastToast()));
        assertEquals("4", server.store.table("ask").rows.get(0).get("ageListID"));

        // The user's partLabel "5" decides the question's module, so the question must show up in
        // plate "5"'s question list.
        PlateQuestionActivity questions = open(PlateQuestionActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(PlateQuestionActivity.class).putString("moduleID", "5").build());
        waitUntil("the plate's question", () -> shows(questions, "孩子发烧怎么办"));
    }

    @Test
    public void j17_articleCommentsCountListAgreeAndWrite() {
        Map<String, Object> author = newUser("13900000001", "作者乙");
        Map<String, Object> article = article(author, "春天带娃去哪儿", 1, 0, "3");
        // comment() also raises the article's commentNum, so the detail screen shows 2 before any
        // comment list loads.
        comment(article, newUser("13900000003", "邻居"), "写得真好");
        comment(article, author, "谢谢");
        Map<String, Object> me = newUser("13900000002", "读者");
        loginAs(me);

        ArticleDetailActivity detail = openDetail(article);
        assertEquals("评论(2)", text(detail, R.id.tv_comment));
        click(detail.findViewById(R.id.tv_comment));
        ArticleCommentListActivity comments = next(detail, ArticleCommentListActivity.class);
        waitUntil("the count", () -> "评论(2)".equals(titleBar(comments).getTitleTextView().getText().toString()));
        ListView list = comments.findViewById(R.id.rlv_content);
        waitUntil("the comments", () -> rows(list) == 2);
        // The last-seeded comment, the author's reply, is expected as row 0.
        assertEquals("谢谢", text(row(list, 0), R.id.tv_content));

        // Row 1 sits at adapter position 2 because the header takes position 0. The click opens
        // the comment's action popup.
        list.performItemClick(row(list, 1), 2, list.getItemIdAtPosition(2));
        click(latestPopup().getContentView().findViewById(R.id.btn_praise));
        waitUntil("the praise", () -> "点赞成功".equals(lastToast()));
        // The list reloads after the praise, so the test waits for two rows again and for row 1's
        // praise view to be selected.
        waitUntil("the praised comment", () -> rows(list) == 2 && row(list, 1).findViewById(R.id.tv_praise).isSelected());
        assertEquals("1", text(row(list, 1), R.id.tv_praise));

        click(titleBar(comments).getRightTextView());
        WriteArticleCommentActivity write = next(comments, WriteArticleCommentActivity.class);
        // The send button gets a listener only after text is typed. A text of spaces alone is then
        // sent but must add no comment row.
        assertFalse("nothing typed, nothing to send", titleBar(write).getRightTextView().hasOnClickListeners());
        type(write, R.id.et_content, "   ");
        click(titleBar(write).getRightTextView());
        assertEquals(2, server.store.table("comment", "commentID").rows.size());
        type(write, R.id.et_content, "学到了");
        click(titleBar(write).getRightTextView());
        waitUntil("the comment sent", () -> "评论成功".equals(lastToast()));
        assertTrue(write.isFinishing());
        // Sending a comment raises commentNum on the article from 2 to 3. It is read from the same
        // seeded map.
        assertEquals(3, num(article, "commentNum"));

        ArticleCommentListActivity again = open(ArticleCommentListActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(ArticleCommentListActivity.class).putString("itemID", id(article)).build());
        // A freshly opened list must show both the new comment and the new count in its title.
        waitUntil("the new comment", () -> shows(again, "学到了") && shows(again, "评论(3)"));
    }

    /**
     * One report goes through the article's popup and one through a comment's popup plus
     * AddReportActivity. A repeat report on the same comment is refused.
     */
    @Test
    public void j18_reportAnArticleAndAComment() {
        Map<String, Object> author = newUser("13900000001", "作者乙");
        Map<String, Object> article = article(author, "春天带娃去哪儿", 1, 0, "3");
        Map<String, Object> comment = comment(article, author, "广告：买奶粉找我");
        Map<String, Object> me = newUser("13900000002", "读者");
        loginAs(me);

        ArticleDetailActivity detail = openDetail(article);
        click((View) detail.findViewById(R.id.iv_report).getParent());
        click(latestPopup().getContentView().findViewById(R.id.btn_spam));
        waitUntil("the article reported", () -> ((TextView) detail.findViewById(R.id.tv_report)).getCurrentTextColor()
                == detail.getResources().getColor(R.color.text_color_orange));
        Map<String, Object> report = server.store.table("report").rows.get(0);
        // A spam report on an article is stored with reportType 1 and contentType 1. The comment
        // report below is stored with contentType 4.
        assertEquals(1, report.get("reportType"));
        assertEquals(1, report.get("contentType"));

        ArticleCommentListActivity comments = open(ArticleCommentListActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(ArticleCommentListActivity.class).putString("itemID", id(article)).build());
        ListView list = comments.findViewById(R.id.rlv_content);
        waitUntil("the comment", () -> rows(list) == 1);
        // The single comment is row 0, at adapter position 1 after the header.
        list.performItemClick(row(list, 0), 1, list.getItemIdAtPosition(1));
        click(latestPopup().getContentView().findViewById(R.id.btn_report));
        // Choosing the free-text reason opens AddReportActivity instead of sending at once. The
        // typed text becomes the report's content.
        click(latestPopup().getContentView().findViewById(R.id.btn_others));
        AddReportActivity why = next(comments, AddReportActivity.class);
        type(why, R.id.et_content, "卖东西的广告");
        click(titleBar(why).getRightTextView());
        waitUntil("the comment reported", () -> "举报成功".equals(lastToast()));
        report = server.store.table("report").rows.get(1);
        // The report's targetID is compared as a string, because comment() stored commentID in
        // whatever form the store assigned.
        assertEquals(String.valueOf(comment.get("commentID")), report.get("targetID"));
        assertEquals(4, report.get("contentType"));
        assertEquals("卖东西的广告", report.get("content"));

        // The same comment once more: the server knows it is reported.
        list.performItemClick(row(list, 0), 1, list.getItemIdAtPosition(1));
        click(latestPopup().getContentView().findViewById(R.id.btn_report));
        click(latestPopup().getContentView().findViewById(R.id.btn_unkind_info));
        waitUntil("the refusal", () -> "已举报".equals(lastToast()));
        // The refused repeat leaves exactly the two earlier reports.
        assertEquals(2, server.store.table("report").rows.size());
    }

    @Test
    public void j19_previewAnArticlesPictures() {
        Map<String, Object> article = article(newUser("13900000001", "作者乙"), "宝宝的画", 1, 0, "2");
        String pictures = server.base + "files/a.png," + server.base + "files/b.png," + server.base + "files/c.png";
        article.put("imgList", pictures);

        PreviewImageNewsActivity preview = open(PreviewImageNewsActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(PreviewImageNewsActivity.class).putString("imageList", String.valueOf(article.get("imgList")))
                .build());
        assertEquals("1/3", text(preview, R.id.tv_desc));
        ViewPager pager = preview.findViewById(R.id.vp_content);
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to index 2, the last page, and settling must change the counter to 3/3.
        pager.setCurrentItem(2);
        settle();
        assertEquals("3/3", text(preview, R.id.tv_desc));
    }

    @Test
    public void j20_plateDetailWithArticlesAndQuestionsAndFollow() {
        Map<String, Object> author = newUser("13900000001", "作者乙");
        article(author, "早教从游戏开始", 1, 0, "2");
        article(author, "亲子阅读", 2, 0, "2,3");
        article(author, "海边一日", 3, 0, "3");
        // Seeds a question with one answer in module "2" straight into the ask and answer tables,
        // so the plate's question list has content.
        Map<String, Object> ask = server.store.table("ask").insert(Store.row("userID", author.get("userID"),
                "title", "几岁学钢琴好", "content", "", "moduleID", "2", "moduleName", "早教", "createTime", "2016-03-01 10:00:00"));
        server.store.table("answer").insert(Store.row("askID", ask.get("itemID"), "userID", author.get("userID"),
                "content", "五岁左右", "agreeNumber", 3, "createTime", "2016-03-02 10:00:00"));
        loginAs(newUser("13900000002", "读者"));

        PlateDetailActivity plate = open(PlateDetailActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(PlateDetailActivity.class).putString("moduleID", "2").putString("moduleName", "早教").build());
        // The follower count starts from the seeded module data. Following must raise it by
        // exactly one.
        waitUntil("the plate", () -> "93人关注".equals(text(plate, R.id.tv_attention_number)));
        assertEquals("早教", text(plate, R.id.tv_plate_name));
        CheckBox follow = plate.findViewById(R.id.cb_content);
        assertEquals("关注", follow.getText().toString());

        click(follow);
        waitUntil("the follow", () -> "94人关注".equals(text(plate, R.id.tv_attention_number)));
        assertEquals("关注成功", lastToast());
        assertTrue(follow.isChecked());
        // The CheckBox is the follow toggle: once checked, its label changes to the unfollow text.
        assertEquals("取消关注", follow.getText().toString());
        assertEquals(6, server.store.table("attention").rows.get(0).get("attentionType"));

        click(findText(plate.getWindow().getDecorView(), "全部文章"));
        PlateArticleActivity articles = next(plate, PlateArticleActivity.class);
        ListView list = articles.findViewById(R.id.rlv_content);
        waitUntil("the plate's articles", () -> rows(list) == 2);
        // Of plate 2's two articles, the one made on day 2 is listed before the one made on day 1.
        assertEquals("亲子阅读", firstTitle(list));

        click(findText(plate.getWindow().getDecorView(), "全部问题"));
        PlateQuestionActivity questions = next(plate, PlateQuestionActivity.class);
        waitUntil("the plate's question", () -> shows(questions, "几岁学钢琴好"));
        assertTrue(shows(questions, "五岁左右"));
    }

    // ---- helpers ----

    /** An article row as CreateArticle keeps it, made on day `day` of March 2016. */
    private Map<String, Object> article(Map<String, Object> author, String title, int day, int visits, String moduleID) {
        // Joins the module names in the same order as the comma-separated ids. For example, "2,3"
        // becomes module 2's name, a comma, then module 3's name.
        StringBuilder names = new StringBuilder();
        for (String id : moduleID.split(",")) {
            names.append(names.length() == 0 ? "" : ",").append(server.store.table("module").find(id).get("name"));
        }
        // Creation time is the given day, padded to two digits, at a fixed hour. For example, day
        // 7 gives "-07". Every counter starts at 0 except visitNum.
        return server.store.table("article").insert(Store.row("userID", author.get("userID"), "title", title,
                "content", "<p>" + title + "</p>", "imgURL", "", "imgList", "", "moduleID", moduleID,
                "moduleName", names.toString(), "createTime", String.format("2016-03-%02d 10:00:00", day),
                "visitNum", visits, "agreeNumber", 0, "commentNum", 0, "favoriteNum", 0));
    }

    /** A comment as Comment keeps it, counted on its article. */
    private Map<String, Object> comment(Map<String, Object> article, Map<String, Object> user, String content) {
        // Raises the article's commentNum before inserting, so the seeded count always matches the
        // seeded comments.
        article.put("commentNum", num(article, "commentNum") + 1);
        return server.store.table("comment", "commentID").insert(Store.row("contentType", 1, "targetID", id(article),
                "userID", user.get("userID"), "content", content, "parentID", 0, "createTime", Store.now(), "agreeNum", 0));
    }

    /**
     * Returns only once the title shows, meaning the detail request has finished and the counters
     * and buttons hold server data.
     */
    private ArticleDetailActivity openDetail(Map<String, Object> article) {
        ArticleDetailActivity detail = open(ArticleDetailActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(ArticleDetailActivity.class).putString("itemID", id(article)).build());
        waitUntil("the article", () -> article.get("title").equals(text(detail, R.id.tv_article_title)));
        return detail;
    }

    /** The list of the pager's page (its fragments are tagged by position). */
    private static ListView list(FragmentActivity a, int page) {
        // FragmentPagerAdapter tags each page fragment with the pager's id and the page position.
        // A page that has never been made fails the assertion.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + page);
        assertNotNull("page " + page, f);
        return f.getView().findViewById(R.id.rlv_content);
    }

    /**
     * Returns 0 while no adapter is set, so waitUntil can poll before the first load. Otherwise it
     * drops the header and footer: an adapter count of 12 with one of each gives 10.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view of the list's row for item `index` (after the pull-to-refresh header), as laid out on screen. */
    private static View row(ListView list, int index) {
        // Child indexes count only laid-out views, so the first visible position is subtracted.
        // With one header and no scrolling, item 0 is child 1.
        View row = list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
        assertNotNull("row " + index + " on screen", row);
        return row;
    }

    private static String firstTitle(ListView list) {
        return text(row(list, 0), R.id.tv_title);
    }

    private static void scrollToEnd(ListView list) {
        // getCount() includes the header and footer. With 1 + 10 + 1 that is 12, so index 10, the
        // last article row, is selected and the footer comes into view.
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        settle();
    }

    private static String footer(ListView list) {
        // Returns null when the footer view is not in the list.
        TextView more = list.findViewById(R.id.btn_list_footer_more);
        return more == null ? null : more.getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static UITitleBar titleBar(Activity a) {
        return a.findViewById(R.id.tb_content);
    }

    private static PopupWindow latestPopup() {
        // Takes the newest popup the app has shown. Tests that open popups one after another rely
        // on the latest being the one just opened.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("a popup", popup);
        return popup;
    }

    private static String id(Map<String, Object> row) {
        // itemID can be stored as a number, so it is turned into the string form that the screens'
        // intents carry.
        return String.valueOf(row.get("itemID"));
    }

    private static int num(Map<String, Object> row, String key) {
        // Parses any stored form, Integer or String, through its string form. A missing key
        // becomes "null" and throws NumberFormatException.
        return Integer.parseInt(String.valueOf(row.get(key)));
    }
}
