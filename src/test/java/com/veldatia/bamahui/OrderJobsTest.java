/*
 * Drives the shop's cart, order submission, address, payment, order list, comment and wallet
 * screens under Robolectric against a local HTTP server whose in-memory store each test seeds
 * directly and later reads back to check what the screens asked for. Each test makes a signed-in
 * buyer, inserts rows as other flows would leave them, opens a screen from an intent, then waits
 * on toasts, view texts or started activities, because the server answers asynchronously. The
 * private helpers fall in two groups: store writers and form posts that act as the server or the
 * app, and view finders and gesture senders that locate list rows and drive them. The Alipay
 * answer can be switched per test and goes back to unpaid after each one.
 */
package com.veldatia.bamahui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayAnswers;
import com.google.gson.Gson;
import com.veldatia.bamahui.activity.ReceiveGoodsAddressActivity;
import com.veldatia.bamahui.activity.shopping.SelectAddressActivity;
import com.veldatia.bamahui.activity.shopping.ShoppingCartActivity;
import com.veldatia.bamahui.extra.PayOrderActivityExtra;
import com.veldatia.bamahui.pay.PayOrderActivity;
import com.veldatia.bamahui.pay.UIPayFailActivity;
import com.veldatia.bamahui.pay.UIPaySuccessActivity;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.bamahui.wxapi.WXPayEntryActivity;
import com.veldatia.tools.builder.NSIntentBuilder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
 * Jobs of cart, orders, addresses, payment, wallet, coupons and rebates (J46-J52), on the server's seed products
 * (models 101/102 at 39/69, 201 at 58, 301 at 99, 401 at 69) and seed/coupon.json. What other jobs or parties make
 * (cart lines, a coupon handed out, a rebate credited, an order shipped) is put in the server's state as it holds it.
 */
public class OrderJobsTest extends JobBase {

    /**
     * Runs after every test so a test that switches Alipay to answering paid does not carry that
     * answer into the next test, where it would turn expected fail screens into success screens.
     */
    @After
    public void unpaidAgain() {
        // Unpaid is the answer the other payment tests rely on.
        AlipayAnswers.answerPaid(false);
    }

    // ---- J46 cart ----

