package com.veldatia.bamahui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.MainActivity;
import com.veldatia.bamahui.activity.MyPurchasesActivity;
import com.veldatia.bamahui.activity.shopping.PublishConsultActivity;
import com.veldatia.bamahui.activity.shopping.ShoppingCartActivity;
import com.veldatia.bamahui.dao.SelectCityDao;
import com.veldatia.bamahui.manager.HTMLTemplateManager;
import com.veldatia.bamahui.manager.PositionManager;
import com.veldatia.bamahui.product.ProductAllActivity;
import com.veldatia.bamahui.selectcity.CharacterParser;
import com.veldatia.bamahui.selectcity.NSCityModel;
import com.veldatia.bamahui.selectcity.PinyinComparator;
import com.veldatia.bamahui.selectcity.UICityAdapter;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.view.badgeview.BadgeView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of mall browsing (J38-J45): products of a category or a plate, a product's detail, its comments and
 * consultations, a business with its products, collected goods and followed businesses, the city, the purchases hub.
 * Products, categories and businesses are the stand-in server's seed (seed/product.json ...).
 */
@Config(qualifiers = "w360dp-h800dp")
public class MallJobsTest extends JobBase {

    /** Lets the replies to this test's last requests arrive before the next test starts. */
    @After
    public void drainReplies() {
        settle();
    }

    @Test
    public void j38_productsOfACategoryPagedAndOfAPlate() {
        // twelve products in 图书玩具 (three seeded): a page of ten, then the last two
        for (int i = 1; i <= 9; i++) {
            server.store.table("product").insert(Store.row("name", "积木" + i + "号", "price", 10.0 + i,
                    "marketPrice", 30.0, "categoryID", 2, "moduleID", 9, "sellerID", 2));
        }
        // as the mall's category grid opens it
        ProductListActivity list = open(ProductListActivity.class, intent(ProductListActivity.class, "categoryID", "2"));
        waitUntil("the category's title", () -> "图书玩具".equals(titleBar(list).getTitleTextView().getText().toString()));
        ListView rows = list.findViewById(R.id.rlv_content);
        waitUntil("the first page", () -> rowCount(rows) == 10);
        assertTrue(shows(list, "儿童绘本套装"));
        assertTrue(shows(list, "￥99.00"));
        assertFalse("another category's product", shows(list, "宝宝有机米粉"));

        click(footerMore(rows));
        waitUntil("the second page", () -> rowCount(rows) == 12);
        // a short page was the last one: asking again adds nothing
        click(footerMore(rows));
        settle();
        assertEquals(12, rowCount(rows));
        assertEquals(app().getString(R.string.list_footer_nodata), footerMore(rows).getText().toString());

        clickRow(rows, "拼图积木");
        assertEquals("6", startedExtra(list, ProductDetailActivity.class, "itemID"));

        // a plate's "all goods", as the plate screen opens it
        ProductAllActivity all = open(ProductAllActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(ProductAllActivity.class).putString("moduleID", "2").putString("moduleName", "早教").build());
        assertEquals("全部商品", titleBar(all).getTitleTextView().getText().toString());
        waitUntil("the plate's products", () -> shows(all, "儿童绘本套装") && shows(all, "拼图积木"));
        assertFalse(shows(all, "积木1号"));
    }