    @Test
    public void j46_cartChangeCountDeleteBySwipeMenuAndCheckOut() {
        // The buyer is made and logged in first, because the cart rows below are keyed by its
        // userID.
        Map<String, Object> me = buyer();
        // Three lines: rice flour model 101 once (39), lotion model 201 twice (2 × 58 = 116) and
        // the picture book model 301 once (99). Only the rice row is kept, because the store
        // updates that same map in place and the test watches its count change.
        Map<String, Object> rice = cartLine(me, 1, 101, 1);
        cartLine(me, 2, 201, 2);
        cartLine(me, 3, 301, 1);
        // The cart loads its lines from the server after opening, so every check on it waits
        // first.
        ShoppingCartActivity cart = open(ShoppingCartActivity.class, intentOf(ShoppingCartActivity.class));
        // Both product names must show before any row is looked up, since rowOf asserts that the
        // text is on screen.
        waitUntil("the cart", () -> shows(cart, "宝宝有机米粉 250克") && shows(cart, "儿童绘本套装 第一辑"));
        // The shops' names head their groups of lines.
        assertTrue(shows(cart, "贝贝母婴店") && shows(cart, "书香童年"));
        // A line total is price times count: 58 × 2 = 116.00.
        assertEquals("￥116.00", totalOf(cart, "婴儿润肤乳 100毫升"));

        // one more rice flour
        click(rowOf(cart, "宝宝有机米粉 250克").findViewById(R.id.tv_add));
        // The plus button sends the new count to the server, so the test waits on the stored row
        // rather than on the screen.
        waitUntil("the count on the server", () -> "2".equals(String.valueOf(rice.get("number"))));
        // 39 × 2 = 78.00 once the count is 2.
        assertEquals("￥78.00", totalOf(cart, "宝宝有机米粉 250克"));

        // swipe the lotion's line open and tap its delete button
        ListView lines = listOf(findText(cart.getWindow().getDecorView(), "婴儿润肤乳 100毫升"));
        // The row is taken before the swipe, because its first child moves and no longer shows the
        // name where findText expects it.
        View lotion = rowOf(cart, "婴儿润肤乳 100毫升");
        swipeOpen(lines, lotion);
        // The row's first child is the sliding content; a negative left edge means it was pushed
        // left and the menu buttons on the right are showing.
        int open = ((ViewGroup) lotion).getChildAt(0).getLeft();
        assertTrue("the menu is open", open < 0);
        // dragged shut from its buttons, then opened again by the next swipe
        swipe(lines, lotion, lines.getWidth() + open + 5, lines.getWidth() + 5);
        assertEquals(0, ((ViewGroup) lotion).getChildAt(0).getLeft());
        // Checks that the menu opens again after being dragged shut, not just the first time.
        swipeOpen(lines, lotion);
        assertTrue("the menu is open again", ((ViewGroup) lotion).getChildAt(0).getLeft() < 0);
        // The delete button lives inside the swiped row, so it is searched there and not in the
        // whole window.
        click(findText(lotion, "删除"));
        waitUntil("deleted", () -> "删除成功".equals(lastToast()));
        waitUntil("the cart without it", () -> !shows(cart, "婴儿润肤乳"));
        // Only the rice and book lines are left for this buyer in the store.
        assertEquals(2, server.store.table("cart").where("userID", me.get("userID")).size());

        // check the rice flour and check out
        tapLine(cart, "宝宝有机米粉 250克");
        // The check-out label counts pieces, not lines: one checked line of count 2 shows 2, and
        // the total 78.00 carries no currency sign.
        assertEquals("结算(2)", text(cart, R.id.tv_close_an_account));
        assertEquals("78.00", text(cart, R.id.tv_total_price));
        click(cart.findViewById(R.id.tv_close_an_account));
        // Checking out makes the order on the server before the submit screen is started, so the
        // started intent is awaited.
        waitUntil("the order", () -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent submit = shadowOf(cart).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
        // The submit screen gets only the orderID, which is also the key to the order row in the
        // store.
        Map<String, Object> order = order(submit.getStringExtra("orderID"));
        assertEquals(78.0, (double) order.get("totalAmount"), 0.001);
        // The ordered rice line leaves the cart, and the book line stays.
        assertEquals("the ordered line leaves the cart", 1, server.store.table("cart").where("userID", me.get("userID")).size());
    }

    @Test
    public void j46_checkOutNeedsAChosenLineInStock() {
        // A single line, model 201 twice, left unchecked.
        Map<String, Object> me = buyer();
        cartLine(me, 2, 201, 2);
        ShoppingCartActivity cart = open(ShoppingCartActivity.class, intentOf(ShoppingCartActivity.class));
        waitUntil("the cart", () -> shows(cart, "婴儿润肤乳 100毫升"));
        // With nothing checked, the button refuses on the spot with a toast.
        click(cart.findViewById(R.id.tv_close_an_account));
        assertEquals("请选择您所要购买的商品", lastToast());

        // meanwhile others bought all but one
        model(2, 201).put("remainNum", 1);
        tapLine(cart, "婴儿润肤乳 100毫升");
        click(cart.findViewById(R.id.tv_close_an_account));
        waitUntil("refused", () -> "商品数量不足".equals(lastToast()));
        // A refused check-out starts no submit screen and leaves no order row behind.
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertTrue(server.store.table("order", "orderID").rows.isEmpty());
    }

    // ---- J47 submit an order ----

    @Test
    public void j47_submitWithAddressCouponAndRebate() throws IOException {
        // Setup: a default address, unused coupon 1 (10 off from 100), 500 rebate points and a
        // buy-now order of two of model 102 at 69, 138 in all.
        Map<String, Object> me = buyer();
        address(me, "王妈妈", "13900000002", "广东", "广州", "天河", "体育西路1号", 1);
        Map<String, Object> coupon = coupon(me, 1, 1);
        rebate(me, 2, 500, "推荐返利");
        String id = buyNow(me, "102", 2);

        // The screen loads the order, its address and the buyer's coupons and rebate by itself
        // from the orderID.
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, intentOf(SubmitOrderActivity.class, "orderID", id));
        waitUntil("the order", () -> shows(submit, "宝宝有机米粉 500克") && "王妈妈".equals(text(submit, R.id.tv_name)));
        // Province, city, area and detail are joined into one address line.
        assertEquals("广东省广州天河体育西路1号", text(submit, R.id.tv_address));
        assertEquals("贝贝母婴店", text(submit, R.id.bindID_tv_supplier_name));
        assertTrue(shows(submit, "x2"));
        // The count covers only coupons usable on this order, one here.
        assertEquals("优惠券(1)", text(submit, R.id.bindID_tv_coupon));
        // The rebate label shows the points and what they are worth: 500 points at 100 to a yuan
        // is 5.00.
        waitUntil("the rebate", () -> "商城返利:500(抵用5.00元)".equals(text(submit, R.id.tv_bebate)));
        // Before any coupon or rebate the total is 2 × 69 = 138.00.
        assertEquals("￥138.00", text(submit, R.id.tv_total_price));

        // The clickable row is the coupon label's parent.
        click((View) submit.findViewById(R.id.bindID_tv_coupon).getParent());
        AvailableCouponActivity chooser = next(submit, AvailableCouponActivity.class);
        ListView coupons = chooser.findViewById(R.id.rlv_content);
        waitUntil("the coupons", () -> findText(coupons, "满100.00可用") != null);
        // Choosing a coupon closes the chooser at once and hands the coupon back to the submit
        // screen.
        clickRow(coupons, "满100.00可用");
        assertTrue(chooser.isFinishing());
        waitUntil("the coupon taken", () -> "已抵用10.00元".equals(text(submit, R.id.tv_coupon_des)));
        // 138 - 10 = 128.
        assertEquals("￥128.00", text(submit, R.id.tv_total_price));

        // The checkbox applies the rebate: 128 - 5 = 123.
        click(submit.findViewById(R.id.cb_content));
        assertEquals("￥123.00", text(submit, R.id.tv_total_price));
        // button() skips the title, which may show the same text, and takes the Button.
        click(button(submit, "提交订单"));
        waitUntil("confirmed", () -> shadowOf(submit).peekNextStartedActivity() != null);
        // Confirming opens the pay screen with the amount left to pay carried in its serializable
        // extra.
        PayOrderActivity pay = next(submit, PayOrderActivity.class);
        PayOrderActivityExtra extra = (PayOrderActivityExtra) pay.getIntent().getSerializableExtra("PayOrderActivityExtra");
        assertEquals(123.0, extra.getAmount(), 0.001);

        Map<String, Object> order = order(id);
        assertEquals(123.0, (double) order.get("totalAmount"), 0.001);
        // State 1 is still unpaid: confirming fixes the total but does not pay it.
        assertEquals(1, order.get("state"));
        // The coupon row was updated in place to state 2, used.
        assertEquals("the coupon is used", 2, coupon.get("state"));
        // All 500 points are gone, so the signed sum of this buyer's rebate rows is 0.
        assertEquals("rebate spent", 0, rebateBalance(me));
    }

    @Test
    public void j47_onlyUsableCouponsAreOfferedAndAnAddressIsNeeded() throws IOException {
        Map<String, Object> me = buyer();
        coupon(me, 1, 1);   // 10 off from 100
        coupon(me, 2, 1);   // 5 off, no minimum
        coupon(me, 3, 1);   // 20 off from 150: more than this order
        coupon(me, 4, 1);   // expired
        String id = buyNow(me, "102", 2);
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, intentOf(SubmitOrderActivity.class, "orderID", id));
        waitUntil("the order", () -> shows(submit, "宝宝有机米粉 500克"));
        // Of the four coupons handed out, two are usable on 138: the one from 100 and the one with
        // no minimum. The one from 150 and the expired one are left out of the count.
        assertEquals("优惠券(2)", text(submit, R.id.bindID_tv_coupon));
        // Without an address, the add button takes the place of the address block.
        assertEquals(View.VISIBLE, submit.findViewById(R.id.btn_add_address).getVisibility());
        assertEquals(View.GONE, submit.findViewById(R.id.ll_address).getVisibility());
        // Submitting without an address is refused by a toast, and the order stays unpaid.
        click(button(submit, "提交订单"));
        assertEquals("请添加收货地址", lastToast());
        assertEquals(1, order(id).get("state"));