    @Test
    public void j39_productDetailFavouriteFollowAddToCartBuyNow() throws Exception {
        Map<String, Object> me = newUser("13900000001", "买买妈妈");
        loginAs(me);
        ProductDetailActivity detail = openProduct("1");
        assertEquals("宝宝有机米粉", text(detail, R.id.tv_name));
        assertEquals("无添加，六个月以上", text(detail, R.id.tv_description));
        assertEquals("￥39.00", text(detail, R.id.tv_lowest_price));
        assertEquals("~69.00", text(detail, R.id.tv_highest_price));
        assertEquals("服务提供:贝贝母婴店", text(detail, R.id.tv_shop_name));
        assertEquals("适合年龄段:0-1岁", text(detail, R.id.tv_age_list));
        assertEquals("用户评价(0)", text(detail, R.id.tv_user_evaluate));
        assertEquals("购买咨询(0)", text(detail, R.id.tv_consult));
        // the description: the template page, which reads the product's HTML through AndroidJS
        WebView web = detail.findViewById(R.id.wv_content);
        waitUntil("the description", () -> HTMLTemplateManager.getTemplateAddress().equals(shadowOf(web).getLastLoadedUrl()));
        Object js = shadowOf(web).getJavascriptInterface("AndroidJS");
        assertEquals("<p>宝宝有机米粉：无添加，六个月以上</p>", js.getClass().getMethod("getContent").invoke(js));

        // favourite
        click(titleBar(detail).getRightExtraTextView());
        waitUntil("collected", () -> "收藏成功".equals(lastToast()));
        assertEquals(1, server.store.table("favorite").where("userID", me.get("userID")).size());

        // follow the business
        CheckBox follow = detail.findViewById(R.id.cb_attention);
        click(follow);
        waitUntil("following", () -> "取消关注".equals(follow.getText().toString()));
        assertTrue(follow.isChecked());
        Map<String, Object> attention = server.store.table("attention").where("userID", me.get("userID")).get(0);
        assertEquals("1", String.valueOf(attention.get("targetID")));

        // add two of the second model to the cart
        click(findText(detail.getWindow().getDecorView(), "加入购物车"));
        View popup = latestPopup().getContentView();
        assertEquals("the first model in stock is chosen", "￥39.00", ((TextView) popup.findViewById(R.id.tv_price)).getText().toString());
        GridView models = popup.findViewById(R.id.ugv_content);
        assertEquals(2, models.getAdapter().getCount());
        assertTrue("the chosen model shows chosen", modelCell(models, 0).isSelected());
        models.performItemClick(null, 1, models.getAdapter().getItemId(1));
        settle();
        assertEquals("￥69.00", ((TextView) popup.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(modelCell(models, 1).isSelected());
        assertFalse(modelCell(models, 0).isSelected());
        click(popup.findViewById(R.id.tv_add));
        assertEquals("2", ((TextView) popup.findViewById(R.id.tv_number)).getText().toString());
        click(popup.findViewById(R.id.btn_submit));
        waitUntil("added", () -> "加入成功".equals(lastToast()));
        Map<String, Object> line = server.store.table("cart").where("userID", me.get("userID")).get(0);
        assertEquals("1", String.valueOf(line.get("productID")));
        assertEquals("102", String.valueOf(line.get("detailID")));
        assertEquals("2", String.valueOf(line.get("number")));
        waitUntil("the cart count", () -> "2".equals(badge(detail).getText().toString()));
        assertEquals(View.VISIBLE, badge(detail).getVisibility());

        // buy one of the first model now: a new order, which the submit screen opens
        click(findText(detail.getWindow().getDecorView(), "立即购买"));
        click(latestPopup().getContentView().findViewById(R.id.btn_submit));
        waitUntil("the order", () -> shadowOf(detail).peekNextStartedActivity() != null);
        List<Map<String, Object>> orders = server.store.table("order", "orderID").where("userID", me.get("userID"));
        assertEquals(1, orders.size());
        assertEquals(String.valueOf(orders.get(0).get("orderID")), startedExtra(detail, SubmitOrderActivity.class, "orderID"));

        // the cart icon opens the cart
        click(detail.findViewById(R.id.iv_shopping_cart));
        assertNotNull(startedExtra(detail, ShoppingCartActivity.class, null));
    }

    @Test
    public void j39_addToCartAsksToLogInAndRefusesMoreThanTheStock() {
        ProductDetailActivity detail = openProduct("2");
        click(findText(detail.getWindow().getDecorView(), "加入购物车"));
        assertNotNull("logged out: the login screen", startedExtra(detail, LoginActivity.class, null));
        assertTrue(server.store.table("cart").rows.isEmpty());

        // one piece left
        Map<String, Object> me = newUser("13900000001", "买买妈妈");
        loginAs(me);
        model(2, 201).put("remainNum", 1);
        ProductDetailActivity again = openProduct("2");
        addOneToCart(again);
        waitUntil("added", () -> "加入成功".equals(lastToast()));
        addOneToCart(again);
        waitUntil("refused", () -> "商品数量不足".equals(lastToast()));
        assertEquals("1", String.valueOf(server.store.table("cart").where("userID", me.get("userID")).get(0).get("number")));
    }

    @Test
    public void j40_productCommentsWithCountsAndFilters() {
        Map<String, Object> buyer = newUser("13900000001", "评价妈妈");
        comment(buyer, 1, 5, "宝宝很爱吃", "http://127.0.0.1:18480/files/c1.png,http://127.0.0.1:18480/files/c2.png");
        comment(buyer, 1, 3, "一般般", "");
        comment(buyer, 1, 1, "包装破了", "");
        comment(buyer, 2, 5, "别的商品", "");

        ProductDetailActivity detail = openProduct("1");
        assertEquals("用户评价(3)", text(detail, R.id.tv_user_evaluate));
        click(detail.findViewById(R.id.tv_user_evaluate));
        ProductCommentListActivity comments = next(detail, ProductCommentListActivity.class);
        waitUntil("the counts", () -> "全部(3)".equals(text(comments, R.id.rb_content0)));
        assertEquals("好评(1)", text(comments, R.id.rb_content1));
        assertEquals("中评(1)", text(comments, R.id.rb_content2));
        assertEquals("差评(1)", text(comments, R.id.rb_content3));
        assertEquals("33%好评", text(comments, R.id.tv_praise));
        assertEquals(3.0f, ((RatingBar) comments.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        waitUntil("all comments", () -> shows(comments, "宝宝很爱吃") && shows(comments, "一般般") && shows(comments, "包装破了"));
        assertFalse(shows(comments, "别的商品"));
        assertTrue(shows(comments, "评价妈妈"));
        ListView rows = comments.findViewById(R.id.rlv_content);
        View first = (View) findText(rows, "宝宝很爱吃").getParent();
        assertEquals("its pictures", 2, ((GridView) first.findViewById(R.id.ugv_content)).getAdapter().getCount());

        click(comments.findViewById(R.id.rb_content3));
        waitUntil("the bad ones", () -> shows(comments, "包装破了") && !shows(comments, "宝宝很爱吃"));
        assertFalse(shows(comments, "一般般"));
    }

    @Test
    public void j40_noCommentsKeepThePraiseLabel() {
        ProductCommentListActivity comments = open(ProductCommentListActivity.class,
                intent(ProductCommentListActivity.class, "itemID", "2"));
        waitUntil("the counts", () -> "全部(0)".equals(text(comments, R.id.rb_content0)));
        assertEquals("好评率", text(comments, R.id.tv_praise));
    }

    @Test
    public void j41_consultationsPublishAndList() {
        Map<String, Object> me = newUser("13900000001", "问问妈妈");
        loginAs(me);
        ProductDetailActivity detail = openProduct("1");
        click(detail.findViewById(R.id.tv_consult));
        ConsultListActivity list = next(detail, ConsultListActivity.class);
        click(titleBar(list).getRightTextView());
        PublishConsultActivity publish = next(list, PublishConsultActivity.class);
        assertEquals("商品咨询", text(publish, R.id.tv_consult_type));

        click((View) findText(publish.getWindow().getDecorView(), "咨询类型").getParent());
        PopupWindow types = latestPopup();
        click(findText(types.getContentView().findViewById(R.id.wv_consult_type), "库存及配送"));
        click(types.getContentView().findViewById(R.id.tv_submit));
        assertEquals("库存及配送", text(publish, R.id.tv_consult_type));

        type(publish, R.id.et_content, "  有现货吗 ");
        click(titleBar(publish).getRightTextView());
        waitUntil("published", () -> "提交成功".equals(lastToast()));
        assertTrue(publish.isFinishing());
        Map<String, Object> row = server.store.table("consult").where("userID", me.get("userID")).get(0);
        assertEquals("有现货吗", row.get("content"));
        assertEquals("2", String.valueOf(row.get("type")));
        assertEquals("1", String.valueOf(row.get("productID")));

        // the seller answers; the list shows the question and the answer
        row.put("reply", "有的，当天发货");
        ConsultListActivity again = open(ConsultListActivity.class, intent(ConsultListActivity.class, "itemID", "1"));
        waitUntil("the consultation", () -> shows(again, "有现货吗") && shows(again, "有的，当天发货"));
        assertTrue(shows(again, "问问妈妈"));
        assertEquals("购买咨询(1)", text(openProduct("1"), R.id.tv_consult));
    }

    @Test
    public void j41_blankQuestionIsNotSentAndLoggedOutAsksToLogIn() {
        PublishConsultActivity publish = open(PublishConsultActivity.class, intent(PublishConsultActivity.class, "itemID", "1"));
        type(publish, R.id.et_content, "   ");
        click(titleBar(publish).getRightTextView());
        assertFalse(publish.isFinishing());
        assertNull(shadowOf(publish).peekNextStartedActivity());

        type(publish, R.id.et_content, "有现货吗");
        click(titleBar(publish).getRightTextView());
        assertNotNull(startedExtra(publish, LoginActivity.class, null));
        assertTrue(server.store.table("consult").rows.isEmpty());
    }

    @Test
    public void j42_businessDetailWithItsProducts() {
        Map<String, Object> me = newUser("13900000001", "关注妈妈");
        follow(me, 2);
        loginAs(me);
        BusinessAttentionActivity followed = open(BusinessAttentionActivity.class, new Intent(app(), BusinessAttentionActivity.class));
        ListView rows = followed.findViewById(R.id.rlv_content);
        waitUntil("the business", () -> shows(followed, "书香童年"));
        clickRow(rows, "书香童年");
        BusinessDetailActivity business = next(followed, BusinessDetailActivity.class);
        assertEquals("书香童年", titleBar(business).getTitleTextView().getText().toString());
        waitUntil("its products", () -> shows(business, "儿童绘本套装") && shows(business, "拼图积木"));
        assertFalse(shows(business, "宝宝有机米粉"));
        clickRow(business.findViewById(R.id.rlv_content), "儿童绘本套装");
        assertEquals("3", startedExtra(business, ProductDetailActivity.class, "itemID"));
    }

    @Test
    public void j43_collectedGoodsAndFollowedBusinessesRemoved() {
        Map<String, Object> me = newUser("13900000001", "收藏妈妈");
        collect(me, 1);
        collect(me, 3);
        follow(me, 1);
        follow(me, 3);
        loginAs(me);
        MyPurchasesActivity hub = open(MyPurchasesActivity.class, new Intent(app(), MyPurchasesActivity.class));

        click(findText(hub.getWindow().getDecorView(), "商品收藏"));
        GoodsCollectActivity goods = next(hub, GoodsCollectActivity.class);
        waitUntil("the goods", () -> shows(goods, "宝宝有机米粉") && shows(goods, "儿童绘本套装"));
        assertTrue(shows(goods, "￥39.00"));
        removeFirst(goods, "宝宝有机米粉", "取消收藏");
        waitUntil("the list without it", () -> !shows(goods, "宝宝有机米粉") && shows(goods, "儿童绘本套装"));
        assertEquals(1, server.store.table("favorite").where("userID", me.get("userID")).size());

        click(findText(hub.getWindow().getDecorView(), "商家关注"));
        BusinessAttentionActivity businesses = next(hub, BusinessAttentionActivity.class);
        assertEquals("商家关注", titleBar(businesses).getTitleTextView().getText().toString());
        waitUntil("the businesses", () -> shows(businesses, "贝贝母婴店") && shows(businesses, "小脚丫童装"));
        assertTrue(shows(businesses, "4.8分"));
        assertTrue(shows(businesses, "320件商品"));
        removeFirst(businesses, "小脚丫童装", "取消关注");
        waitUntil("the list without it", () -> !shows(businesses, "小脚丫童装") && shows(businesses, "贝贝母婴店"));
        assertEquals(1, server.store.table("attention").where("userID", me.get("userID")).size());
    }

    @Test
    public void j44_selectCityBySearchAndFromRecentChoices() {
        SelectCityActivity select = openSelectCity();
        assertEquals("杭州市", text(select, R.id.tv_current_city));
        assertEquals(View.GONE, select.findViewById(R.id.tv_clear_history).getVisibility());
        ListView cities = select.findViewById(R.id.lv_content);
        // every city of the data file, A to Z, each letter heading its first city
        assertEquals(64, cities.getAdapter().getCount());
        assertEquals("澳门", ((NSCityModel) cities.getAdapter().getItem(0)).getName());
        assertEquals("A", ((NSCityModel) cities.getAdapter().getItem(0)).getSortLetters());
        assertEquals("Z", ((NSCityModel) cities.getAdapter().getItem(63)).getSortLetters());

        // the letter bar: touching "Z" shows it large and brings the first Z city up
        View bar = select.findViewById(R.id.sidebar_content);
        float zBand = bar.getHeight() * 25.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, zBand, 0));
        assertEquals("Z", text(select, R.id.tv_dialog));
        assertEquals(View.VISIBLE, select.findViewById(R.id.tv_dialog).getVisibility());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, zBand, 0));
        assertEquals(View.INVISIBLE, select.findViewById(R.id.tv_dialog).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int firstZ = ((UICityAdapter) cities.getAdapter()).getPositionForSection('Z');
        assertTrue("the list moved to the Z cities", cities.getFirstVisiblePosition() > 0
                && cities.getFirstVisiblePosition() <= firstZ && firstZ <= cities.getLastVisiblePosition());

        type(select, R.id.et_content, "chang");
        assertEquals(2, cities.getAdapter().getCount());
        type(select, R.id.et_content, "北京");
        assertEquals(1, cities.getAdapter().getCount());
        cities.performItemClick(null, 0, 0);
        assertTrue(select.isFinishing());
        assertEquals("北京市", PositionManager.getInstance().getCityName());

        // the recent choices, newest first, kept in the app's database
        SelectCityActivity again = openSelectCity();
        assertEquals("北京市", text(again, R.id.tv_current_city));
        ((ListView) again.findViewById(R.id.lv_content)).performItemClick(null, 0, 0);
        assertEquals("澳门", PositionManager.getInstance().getCityName());
        ActivityController<SelectCityActivity> thirdScreen = Robolectric.buildActivity(SelectCityActivity.class,
                new Intent(app(), SelectCityActivity.class)).setup();
        SelectCityActivity third = thirdScreen.get();
        GridView recent = third.findViewById(R.id.gv_city);
        assertEquals(2, recent.getAdapter().getCount());
        assertEquals(View.VISIBLE, third.findViewById(R.id.tv_clear_history).getVisibility());
        recent.performItemClick(null, 1, 1);
        assertEquals("北京市", PositionManager.getInstance().getCityName());
        assertEquals("北京市", new SelectCityDao(app(), new Ignore()).queryForAll().get(0).getName());
        thirdScreen.pause().stop().destroy();

        SelectCityActivity fourth = openSelectCity();
        click(fourth.findViewById(R.id.tv_clear_history));
        assertEquals(0, ((GridView) fourth.findViewById(R.id.gv_city)).getAdapter().getCount());
        assertEquals(View.GONE, fourth.findViewById(R.id.tv_clear_history).getVisibility());
        assertEquals("the closed screen is told no more", 2, recent.getAdapter().getCount());
    }

    @Test
    public void j44_pinyinInitialsAndLetterOrder() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("chongqingshi", parser.getSelling("重庆市"));
        assertEquals("xiamenshi", parser.getSelling("厦门市"));
        assertEquals("changchunshi", parser.getSelling("长春市"));
        assertEquals("wulumuqishi", parser.getSelling("乌鲁木齐市"));
        // a character outside the table stays itself, so such a name sorts under "#"
        assertEquals("Acheng", parser.getSelling("A城"));
        assertEquals("某di", parser.getSelling("某地"));

        List<NSCityModel> cities = new ArrayList<>();
        for (String[] c : new String[][]{{"某地", "#"}, {"郑州市", "Z"}, {"北京市", "B"}, {"保定市", "B"}, {"安庆", "A"}}) {
            NSCityModel m = new NSCityModel();
            m.setName(c[0]);
            m.setSortLetters(c[1]);
            cities.add(m);
        }
        Collections.sort(cities, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (NSCityModel m : cities) names.add(m.getName());
        // A to Z, "#" last, the same letter in its given order
        assertEquals(Arrays.asList("安庆", "北京市", "保定市", "郑州市", "某地"), names);
    }

    @Test
    public void j45_myPurchasesHubOpensEachPart() {
        loginAs(newUser("13900000001", "买买妈妈"));
        MainActivity main = startApp();
        click(main.findViewById(R.id.rb_personal));
        click(findText(main.getWindow().getDecorView(), "我的购买"));
        MyPurchasesActivity hub = next(main, MyPurchasesActivity.class);
        String[][] parts = {{"我的订单", OrderListActivity.class.getName()}, {"购物车", ShoppingCartActivity.class.getName()},
                {"商品收藏", GoodsCollectActivity.class.getName()}, {"商家关注", BusinessAttentionActivity.class.getName()},
                {"我的钱包", MyWalletActivity.class.getName()}};
        for (String[] part : parts) {
            click(findText(hub.getWindow().getDecorView(), part[0]));
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertNotNull(part[0], started);
            assertEquals(part[1], started.getComponent().getClassName());
        }
    }

    // ---- helpers ----

    private ProductDetailActivity openProduct(String itemID) {
        ProductDetailActivity detail = open(ProductDetailActivity.class, intent(ProductDetailActivity.class, "itemID", itemID));
        waitUntil("the product", () -> !text(detail, R.id.tv_name).isEmpty());
        return detail;
    }

    private SelectCityActivity openSelectCity() {
        return open(SelectCityActivity.class, new Intent(app(), SelectCityActivity.class));
    }

    private static Intent intent(Class<? extends Activity> cls, String key, String value) {
        return new NSIntentBuilder(app()).setIntentActivity(cls).putString(key, value).build();
    }

    private void addOneToCart(ProductDetailActivity detail) {
        click(findText(detail.getWindow().getDecorView(), "加入购物车"));
        click(latestPopup().getContentView().findViewById(R.id.btn_submit));
    }

    /** In edit mode, chooses the row that shows the text and removes it with the bottom button. */
    private static void removeFirst(Activity screen, String text, String button) {
        click(titleBar(screen).getRightTextView());
        assertEquals("取消", titleBar(screen).getRightTextView().getText().toString());
        TextView remove = screen.findViewById(R.id.btn_cancel_attention);
        assertEquals(View.VISIBLE, ((View) remove.getParent()).getVisibility());
        assertEquals(button, remove.getText().toString());
        clickRow(screen.findViewById(R.id.rlv_content), text);
        click(remove);
        waitUntil("removed", () -> "取消成功".equals(lastToast()));
        assertEquals("编辑", titleBar(screen).getRightTextView().getText().toString());
    }

    /** A product comment as OrderComment writes it. */
    private void comment(Map<String, Object> user, int productID, int score, String content, String imgList) {
        server.store.table("productComment").insert(Store.row("productID", productID, "userID", user.get("userID"),
                "orderID", 1, "score", score, "content", content, "imgList", imgList,
                "createTime", Store.now(), "updateTime", Store.now()));
    }

    /** A favourite of a product as the detail's collect button makes it (ArticleApi's Favorite, goods type). */
    private void collect(Map<String, Object> user, int productID) {
        server.store.table("favorite").insert(Store.row("userID", user.get("userID"), "collectType", 7,
                "targetID", String.valueOf(productID), "createTime", Store.now()));
    }

    /** A follow of a business as the detail's follow button makes it (ArticleApi's Attention, business type). */
    private void follow(Map<String, Object> user, int sellerID) {
        server.store.table("attention").insert(Store.row("userID", user.get("userID"), "attentionType", 9,
                "targetID", String.valueOf(sellerID), "createTime", Store.now()));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> model(int productID, int modelID) {
        for (Object m : (List<Object>) server.store.table("product").find(productID).get("detailList")) {
            if (String.valueOf(((Map<String, Object>) m).get("itemID")).equals(String.valueOf(modelID))) {
                return (Map<String, Object>) m;
            }
        }
        throw new AssertionError("no model " + modelID);
    }

    /** A model's cell of the model picker, as the grid shows it. */
    private static View modelCell(GridView models, int position) {
        return models.getChildAt(position).findViewById(R.id.tv_content);
    }

    private static BadgeView badge(Activity detail) {
        ViewGroup frame = (ViewGroup) detail.findViewById(R.id.iv_shopping_cart).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView) return (BadgeView) frame.getChildAt(i);
        }
        throw new AssertionError("no badge over the cart");
    }

    /** The extra (or "" without a key) of the next screen that the activity started, asserting which it is. */
    private static String startedExtra(Activity from, Class<? extends Activity> expected, String key) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return key == null ? "" : started.getStringExtra(key);
    }

    private static UITitleBar titleBar(Activity a) {
        return a.findViewById(R.id.tb_content);
    }

    private static PopupWindow latestPopup() {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("a popup window", popup);
        return popup;
    }

    private static int rowCount(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The "more" label of the list's footer, which asks for the next page. */
    private static TextView footerMore(ListView list) {
        int last = list.getAdapter().getCount() - 1;
        return list.getAdapter().getView(last, null, list).findViewById(R.id.btn_list_footer_more);
    }

    /** Clicks the list row that shows the text, as a tap on it does. */
    private static void clickRow(AdapterView<?> list, String text) {
        TextView shown = findText(list, text);
        assertNotNull("a row showing " + text, shown);
        int position = list.getPositionForView(shown);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }

    private static class Ignore implements Observer {
        @Override
        public void update(Observable o, Object arg) {
        }
    }
}