        click((View) submit.findViewById(R.id.bindID_tv_coupon).getParent());
        AvailableCouponActivity chooser = next(submit, AvailableCouponActivity.class);
        ListView coupons = chooser.findViewById(R.id.rlv_content);
        waitUntil("the coupons", () -> findText(coupons, "满0.00可用") != null && findText(coupons, "满100.00可用") != null);
        // The coupon from 150 is too big for this order and the expired one is labelled from 50;
        // neither is offered.
        assertNull(findText(coupons, "满150.00可用"));
        assertNull(findText(coupons, "满50.00可用"));
        // The chooser starts with the box for no coupon ticked.
        assertTrue("no coupon chosen yet", ((CheckBox) chooser.findViewById(R.id.cb_not_use_coupon)).isChecked());
    }

    @Test
    public void j47_aRebateCoveringTheOrderPaysItAtOnce() throws IOException {
        Map<String, Object> me = buyer();
        address(me, "王妈妈", "13900000002", "广东", "广州", "天河", "体育西路1号", 1);
        // 10000 points are worth 100.00, more than the 58.00 order.
        rebate(me, 2, 10000, "推荐返利");
        String id = buyNow(me, "201", 1);
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, intentOf(SubmitOrderActivity.class, "orderID", id));
        // The label still shows all the points but caps their worth at the order total, 58.00.
        waitUntil("the order", () -> "商城返利:10000(抵用58.00元)".equals(text(submit, R.id.tv_bebate))
                && "王妈妈".equals(text(submit, R.id.tv_name)));
        click(submit.findViewById(R.id.cb_content));
        // 58 - 58 = 0.
        assertEquals("￥0.00", text(submit, R.id.tv_total_price));
        click(button(submit, "提交订单"));
        waitUntil("confirmed", () -> shadowOf(submit).peekNextStartedActivity() != null);
        // A zero total skips the pay screen and goes straight to the success screen.
        next(submit, UIPaySuccessActivity.class);
        // payMethod 4 marks an order paid by rebate.
        assertEquals("paid by rebate", 4, order(id).get("payMethod"));
        assertEquals(2, order(id).get("state"));
        // Only 5800 points were taken: 10000 - 5800 = 4200.
        assertEquals("only what the order took", 4200, rebateBalance(me));
    }

    // ---- J48 receiving addresses ----

    @Test
    public void j48_addAnAddressWithTheAreaPicker() {
        Map<String, Object> me = buyer();
        // The buyer has no address yet, so the list starts empty.
        ReceiveGoodsAddressActivity list = open(ReceiveGoodsAddressActivity.class, intentOf(ReceiveGoodsAddressActivity.class));
        click(findText(list.getWindow().getDecorView(), "新增收货地址"));
        AddReceiveGoodsAddressActivity add = next(list, AddReceiveGoodsAddressActivity.class);
        type(add, R.id.et_name, "李爸爸");
        // A short mobile number is typed on purpose; the save below must refuse it.
        type(add, R.id.et_mobile, "1390000");
        click((View) findText(add.getWindow().getDecorView(), "所在地区").getParent());
        // The area picker opens as a popup with three lists, province, city and district, picked
        // in that order.
        View picker = latestPopup().getContentView();
        click(findText(picker.findViewById(R.id.id_province), "广东"));
        click(findText(picker.findViewById(R.id.id_city), "深圳"));
        click(findText(picker.findViewById(R.id.id_district), "南山"));
        click(picker.findViewById(R.id.tv_submit));
        // The picked area shows with a province suffix, and the city and district follow.
        assertEquals("广东省深圳南山", text(add, R.id.tv_area));
        View save = add.findViewById(R.id.btn_submit);
        // The save button's selected state marks the form as complete; it stays unselected while
        // the detail is empty.
        assertFalse("the detail is still empty", save.isSelected());
        type(add, R.id.et_detail_address, "科技园2号");
        assertTrue(save.isSelected());

        click(save);
        // The 7-digit number is refused by a toast before anything reaches the store.
        assertEquals("a short mobile is refused", "手机号码不足11位", lastToast());
        assertTrue(server.store.table("address").rows.isEmpty());
        type(add, R.id.et_mobile, "13900000003");
        click(save);
        waitUntil("added", () -> "添加成功".equals(lastToast()));
        // A successful save closes the add screen.
        assertTrue(add.isFinishing());
        Map<String, Object> saved = server.store.table("address").where("userID", me.get("userID")).get(0);
        assertEquals("李爸爸", saved.get("userName"));
        assertEquals("广东", saved.get("province"));
        assertEquals("深圳", saved.get("city"));
        assertEquals("南山", saved.get("area"));
        // The buyer's first address becomes the default although its default box was never ticked.
        assertEquals("the only address is the default", 1, saved.get("defaultState"));

        // A fresh list screen reloads from the server, so the new row must come from the store.
        ReceiveGoodsAddressActivity again = open(ReceiveGoodsAddressActivity.class, intentOf(ReceiveGoodsAddressActivity.class));
        waitUntil("the new address", () -> shows(again, "广东省深圳南山科技园2号"));
    }

    @Test
    public void j48_editSetDefaultDeleteBySwipeMenuAndPickForAnOrder() throws IOException {
        Map<String, Object> me = buyer();
        // The first address is the default and the second is not.
        Map<String, Object> first = address(me, "李爸爸", "13900000003", "广东", "深圳", "南山", "科技园2号", 1);
        Map<String, Object> second = address(me, "王妈妈", "13900000002", "北京", "北京", "海淀", "中关村1号", 0);
        ReceiveGoodsAddressActivity list = open(ReceiveGoodsAddressActivity.class, intentOf(ReceiveGoodsAddressActivity.class));
        waitUntil("the addresses", () -> shows(list, "广东省深圳南山科技园2号") && shows(list, "北京海淀中关村1号"));

        // edit the second and make it the default
        click(rowOf(list, "王妈妈").findViewById(R.id.iv_edit));
        EditReceveGoodsAddressActivity edit = next(list, EditReceveGoodsAddressActivity.class);
        // The edit screen loads the address from the server, so its fields are empty until it
        // answers.
        waitUntil("the address loaded", () -> "王妈妈".equals(text(edit, R.id.et_name)));
        assertEquals("编辑收货地址", ((UITitleBar) edit.findViewById(R.id.tb_content)).getTitleTextView().getText().toString());
        assertEquals("北京北京海淀", text(edit, R.id.tv_area));
        type(edit, R.id.et_detail_address, "中关村3号");
        // Ticks the default box for the second address.
        click(edit.findViewById(R.id.cb_content));
        click(edit.findViewById(R.id.btn_submit));
        waitUntil("saved", () -> "修改成功".equals(lastToast()));
        assertEquals("中关村3号", second.get("detail"));
        // Making the second address the default takes the default from the first, in the same
        // store rows.
        assertEquals(1, second.get("defaultState"));
        assertEquals(0, first.get("defaultState"));

        // delete the first through the swipe menu
        ReceiveGoodsAddressActivity again = open(ReceiveGoodsAddressActivity.class, intentOf(ReceiveGoodsAddressActivity.class));
        waitUntil("the addresses", () -> shows(again, "李爸爸"));
        View row = rowOf(again, "李爸爸");
        // The swipe menu's delete removes the first address from the server.
        swipeOpen(again.findViewById(R.id.slv_content), row);
        click(findText(row, "删除"));
        waitUntil("deleted", () -> "删除成功".equals(lastToast()));
        // The first address's itemID no longer finds a row in the store.
        assertNull(server.store.table("address").find(first.get("itemID")));

        // an order: its default address, then pick another
        address(me, "张奶奶", "13900000004", "浙江", "杭州", "西湖", "湖滨路5号", 0);
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, intentOf(SubmitOrderActivity.class, "orderID", buyNow(me, "201", 1)));
        // The new order starts with the default address, now the edited second one.
        waitUntil("the default address", () -> "王妈妈".equals(text(submit, R.id.tv_name)));
        click(submit.findViewById(R.id.ll_address));
        SelectAddressActivity select = next(submit, SelectAddressActivity.class);
        waitUntil("the addresses", () -> shows(select, "张奶奶"));
        // The select screen marks the address the order currently has.
        assertTrue("the order's address is checked", rowOf(select, "王妈妈").findViewById(R.id.iv_check).isSelected());
        // Tapping a row picks that address and closes the select screen.
        clickRow(select.findViewById(R.id.slv_content), "张奶奶");
        assertTrue(select.isFinishing());
        waitUntil("the picked address", () -> "张奶奶".equals(text(submit, R.id.tv_name)));
        // The submit screen shows the address that was picked.
        assertEquals("浙江省杭州西湖湖滨路5号", text(submit, R.id.tv_address));
    }

    // ---- J49 pay ----

    @Test
    public void j49_unpaidShowsTheFailScreenThenPaidTheSuccessScreen() throws IOException {
        Map<String, Object> me = buyer();
        String id = buyNow(me, "201", 1);
        // 58 matches model 201's price, so the server accepts the payment request.
        PayOrderActivity pay = open(PayOrderActivity.class, payIntent(id, 58.0));
        // Alipay answers unpaid, as reset after each test, so the pay flow ends on the fail
        // screen.
        click(pay.findViewById(R.id.btn_submit));
        waitUntil("the answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
        UIPayFailActivity fail = next(pay, UIPayFailActivity.class);
        Map<String, Object> order = order(id);
        // The fail screen shows the order's recordID, not the orderID used to find it.
        waitUntil("the order", () -> String.valueOf(order.get("recordID")).equals(text(fail, R.id.tv_order_id)));
        assertEquals("支付失败!", text(fail, R.id.tv_pay_result));
        assertEquals("￥58.00", text(fail, R.id.tv_pay_money));
        // The attempt leaves one recharge record for the order, in state 0, and the order stays
        // unpaid.
        List<Map<String, Object>> records = server.store.table("recharge").where("orderID", id);
        assertEquals(1, records.size());
        assertEquals(0, records.get(0).get("state"));
        assertEquals(1, order.get("state"));

        // pay again: this time Alipay answers paid, and its server tells ours
        click(fail.findViewById(R.id.btn_continue_pay));
        PayOrderActivity again = next(fail, PayOrderActivity.class);
        // Set before the tap, so the second attempt gets a paid answer.
        AlipayAnswers.answerPaid(true);
        click(again.findViewById(R.id.btn_submit));
        waitUntil("the answer", () -> shadowOf(again).peekNextStartedActivity() != null);
        UIPaySuccessActivity success = next(again, UIPaySuccessActivity.class);
        // The second recharge record, index 1, belongs to this attempt.
        Map<String, Object> record = server.store.table("recharge").where("orderID", id).get(1);
        // Posts Alipay's server notice for that record: out_trade_no carries the recharge record's
        // ID, and the answer body is the JSON string "success".
        assertEquals("\"success\"", post("notify_url.aspx", "out_trade_no", String.valueOf(record.get("recordID")),
                "trade_status", "TRADE_SUCCESS", "total_fee", "58.0"));
        waitUntil("the order", () -> "￥58.00".equals(text(success, R.id.tv_pay_money)));
        assertEquals("支付成功!", text(success, R.id.tv_pay_result));
        // After the notice the order is paid and waiting to ship (state 2), with payMethod 1.
        assertEquals("paid, to ship", 2, order.get("state"));
        assertEquals(1, order.get("payMethod"));
    }

    @Test
    public void j49_weixinUnpaidAndAStaleAmountRefused() throws IOException {
        Map<String, Object> me = buyer();
        String id = buyNow(me, "201", 1);
        // A pay screen that still holds 50 while the order costs 58.
        PayOrderActivity stale = open(PayOrderActivity.class, payIntent(id, 50.0));
        click(stale.findViewById(R.id.btn_submit));
        // The server refuses with a price-changed toast and books no recharge record.
        waitUntil("refused", () -> "商品价格发生变化".equals(lastToast()));
        assertTrue(server.store.table("recharge").rows.isEmpty());

        PayOrderActivity pay = open(PayOrderActivity.class, payIntent(id, 58.0));
        // Choosing the WeChat row selects its icon and deselects Alipay's.
        click(pay.findViewById(R.id.ll_weixin));
        assertTrue(pay.findViewById(R.id.iv_weixin).isSelected());
        assertFalse(pay.findViewById(R.id.iv_alipay).isSelected());
        click(pay.findViewById(R.id.btn_submit));
        waitUntil("WeChat answers", () -> shadowOf(pay).peekNextStartedActivity() != null);
        // The WeChat result screen finishes itself at once and forwards to the fail screen.
        WXPayEntryActivity weixin = next(pay, WXPayEntryActivity.class);
        assertTrue(weixin.isFinishing());
        UIPayFailActivity fail = next(weixin, UIPayFailActivity.class);
        waitUntil("the order", () -> "支付失败!".equals(text(fail, R.id.tv_pay_result)) && !text(fail, R.id.tv_order_id).isEmpty());
        // The recharge record notes payMethod 2 for WeChat, and the order stays unpaid.
        assertEquals(2, server.store.table("recharge").where("orderID", id).get(0).get("payMethod"));
        assertEquals(1, order(id).get("state"));
    }

    // ---- J50 orders ----

    @Test
    public void j50_ordersByStateCancelAndConfirmReceipt() throws IOException {
        Map<String, Object> me = buyer();
        Map<String, Object> home = address(me, "王妈妈", "13900000002", "广东", "广州", "天河", "体育西路1号", 1);
        // One order left unpaid (model 201) and one confirmed at 99.0 and then set to shipped
        // (model 301).
        String unpaid = buyNow(me, "201", 1);
        String shipped = buyNow(me, "301", 1);
        confirm(shipped, 99.0, home);
        order(shipped).put("state", 3); // paid, then shipped by its seller

        OrderListActivity orders = open(OrderListActivity.class, intentOf(OrderListActivity.class));
        // The list keeps one fragment per tab; index 0 is the tab with all orders.
        View all = orders.fragmentList.get(0).getView();
        waitUntil("all orders", () -> findText(all, "婴儿润肤乳 100毫升") != null && findText(all, "儿童绘本套装 第一辑") != null);
        assertNotNull(findText(all, "待付款"));
        assertNotNull(findText(all, "待收货"));

        // The first state tab shows fragment 1, the orders to pay.
        click(orders.findViewById(R.id.rb_content1));
        View toPay = orders.fragmentList.get(1).getView();
        waitUntil("orders to pay", () -> findText(toPay, "婴儿润肤乳 100毫升") != null);
        // The shipped order does not appear among the orders to pay.
        assertNull(findText(toPay, "儿童绘本套装"));
        ListView toPayList = toPay.findViewById(R.id.rlv_content);
        click(rowOf(toPayList, "婴儿润肤乳 100毫升").findViewById(R.id.tv_cancel_order));
        // Cancelling asks first in a dialog, and its confirm button sends the request.
        click(waitForDialog().findViewById(R.id.btn_confirm));
        waitUntil("cancelled", () -> "订单取消成功".equals(lastToast()));
        // State 6 is cancelled.
        assertEquals(6, order(unpaid).get("state"));
        // Cancelling returns the ordered piece to model 201's stock.
        assertEquals("its stock is back", 80, model(2, 201).get("remainNum"));
        // The to-pay list refreshes itself after the cancel.
        waitUntil("none left to pay", () -> findText(toPay, "婴儿润肤乳") == null);

        // the shipped one's detail: confirm receipt
        clickRow(all.findViewById(R.id.rlv_content), "儿童绘本套装 第一辑");
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        // State 3 shows as waiting for receipt.
        waitUntil("the detail", () -> "状态: 待收货".equals(text(detail, R.id.bindID_tv_status)));
        // The order number shown is the recordID.
        assertEquals("订单号: " + order(shipped).get("recordID"), text(detail, R.id.bindID_tv_order_number));
        assertEquals("￥99.00", text(detail, R.id.tv_price));
        assertEquals("王妈妈", text(detail, R.id.bindID_tv_word_beizhu_name));
        assertEquals("广东省广州天河体育西路1号", text(detail, R.id.bindID_tv_word_beizhu));
        // A shipped order can no longer be cancelled.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_detail_cancel_order).getVisibility());
        click(detail.findViewById(R.id.tv_detail_confirm_receipt));
        waitUntil("received", () -> "订单确认收货成功".equals(lastToast()));
        // After receipt the status becomes waiting for a comment and the comment button appears;
        // the store row holds state 4.
        waitUntil("to comment", () -> "状态: 待评价".equals(text(detail, R.id.bindID_tv_status)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_detail_comment_order).getVisibility());
        assertEquals(4, order(shipped).get("state"));
    }

    @Test
    public void j50_cancellingGivesBackCouponAndRebateAndOnlyAnUnpaidOrderCancels() throws IOException {
        Map<String, Object> me = buyer();
        // The default address is used in the confirm post below.
        Map<String, Object> home = address(me, "王妈妈", "13900000002", "广东", "广州", "天河", "体育西路1号", 1);
        Map<String, Object> coupon = coupon(me, 1, 1);
        rebate(me, 2, 300, "推荐返利");
        String id = buyNow(me, "102", 2);
        // Confirms through the API with coupon 1 and all 300 points: 138 - 10 - 3 = 125. needNum
        // in the answer is what is left to pay.
        assertEquals("{\"statusCode\":1,\"needNum\":125.0}", post("api/order/ConfirmOrder", "orderID", id,
                "couponID", String.valueOf(coupon.get("itemID")), "rebate", "300", "totalPrice", "125.0",
                "addressID", String.valueOf(home.get("itemID")), "contractName", "", "contract", ""));
        // Confirming already marks the coupon used and spends the points, before any payment.
        assertEquals(2, coupon.get("state"));
        assertEquals(0, rebateBalance(me));

        OrderDetailActivity detail = open(OrderDetailActivity.class, intentOf(OrderDetailActivity.class, "orderID", id));
        waitUntil("the detail", () -> "状态: 待付款".equals(text(detail, R.id.bindID_tv_status)));
        // The discount is 13.00: 10.00 from the coupon plus 3.00 from 300 points.
        assertEquals("优惠金额: ￥13.00", text(detail, R.id.bindID_tv_subtract));
        assertEquals("支付金额: ￥125.00", text(detail, R.id.bindID_tv_order_pay_price_total));
        click(detail.findViewById(R.id.tv_detail_cancel_order));
        click(waitForDialog().findViewById(R.id.btn_confirm));
        waitUntil("cancelled", () -> "状态: 已取消".equals(text(detail, R.id.bindID_tv_status)));
        // Cancelling the unpaid order returns the coupon to unused and books the 300 points back.
        assertEquals("the coupon is back", 1, coupon.get("state"));
        assertEquals("the rebate is back", 300, rebateBalance(me));
        // Only after the cancel does the delete button appear.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_detail_delete_order).getVisibility());

        // a cancelled order can't be received, only deleted
        assertEquals("{\"statusCode\":-1406}", post("api/order/UpdateOrderState", "userID", String.valueOf(me.get("userID")),
                "orderID", id, "operType", "1"));
        // The server answered status -1406 above, so the order is still there to delete from the
        // detail screen.
        click(detail.findViewById(R.id.tv_detail_delete_order));
        waitUntil("deleted", () -> "订单删除成功".equals(lastToast()));
        // The deleted order's row is gone from the store.
        assertNull(order(id));
    }

    @Test
    public void j53_classroomOfAPaidCourseFromItsOrder() throws IOException {
        // The buyer is signed in as well as logged in; its nickname ends up in the classroom
        // address below.
        Map<String, Object> me = signIn(buyer());
        // Model 701 is a course.
        String id = buyNow(me, "701", 1);
        OrderDetailActivity unpaid = open(OrderDetailActivity.class, intentOf(OrderDetailActivity.class, "orderID", id));
        waitUntil("the detail", () -> "状态: 待付款".equals(text(unpaid, R.id.bindID_tv_status)));
        // While the order is unpaid, the detail shows no classroom entry.
        assertNull("no classroom before it is paid", findText(unpaid.getWindow().getDecorView(), "进入课堂"));

        // Paid by setting the state in the store directly.
        order(id).put("state", 2); // paid
        // A new detail screen is opened so it reads the paid state.
        OrderDetailActivity detail = open(OrderDetailActivity.class, intentOf(OrderDetailActivity.class, "orderID", id));
        waitUntil("the classroom", () -> findText(detail.getWindow().getDecorView(), "进入课堂") != null);
        click(findText(detail.getWindow().getDecorView(), "进入课堂"));
        waitUntil("the page", () -> shadowOf(detail).peekNextStartedActivity() != null);
        WebViewActivity web = next(detail, WebViewActivity.class);
        assertEquals("亲子早教网课 全套十节", text(web, R.id.tv_title));
        // The classroom address carries the buyer's nickname, URL-encoded, both as the name and as
        // the email's local part, plus the order's timestamp as k.
        String name = Uri.encode("买买妈妈");
        assertEquals("http://127.0.0.1:18480/classroom/7?email=" + name + "@vhall.com&name=" + name + "&k=" + order(id).get("timestamp"),
                shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());

        // a course behind another line of its order opens as well
        cartLine(me, 6, 601, 1);
        cartLine(me, 7, 701, 1);
        String both = checkOutCart(me);
        order(both).put("state", 2);
        OrderDetailActivity second = open(OrderDetailActivity.class, intentOf(OrderDetailActivity.class, "orderID", both));
        waitUntil("the classroom", () -> findText(second.getWindow().getDecorView(), "进入课堂") != null);
        click(findText(second.getWindow().getDecorView(), "进入课堂"));
        waitUntil("the page", () -> shadowOf(second).peekNextStartedActivity() != null);
    }

    // ---- J51 comment ----

    @Test
    public void j51_commentABoughtProductWithAPicture() throws IOException {
        Map<String, Object> me = buyer();
        // Two lines checked out together: the cup, model 401 at 69, and the rice flour, model 101.
        cartLine(me, 4, 401, 1);
        cartLine(me, 1, 101, 1);
        String id = checkOutCart(me);
        // State 4 is received and waiting for comments.
        order(id).put("state", 4); // received

        OrderCommentListActivity list = open(OrderCommentListActivity.class, intentOf(OrderCommentListActivity.class, "orderID", id));
        waitUntil("the products", () -> shows(list, "保温水杯 蓝色") && shows(list, "宝宝有机米粉 250克"));
        // Each product row has its own comment button.
        click(rowOf(list, "保温水杯 蓝色").findViewById(R.id.tv_comment));
        CommentProductActivity comment = next(list, CommentProductActivity.class);
        assertEquals("保温水杯 蓝色", text(comment, R.id.tv_product_name));
        assertEquals("￥69.00", text(comment, R.id.tv_product_price));

        // The checks run in order: empty content first, then a missing score.
        click(comment.findViewById(R.id.btn_submit));
        assertEquals("评论内容不能为空", lastToast());
        type(comment, R.id.et_content, "保温效果很好");
        click(comment.findViewById(R.id.btn_submit));
        assertEquals("请打分", lastToast());
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(5);
        // The submit button shows selected once both content and score are set.
        assertTrue(comment.findViewById(R.id.btn_submit).isSelected());

        // a photo from the phone's gallery
        click(described(comment.getWindow().getDecorView(), "添加图片"));
        // The popup's button opens the gallery, which the next assertion proves through
        // ACTION_PICK.
        click(latestPopup().getContentView().findViewById(R.id.btn_father));
        Intent pick = shadowOf(comment).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands the screen a picked gallery picture as the pick's result; the screen uploads it.
        shadowOf(comment).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
        // list_image holds the pictures with their upload state and web address.
        waitUntil("the upload", () -> comment.list_image.size() == 1 && comment.list_image.get(0).isUploadSuccess());

        click(comment.findViewById(R.id.btn_submit));
        waitUntil("commented", () -> "评价成功".equals(lastToast()));
        // The comment is stored against product 4, the cup.
        Map<String, Object> saved = server.store.table("productComment").where("productID", 4).get(0);
        assertEquals(5, saved.get("score"));
        assertEquals("保温效果很好", saved.get("content"));
        assertEquals(comment.list_image.get(0).getWebURL(), saved.get("imgList"));
        // The stored picture address is the uploaded file, served under the server's files path.
        assertTrue(String.valueOf(saved.get("imgList")).startsWith(server.base + "files/"));

        OrderCommentListActivity left = open(OrderCommentListActivity.class, intentOf(OrderCommentListActivity.class, "orderID", id));
        waitUntil("the one left", () -> shows(left, "宝宝有机米粉 250克"));
        // A commented product leaves the order's comment list.
        assertFalse(shows(left, "保温水杯"));
        // The order stays at 4 while a product is left without a comment.
        assertEquals(4, order(id).get("state"));
        // the last product commented: the order is done
        post("api/order/OrderComment", "userID", String.valueOf(me.get("userID")), "orderID", id, "productID", "1",
                "score", "4", "comment", "好吃", "picList", "", "sourceType", "2");
        // The last comment moves the order to 5, done.
        assertEquals(5, order(id).get("state"));
    }

    // ---- J52 wallet ----

    @Test
    public void j52_walletRebatesAndCoupons() {
        Map<String, Object> me = buyer();
        // 500 - 50 = 450 points.
        rebate(me, 2, 500, "推荐返利");
        rebate(me, 6, -50, "订单抵用");
        // Two unused coupons, one used and one expired.
        coupon(me, 1, 1);
        coupon(me, 2, 1);
        coupon(me, 3, 2);   // used
        coupon(me, 4, 1);   // expired
        MyWalletActivity wallet = open(MyWalletActivity.class, intentOf(MyWalletActivity.class));
        // The wallet counts only the unused coupons.
        waitUntil("the wallet", () -> "450".equals(text(wallet, R.id.tv_rebate_amount)) && "优惠券(2)".equals(text(wallet, R.id.tv_coupons_name)));

        // The rebate label's parent is the clickable row.
        click((View) wallet.findViewById(R.id.tv_rebate_list).getParent());
        RebateListActivity rebates = next(wallet, RebateListActivity.class);
        waitUntil("the records", () -> shows(rebates, "推荐返利") && shows(rebates, "订单抵用"));
        assertEquals("450", text(rebates, R.id.tv_rebate_amount));
        View income = rowOf(rebates, "推荐返利");
        TextView score = income.findViewById(R.id.tv_score);
        assertEquals("+500", score.getText().toString());
        // An income row shows its points in green.
        assertEquals("income in green", Color.parseColor("#ff08a757"), score.getCurrentTextColor());
        assertEquals("-50", ((TextView) rowOf(rebates, "订单抵用").findViewById(R.id.tv_score)).getText().toString());

        click((View) wallet.findViewById(R.id.tv_coupons_name).getParent());
        MyCouponListActivity coupons = next(wallet, MyCouponListActivity.class);
        // Each tab label counts its coupons: 2 unused, 1 expired, 1 used.
        waitUntil("the counts", () -> "未使用(2)".equals(text(coupons, R.id.btn_unused)));
        assertEquals("已过期(1)", text(coupons, R.id.btn_overtime));
        assertEquals("已使用(1)", text(coupons, R.id.btn_used));
        // Fragment 0 is the unused tab.
        View unused = coupons.fragmentList.get(0).getView();
        waitUntil("unused coupons", () -> findText(unused, "满100.00可用") != null && findText(unused, "满0.00可用") != null);
        assertNull(findText(unused, "满150.00可用"));
        // Tab 2 shows fragment 2, the used coupons.
        click(coupons.findViewById(R.id.rb_content2));
        View used = coupons.fragmentList.get(2).getView();
        waitUntil("used coupons", () -> findText(used, "满150.00可用") != null);
        // Climbs three parents from the coupon's label to its item to reach the used stamp.
        View stamp = ((View) findText(used, "满150.00可用").getParent().getParent().getParent()).findViewById(R.id.iv_content);
        assertEquals("the used stamp", View.VISIBLE, stamp.getVisibility());
        // Tab 1 shows fragment 1, the expired coupons.
        click(coupons.findViewById(R.id.rb_content1));
        View expired = coupons.fragmentList.get(1).getView();
        waitUntil("expired coupons", () -> findText(expired, "满50.00可用") != null);
    }

    // ---- the server's state as other jobs and parties leave it ----

    private Map<String, Object> buyer() {
        // The same phone and nickname in every test; the classroom test relies on that nickname.
        Map<String, Object> me = newUser("13900000001", "买买妈妈");
        loginAs(me);
        return me;
    }

    /** A cart line as the product detail's "add to cart" makes it (MallApi's AddShoppingCar). */
    private Map<String, Object> cartLine(Map<String, Object> user, int productID, int modelID, int number) {
        // userID is stored as text, the way other rows of the store hold it, so where() matches.
        return server.store.table("cart").insert(Store.row("userID", String.valueOf(user.get("userID")),
                "productID", productID, "detailID", modelID, "number", number));
    }

    /** An address as UpdateUserAddress saves it. */
    private Map<String, Object> address(Map<String, Object> user, String name, String mobile, String province,
                                        String city, String area, String detail, int defaultState) {
        // defaultState is 1 for the default address and 0 for any other.
        return server.store.table("address").insert(Store.row("userID", String.valueOf(user.get("userID")),
                "userName", name, "mobile", mobile, "province", province, "city", city, "area", area,
                "detail", detail, "defaultState", defaultState));
    }

    /** A seed coupon handed out to the user, in the state given (1 unused, 2 used). */
    private Map<String, Object> coupon(Map<String, Object> user, int couponID, int state) {
        // couponID refers to seed/coupon.json, which holds each coupon's amount and minimum.
        return server.store.table("userCoupon").insert(Store.row("userID", String.valueOf(user.get("userID")),
                "couponID", couponID, "state", state));
    }

    /** A rebate record as the server books it (points; operType 2 income, 6 spent). */
    private void rebate(Map<String, Object> user, int operType, int amount, String description) {
        // amount is signed: income positive, spending negative.
        server.store.table("rebate").insert(Store.row("userID", String.valueOf(user.get("userID")), "operType", operType,
                "amount", amount, "description", description, "createTime", Store.now()));
    }

    /**
     * The balance is the signed sum of the user's rebate rows, for example 500 + (-50) = 450; it
     * is 0 when there are none.
     */
    private int rebateBalance(Map<String, Object> user) {
        int sum = 0;
        for (Map<String, Object> r : server.store.table("rebate").where("userID", user.get("userID"))) {
            sum += ((Number) r.get("amount")).intValue();
        }
        return sum;
    }

    /** "Buy now" of a product model, as the product detail asks it (MallApi's AddOrderDirectly); the new order's ID. */
    private String buyNow(Map<String, Object> user, String modelID, int number) throws IOException {
        // The model ID goes under the productID key; the server's answer carries the new order's
        // ID.
        return orderID(post("api/order/AddOrderDirectly", "userID", String.valueOf(user.get("userID")),
                "productID", modelID, "number", String.valueOf(number), "sourceType", "2"));
    }

    /** The user's cart checked out whole, as the cart's check-out button asks it. */
    private String checkOutCart(Map<String, Object> user) throws IOException {
        // Joins the itemIDs of all the user's cart lines with commas, for example "3,4"; an empty
        // cart gives an empty list.
        StringBuilder ids = new StringBuilder();
        for (Map<String, Object> line : server.store.table("cart").where("userID", user.get("userID"))) {
            ids.append(ids.length() == 0 ? "" : ",").append(line.get("itemID"));
        }
        return orderID(post("api/order/AddOrder", "userID", String.valueOf(user.get("userID")),
                "idList", ids.toString(), "sourceType", "2"));
    }

    /** The order confirmed to the address without coupon or rebate, as the submit screen asks it. */
    private void confirm(String orderID, double total, Map<String, Object> address) throws IOException {
        // couponID and rebate are 0, and the contact name and phone are empty.
        post("api/order/ConfirmOrder", "orderID", orderID, "couponID", "0", "rebate", "0", "totalPrice",
                String.valueOf(total), "addressID", String.valueOf(address.get("itemID")), "contractName", "", "contract", "");
    }

    private Map<String, Object> order(String orderID) {
        // Returns null once the order has been deleted.
        return server.store.table("order", "orderID").find(orderID);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> model(int productID, int modelID) {
        // Searches the product's detailList for the model; IDs are compared through String.valueOf
        // so a number and its text form match.
        for (Object m : (List<Object>) server.store.table("product").find(productID).get("detailList")) {
            if (String.valueOf(((Map<String, Object>) m).get("itemID")).equals(String.valueOf(modelID))) {
                return (Map<String, Object>) m;
            }
        }
        // A missing model fails the test instead of returning null.
        throw new AssertionError("no model " + modelID);
    }

    @SuppressWarnings("unchecked")
    private static String orderID(String answer) {
        // Gson parses the answer into a Map; the orderID must be a JSON string, since the value is
        // cast to String.
        Object id = new Gson().fromJson(answer, Map.class).get("orderID");
        assertNotNull("an order: " + answer, id);
        return (String) id;
    }

    /** A form post to the stand-in server, as the app (or Alipay's server) sends it; the answer's text. */
    private String post(String path, String... keyValues) throws IOException {
        StringBuilder form = new StringBuilder();
        // Pairs run key, value; an odd last key without a value is dropped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // Posts to the server's base address plus the path, as a URL-encoded UTF-8 form.
        HttpURLConnection c = (HttpURLConnection) new URL(server.base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole answer as UTF-8 text.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    // ---- screens ----

    private static Intent intentOf(Class<? extends Activity> screen) {
        // The screen's intent without extras.
        return new NSIntentBuilder(app()).setIntentActivity(screen).build();
    }

    private static Intent intentOf(Class<? extends Activity> screen, String key, String value) {
        // One string extra, such as the orderID.
        return new NSIntentBuilder(app()).setIntentActivity(screen).putString(key, value).build();
    }

    /** The pay screen's intent as the submit screen and the order list pass it. */
    private static Intent payIntent(String orderID, double amount) {
        // The amount travels in the extra, and the server compares it with the order's price when
        // paying.
        PayOrderActivityExtra extra = new PayOrderActivityExtra();
        extra.setOrderID(orderID);
        extra.setAmount(amount);
        return new NSIntentBuilder(app()).setIntentActivity(PayOrderActivity.class).putSerializableObject((Serializable) extra).build();
    }

    /** The list row (a direct child of its list) that shows the text. */
    private static View rowOf(Activity screen, String text) {
        // Finds the text anywhere in the window, then the nearest list above it, then the row
        // within that list.
        TextView shown = findText(screen.getWindow().getDecorView(), text);
        assertNotNull("a row showing " + text, shown);
        return rowOf(listOf(shown), text);
    }

    private static View rowOf(ListView list, String text) {
        TextView shown = findText(list, text);
        assertNotNull("a row showing " + text, shown);
        // Child index is the adapter position minus the first visible one: with position 5 and the
        // first visible at 3, the row is child 2.
        return list.getChildAt(list.getPositionForView(shown) - list.getFirstVisiblePosition());
    }

    /** The nearest list holding the view. */
    private static ListView listOf(View view) {
        // Precondition: the view lies inside a ListView, since the walk up casts each parent to
        // View.
        View v = view;
        while (!(v instanceof ListView)) v = (View) v.getParent();
        return (ListView) v;
    }

    /** The line total of the cart line that shows the text. */
    private static String totalOf(Activity cart, String text) {
        // The line's own total view inside that row, not the screen's total.
        return ((TextView) rowOf(cart, text).findViewById(R.id.tv_total_price)).getText().toString();
    }

    /** A tap on the cart line that shows the text (checks or unchecks it). */
    private static void tapLine(Activity cart, String text) {
        // The text must be on screen before the row is looked up.
        TextView shown = findText(cart.getWindow().getDecorView(), text);
        assertNotNull(shown);
        clickRow(listOf(shown), text);
    }

    private static void clickRow(ListView list, String text) {
        // performItemClick calls the list's item listener as a real tap would, with the row's
        // position and item ID.
        View row = rowOf(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }

    /** A finger's swipe to the left across the row, which opens its menu. */
    private static void swipeOpen(ListView list, View row) {
        // Swipes from the middle of the list to x = 5.
        swipe(list, row, list.getWidth() / 2f, 5);
    }

    /** A finger's swipe across the row from one x to another. */
    private static void swipe(ListView list, View row, float from, float to) {
        // y is the middle of the row in the list's coordinates, so each event hits that row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Five moves 10 ms apart in equal steps; from 240 to 5 they reach 193, 146, 99, 52 and 5.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        // Finger up at the target 60 ms after touching down.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        settle();
    }

    private static View described(View root, String description) {
        // Depth first, the view itself before its children; the first match wins, or null if none.
        if (description.contentEquals(root.getContentDescription() == null ? "" : root.getContentDescription())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = described(((ViewGroup) root).getChildAt(i), description);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A Button (not a title) showing the text. */
    private static Button button(Activity screen, String text) {
        // Takes the first Button among the views showing the text, passing over TextViews such as
        // a title.
        for (TextView v : findTexts(screen.getWindow().getDecorView(), text)) {
            if (v instanceof Button) return (Button) v;
        }
        throw new AssertionError("no button " + text);
    }
    private static PopupWindow latestPopup() {
        // The most recent popup of the application; it must exist.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("a popup window", popup);
        return popup;
    }

    private static Dialog waitForDialog() {
        // Waits until the latest dialog is showing, not merely created.
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
