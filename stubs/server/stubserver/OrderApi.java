/*
 * Part of the stand-in server (stubs/server): the endpoints of cart, orders, addresses, payment, wallet, coupons and rebates (area 11).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.DATA_NOT_EXIST;
import static stubserver.StubServer.PARAMETER_MISSING;
import static stubserver.Store.num;
import static stubserver.Store.same;
import static stubserver.Store.str;

class OrderApi {

    // order states (the codes OrderStateManager reads)
    static final int TO_PAY = 1, TO_SHIP = 2, TO_RECEIVE = 3, TO_COMMENT = 4, DONE = 5, CANCELLED = 6;
    static final String[] STATE_NAMES = {"", "待付款", "待发货", "待收货", "待评价", "已完成", "已取消"};

    // userCoupon states (MyCouponListResult: 1 未使用, 2 已使用, 3 已过期)
    static final int UNUSED = 1, USED = 2, EXPIRED = 3;

    // rebate operTypes (RebateListResult: 2 收益, 5 退款, 6 转账付款)
    static final int REBATE_REFUND = 5, REBATE_PAY = 6;

    // pay methods (OrderDetailResult: 1 支付宝, 2 微信, 3 优惠券, 4 商城返利, 6 免费)
    static final int PAY_COUPON = 3, PAY_REBATE = 4, PAY_FREE = 6;

    // codes of constant/MSGCode and constant/HttpResponseCode
    static final int PRICE_HAS_CHANGE = -1401, PRODUCT_NOT_ENOUGH = -1402, ADDRESS_FAIL = -1403, ORDER_ERROR = -1404,
            COUPON_ERROR = -1405, ORDER_STATE_ERROR = -1406;

    static void register(StubServer s) {
        // ---- cart ----
        s.on("api/order/GetShoppingCar", r -> StubServer.list(cart(r.store, r.userID())));
        s.on("api/order/UpdateShoppingCar", r -> {
            Store.Table carts = r.store.table("cart");
            Map<String, Object> line = carts.find(r.param("itemID"));
            if (line == null) return StubServer.error(DATA_NOT_EXIST);
            if (r.param("operType").equals("2")) {
                carts.remove(line.get("itemID"));
                return StubServer.ok();
            }
            int number = r.integer("number", 0);
            if (number < 1) return StubServer.error(PARAMETER_MISSING);
            Map<String, Object> product = r.store.table("product").find(line.get("productID"));
            Map<String, Object> model = product == null ? null : model(product, line.get("detailID"));
            if (model != null && number > num(model, "remainNum")) return StubServer.error(PRODUCT_NOT_ENOUGH);
            line.put("number", number);
            return StubServer.ok();
        });
        s.on("api/order/AddOrder", r -> {
            Store.Table carts = r.store.table("cart");
            List<Map<String, Object>> lines = new ArrayList<>();
            for (String id : r.param("idList").split(",")) {
                Map<String, Object> line = carts.find(id.trim());
                if (line == null || !same(line.get("userID"), r.userID())) return StubServer.error(DATA_NOT_EXIST);
                lines.add(line);
            }
            Map<String, Object> order = newOrder(r.store, r.userID(), lines);
            if (order == null) return StubServer.error(PRODUCT_NOT_ENOUGH);
            for (Map<String, Object> line : lines) carts.remove(line.get("itemID"));
            return StubServer.ok("orderID", String.valueOf(order.get("orderID")));
        });

        // ---- orders ----
        s.on("api/order/GetOrderDetail", r -> {
            Map<String, Object> order = r.store.table("order", "orderID").find(r.param("orderID"));
            if (order == null) return StubServer.error(DATA_NOT_EXIST);
            return StubServer.ok("objData", detail(r.store, order));
        });
        s.on("api/order/ConfirmOrder", OrderApi::confirm);
        s.on("api/order/GetOrderList", r -> {
            int type = r.integer("type", 0);
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> orders = r.store.table("order", "orderID").where("userID", r.userID());
            for (int i = orders.size() - 1; i >= 0; i--) {
                Map<String, Object> order = orders.get(i);
                int state = state(order);
                if (type == 1 && state != TO_PAY || type == 2 && state != TO_SHIP && state != TO_RECEIVE
                        || type == 3 && state != TO_COMMENT) continue;
                Map<String, Object> row = summary(r.store, order);
                List<Map<String, Object>> details = new ArrayList<>();
                for (Map<String, Object> line : lines(order)) {
                    details.add(Store.row("productName", line.get("productName"), "price", line.get("price"),
                            "number", String.valueOf(line.get("number")), "imgURL", line.get("imgURL")));
                }
                row.put("detailList", details);
                rows.add(row);
            }
            return StubServer.lastValuePage(rows, r, "orderID");
        });
        s.on("api/order/GetOrderSimpleInfo", r -> {
            Map<String, Object> order = r.store.table("order", "orderID").find(r.param("orderID"));
            if (order == null) return StubServer.error(DATA_NOT_EXIST);
            return StubServer.ok("objData", Store.row("recordID", order.get("recordID"),
                    "proTotalAmount", order.get("proTotalAmount"), "totalAmount", order.get("totalAmount")));
        });
        s.on("api/order/UpdateOrderState", r -> {
            Store.Table orders = r.store.table("order", "orderID");
            Map<String, Object> order = orders.find(r.param("orderID"));
            if (order == null || !same(order.get("userID"), r.userID())) return StubServer.error(DATA_NOT_EXIST);
            int state = state(order);
            switch (r.param("operType")) {
                case "1": // confirm receipt
                    if (state != TO_RECEIVE) return StubServer.error(ORDER_STATE_ERROR);
                    order.put("state", TO_COMMENT);
                    return StubServer.ok();
                case "2": // delete
                    if (state < TO_COMMENT) return StubServer.error(ORDER_STATE_ERROR);
                    orders.remove(order.get("orderID"));
                    return StubServer.ok();
                case "3": // cancel
                    if (state != TO_PAY) return StubServer.error(ORDER_STATE_ERROR);
                    release(r.store, order);
                    for (Map<String, Object> line : lines(order)) {
                        Map<String, Object> product = r.store.table("product").find(line.get("productID"));
                        Map<String, Object> model = product == null ? null : model(product, line.get("detailID"));
                        if (model != null) {
                            model.put("remainNum", num(model, "remainNum") + num(line, "number"));
                        }
                    }
                    order.put("state", CANCELLED);
                    return StubServer.ok();
                default:
                    return StubServer.error(PARAMETER_MISSING);
            }
        });

        // ---- payment ----
        s.on("api/order/AddRechargeInfo", r -> {
            Map<String, Object> order = r.store.table("order", "orderID").find(r.param("orderID"));
            if (order == null || !same(order.get("userID"), r.userID()) || state(order) != TO_PAY) {
                return StubServer.error(ORDER_ERROR);
            }
            if (Math.abs(number(r.param("amount")) - number(order.get("totalAmount"))) > 0.005) {
                return StubServer.error(PRICE_HAS_CHANGE);
            }
            List<Map<String, Object>> lines = lines(order);
            String description = lines.get(0).get("productName") + (lines.size() > 1 ? "等" + lines.size() + "件商品" : "");
            Map<String, Object> record = r.store.table("recharge").insert(Store.row("userID", r.userID(),
                    "orderID", order.get("orderID"), "payMethod", r.integer("payMethod", 0),
                    "amount", order.get("totalAmount"), "description", description, "state", 0, "createTime", Store.now()));
            record.put("recordID", "P" + order.get("recordID") + record.get("itemID"));
            return StubServer.ok("recordID", record.get("recordID"), "description", description);
        });
        // Alipay's server reports a trade to the notify_url that the app gives it (HttpAddress.URL_ALIPAY_NOTIFY_URL)
        s.on("notify_url.aspx", r -> {
            List<Map<String, Object>> records = r.store.table("recharge").where("recordID", r.param("out_trade_no"));
            if (records.isEmpty() || !r.param("trade_status").equals("TRADE_SUCCESS")) return "fail";
            Map<String, Object> record = records.get(0);
            Map<String, Object> order = r.store.table("order", "orderID").find(record.get("orderID"));
            if (Math.abs(number(r.param("total_fee")) - number(record.get("amount"))) > 0.005) return "fail";
            record.put("state", 1);
            if (order != null && state(order) == TO_PAY) {
                order.put("state", TO_SHIP);
                order.put("payMethod", record.get("payMethod"));
            }
            return "success";
        });

        // ---- comments ----
        s.on("api/order/GetOrderCommentList", r -> {
            Map<String, Object> order = r.store.table("order", "orderID").find(r.param("orderID"));
            if (order == null) return StubServer.error(DATA_NOT_EXIST);
            Map<Object, Map<String, Object>> products = new LinkedHashMap<>();
            if (state(order) == TO_COMMENT) {
                for (Map<String, Object> line : lines(order)) {
                    if (num(line, "commentState") == 0 && !products.containsKey(line.get("productID"))) {
                        products.put(line.get("productID"), Store.row("productID", line.get("productID"),
                                "productName", line.get("productName"), "price", line.get("price"),
                                "imgURL", line.get("imgURL")));
                    }
                }
            }
            return StubServer.list(new ArrayList<>(products.values()));
        });
        s.on("api/order/OrderComment", r -> {
            Map<String, Object> order = r.store.table("order", "orderID").find(r.param("orderID"));
            if (order == null || !same(order.get("userID"), r.userID()) || state(order) != TO_COMMENT) {
                return StubServer.error(ORDER_STATE_ERROR);
            }
            int score = r.integer("score", 0);
            if (score < 1 || score > 5 || r.param("comment").trim().isEmpty()) return StubServer.error(PARAMETER_MISSING);
            boolean found = false, all = true;
            for (Map<String, Object> line : lines(order)) {
                if (same(line.get("productID"), r.param("productID")) && num(line, "commentState") == 0) {
                    line.put("commentState", 1);
                    found = true;
                }
                all &= num(line, "commentState") == 1;
            }
            if (!found) return StubServer.error(DATA_NOT_EXIST);
            r.store.table("productComment").insert(Store.row("productID", r.integer("productID", 0), "userID", r.userID(),
                    "orderID", order.get("orderID"),
                    "score", score, "content", r.param("comment").trim(), "imgList", r.param("picList"),
                    "createTime", Store.now(), "updateTime", Store.now()));
            if (all) order.put("state", DONE);
            return StubServer.ok();
        });

        // ---- addresses ----
        s.on("api/personalCenter/GetAddressList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> address : r.store.table("address").where("userID", r.userID())) {
                rows.add(new LinkedHashMap<>(address));
            }
            return StubServer.list(rows);
        });
        s.on("api/personalCenter/GetAddressDetail", r -> StubServer.ok("objData", address(r, r.param("itemID"))));
        s.on("api/personalCenter/UpdateUserAddress", r -> {
            Store.Table addresses = r.store.table("address");
            String op = r.param("operType");
            Map<String, Object> address = op.equals("1") ? null : address(r, r.param("itemID"));
            if (!op.equals("1") && address == null) return StubServer.error(DATA_NOT_EXIST);
            if (op.equals("3")) {
                addresses.remove(address.get("itemID"));
                return StubServer.ok();
            }
            String[] keys = {"username", "mobile", "province", "city", "area", "detail"};
            for (String key : keys) {
                if (r.param(key).trim().isEmpty()) return StubServer.error(PARAMETER_MISSING);
            }
            boolean first = addresses.where("userID", r.userID()).isEmpty();
            if (address == null) {
                address = addresses.insert(Store.row("userID", r.userID()));
            }
            address.put("userName", r.param("username").trim());
            for (String key : keys) {
                if (!key.equals("username")) address.put(key, r.param(key).trim());
            }
            // a user's only address is the default one; a new default replaces the old
            int defaultState = first || r.param("defaultState").equals("1") ? 1 : 0;
            if (defaultState == 1) {
                for (Map<String, Object> other : addresses.where("userID", r.userID())) other.put("defaultState", 0);
            }
            address.put("defaultState", defaultState);
            return op.equals("1") ? StubServer.ok("itemID", address.get("itemID")) : StubServer.ok();
        });

        // ---- coupons ----
        s.on("api/order/GetCouponListForOrder", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> userCoupon : usable(r.store, r.userID(), r.param("sellerID"), number(r.param("totalAmount")))) {
                Map<String, Object> coupon = r.store.table("coupon").find(userCoupon.get("couponID"));
                rows.add(Store.row("id", userCoupon.get("itemID"), "scopeName", coupon.get("scopeName"),
                        "price", coupon.get("price"), "limitPrice", coupon.get("limitPrice"), "endTime", coupon.get("endTime")));
            }
            return StubServer.list(rows);
        });
        s.on("api/personalCenter/CouponsNumber", r -> {
            int[] counts = new int[4];
            for (Map<String, Object> userCoupon : r.store.table("userCoupon").where("userID", r.userID())) {
                counts[couponState(r.store, userCoupon)]++;
            }
            return StubServer.ok("countNum", counts[UNUSED] + "," + counts[USED] + "," + counts[EXPIRED]);
        });
        s.on("api/personalCenter/CouponsList", r -> {
            // type 0 未使用, 1 已使用, 2 已过期 (MyCouponListActivity's tabs)
            int state = new int[]{UNUSED, USED, EXPIRED}[Math.max(0, Math.min(2, r.integer("type", 0)))];
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> userCoupon : r.store.table("userCoupon").where("userID", r.userID())) {
                if (couponState(r.store, userCoupon) != state) continue;
                Map<String, Object> coupon = r.store.table("coupon").find(userCoupon.get("couponID"));
                rows.add(Store.row("id", userCoupon.get("itemID"), "scopeName", coupon.get("scopeName"),
                        "state", state, "price", coupon.get("price"), "limitPrice", coupon.get("limitPrice"),
                        "endTime", coupon.get("endTime")));
            }
            return StubServer.list(StubServer.page(rows, r));
        });

        // ---- rebates ----
        s.on("api/personalCenter/RebateAmount", r -> StubServer.ok("count", rebate(r.store, r.userID())));
        s.on("api/personalCenter/RebateList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Map<String, Object>> records = r.store.table("rebate").where("userID", r.userID());
            for (int i = records.size() - 1; i >= 0; i--) {
                Map<String, Object> record = records.get(i);
                int amount = num(record, "amount");
                rows.add(Store.row("itemID", record.get("itemID"), "amount", (amount > 0 ? "+" : "") + amount,
                        "description", record.get("description"), "createTime", record.get("createTime"),
                        "operType", record.get("operType")));
            }
            return StubServer.lastValuePage(rows, r, "itemID");
        });
    }

    /**
     * A new unpaid order of the user for the lines (productID, detailID = the model's itemID in the product's
     * detailList or 0, number), priced from the products, its stock taken from the models; the order row
     * (table order) or null when a product is unknown or its stock is short. The lines are of one seller.
     */
    static Map<String, Object> newOrder(Store store, String userID, List<Map<String, Object>> lines) {
        Store.Table products = store.table("product");
        List<Map<String, Object>> orderLines = new ArrayList<>();
        List<Map<String, Object>> models = new ArrayList<>();
        double proTotal = 0;
        int sellerID = 0;
        boolean physical = false, virtual = false;
        for (Map<String, Object> line : lines) {
            Map<String, Object> product = products.find(line.get("productID"));
            int number = num(line, "number");
            if (product == null || number <= 0) return null;
            Map<String, Object> model = model(product, line.get("detailID"));
            String name = String.valueOf(product.get("name"));
            double price = number(product.get("price"));
            if (model != null) {
                if (num(model, "remainNum") < number) return null;
                name = name + " " + model.get("name");
                price = number(model.get("price"));
            }
            models.add(model);
            int type = num(product, "type");
            if (type == 1) physical = true; else virtual = true;
            sellerID = num(product, "sellerID");
            proTotal += price * number;
            orderLines.add(Store.row("productID", product.get("itemID"),
                    "detailID", model == null ? 0 : model.get("itemID"), "productName", name, "price", price,
                    "number", number, "imgURL", str(product.get("imgURL")), "type", type, "url", str(product.get("url")),
                    "commentState", 0));
        }
        if (orderLines.isEmpty()) return null;
        for (int i = 0; i < models.size(); i++) {
            Map<String, Object> model = models.get(i);
            if (model != null) {
                model.put("remainNum", num(model, "remainNum") - num(orderLines.get(i), "number"));
            }
        }
        // the mall ships free: freight 0
        double freight = 0;
        proTotal = round(proTotal);
        Store.Table orders = store.table("order", "orderID");
        Map<String, Object> order = orders.insert(Store.row("userID", userID, "sellerID", sellerID,
                "orderType", physical && virtual ? 3 : physical ? 1 : 2, "state", TO_PAY, "lines", orderLines,
                "address", null, "contractName", "", "contract", "", "couponID", 0, "couponAmount", 0.0,
                "rebate", 0, "freight", freight, "proTotalAmount", proTotal, "totalAmount", round(proTotal + freight),
                "payMethod", 0, "createTime", Store.now(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        order.put("recordID", new SimpleDateFormat("yyyyMMdd").format(new Date())
                + String.format("%06d", num(order, "orderID")));
        return order;
    }

    /**
     * ConfirmOrder: fixes the order's address or contact, coupon and rebate, checks that the amount the app
     * computed (totalPrice) is the server's, and answers what remains to pay (needNum); an order paid in full by
     * coupon and rebate is paid at once.
     */
    private static Object confirm(Req r) {
        Store store = r.store;
        Map<String, Object> order = store.table("order", "orderID").find(r.param("orderID"));
        if (order == null || state(order) != TO_PAY) return StubServer.error(ORDER_ERROR);
        String userID = String.valueOf(order.get("userID"));
        int orderType = num(order, "orderType");
        Map<String, Object> address = null;
        if (orderType != 2) {
            for (Map<String, Object> a : store.table("address").where("itemID", r.param("addressID"))) {
                if (same(a.get("userID"), userID)) address = a;
            }
            if (address == null) return StubServer.error(ADDRESS_FAIL);
        }
        if (orderType != 1 && (r.param("contractName").trim().isEmpty() || r.param("contract").trim().isEmpty())) {
            return StubServer.error(PARAMETER_MISSING);
        }
        // a second confirmation (back from the pay screen) gives back what the first one took
        release(store, order);
        double goods = number(order.get("proTotalAmount"));
        double total = round(goods + number(order.get("freight")));
        double couponAmount = 0;
        Map<String, Object> userCoupon = null;
        if (r.integer("couponID", 0) != 0) {
            userCoupon = store.table("userCoupon").find(r.param("couponID"));
            if (userCoupon == null || !usable(store, userID, String.valueOf(order.get("sellerID")), goods).contains(userCoupon)) {
                return StubServer.error(COUPON_ERROR);
            }
            couponAmount = Math.min(number(store.table("coupon").find(userCoupon.get("couponID")).get("price")), total);
        }
        int rebate = r.integer("rebate", 0);
        if (rebate < 0 || rebate > rebate(store, userID) || rebate > Math.round((total - couponAmount) * 100)) {
            return StubServer.error(ORDER_ERROR);
        }
        double need = round(Math.max(0, total - couponAmount - rebate / 100.0));
        if (Math.abs(need - number(r.param("totalPrice"))) > 0.005) return StubServer.error(PRICE_HAS_CHANGE);

        if (userCoupon != null) userCoupon.put("state", USED);
        if (rebate > 0) {
            store.table("rebate").insert(Store.row("userID", userID, "operType", REBATE_PAY, "amount", -rebate,
                    "description", "订单" + order.get("recordID") + "抵用", "createTime", Store.now()));
        }
        order.put("address", address == null ? null : Store.row("userName", address.get("userName"),
                "mobile", address.get("mobile"), "address", AccountApi.addressName(str(address.get("province")), str(address.get("city")),
                str(address.get("area"))) + address.get("detail")));
        order.put("contractName", orderType == 1 ? "" : r.param("contractName").trim());
        order.put("contract", orderType == 1 ? "" : r.param("contract").trim());
        order.put("couponID", userCoupon == null ? 0 : userCoupon.get("itemID"));
        order.put("couponAmount", couponAmount);
        order.put("rebate", rebate);
        order.put("totalAmount", need);
        if (need <= 0) {
            order.put("state", TO_SHIP);
            order.put("payMethod", rebate > 0 ? PAY_REBATE : couponAmount > 0 ? PAY_COUPON : PAY_FREE);
        }
        return StubServer.ok("needNum", need);
    }

    /** Gives back the coupon and rebate that an unpaid order holds, and its amount to pay is the full one again. */
    private static void release(Store store, Map<String, Object> order) {
        Map<String, Object> userCoupon = store.table("userCoupon").find(order.get("couponID"));
        if (userCoupon != null) userCoupon.put("state", UNUSED);
        int rebate = num(order, "rebate");
        if (rebate > 0) {
            store.table("rebate").insert(Store.row("userID", order.get("userID"), "operType", REBATE_REFUND, "amount", rebate,
                    "description", "订单" + order.get("recordID") + "退还", "createTime", Store.now()));
        }
        order.put("couponID", 0);
        order.put("couponAmount", 0.0);
        order.put("rebate", 0);
        order.put("totalAmount", round(number(order.get("proTotalAmount")) + number(order.get("freight"))));
    }

    /** The user's cart grouped by seller: [{sellerName, detail:[cart lines]}]. */
    private static List<Map<String, Object>> cart(Store store, String userID) {
        Map<Object, Map<String, Object>> sellers = new LinkedHashMap<>();
        for (Map<String, Object> line : store.table("cart").where("userID", userID)) {
            Map<String, Object> product = store.table("product").find(line.get("productID"));
            if (product == null) continue;
            Map<String, Object> model = model(product, line.get("detailID"));
            Object sellerID = product.get("sellerID");
            Map<String, Object> seller = sellers.get(String.valueOf(sellerID));
            if (seller == null) {
                seller = Store.row("sellerName", sellerName(store, sellerID), "detail", new ArrayList<Map<String, Object>>());
                sellers.put(String.valueOf(sellerID), seller);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> detail = (List<Map<String, Object>>) seller.get("detail");
            detail.add(Store.row("itemID", line.get("itemID"),
                    "saleName", product.get("name") + (model == null ? "" : " " + model.get("name")),
                    "price", model == null ? product.get("price") : model.get("price"), "number", line.get("number"),
                    "type", product.get("type"), "remainNum", model == null ? line.get("number") : model.get("remainNum"),
                    "imgURL", str(product.get("imgURL"))));
        }
        return new ArrayList<>(sellers.values());
    }

    /** The keys of an order that the order list and detail share. */
    private static Map<String, Object> summary(Store store, Map<String, Object> order) {
        return Store.row("orderID", String.valueOf(order.get("orderID")), "recordID", order.get("recordID"),
                "sellerID", order.get("sellerID"), "sellerName", sellerName(store, order.get("sellerID")),
                "state", order.get("state"), "stateName", STATE_NAMES[state(order)],
                "proTotalAmount", order.get("proTotalAmount"), "totalAmount", order.get("totalAmount"),
                "freight", order.get("freight"));
    }

    private static Map<String, Object> detail(Store store, Map<String, Object> order) {
        Map<String, Object> detail = summary(store, order);
        boolean commented = true;
        List<Map<String, Object>> items = new ArrayList<>();
        // a course's classroom link is offered once the order is paid, with the order's timestamp
        boolean paid = state(order) >= TO_SHIP && state(order) <= DONE;
        for (Map<String, Object> line : lines(order)) {
            commented &= num(line, "commentState") == 1;
            items.add(Store.row("saleID", line.get("productID"), "number", String.valueOf(line.get("number")),
                    "productName", line.get("productName"), "price", line.get("price"),
                    "imgURL", line.get("imgURL"), "type", line.get("type"), "url", paid ? str(line.get("url")) : "",
                    "timestamp", order.get("timestamp")));
        }
        detail.put("detailList", items);
        detail.put("orderType", order.get("orderType"));
        detail.put("addessInfo", order.get("address"));
        detail.put("contractName", order.get("contractName"));
        detail.put("contract", order.get("contract"));
        detail.put("commentState", commented ? 1 : 0);
        detail.put("couponAmount", order.get("couponAmount"));
        detail.put("rebateAmount", round(number(order.get("rebate")) / 100));
        detail.put("payMethod", order.get("payMethod"));
        detail.put("createTime", order.get("createTime"));
        detail.put("couponCount", usable(store, String.valueOf(order.get("userID")),
                String.valueOf(order.get("sellerID")), number(order.get("proTotalAmount"))).size());
        return detail;
    }

    /** The user's address by itemID, or the default one for itemID 0; null when there is none. */
    private static Map<String, Object> address(Req r, String itemID) {
        for (Map<String, Object> address : r.store.table("address").where("userID", r.userID())) {
            if (num(itemID) == 0 ? num(address, "defaultState") == 1 : same(address.get("itemID"), itemID)) {
                return address;
            }
        }
        return null;
    }

    /** The user's unused, unexpired coupons that apply to the seller (coupon sellerID 0: all) and amount. */
    private static List<Map<String, Object>> usable(Store store, String userID, String sellerID, double amount) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> userCoupon : store.table("userCoupon").where("userID", userID)) {
            Map<String, Object> coupon = store.table("coupon").find(userCoupon.get("couponID"));
            if (couponState(store, userCoupon) == UNUSED && number(coupon.get("limitPrice")) <= amount
                    && (num(coupon, "sellerID") == 0 || same(coupon.get("sellerID"), sellerID))) {
                out.add(userCoupon);
            }
        }
        return out;
    }

    /** A held coupon's state; an unused one past its endTime is expired. */
    private static int couponState(Store store, Map<String, Object> userCoupon) {
        int state = num(userCoupon, "state");
        Map<String, Object> coupon = store.table("coupon").find(userCoupon.get("couponID"));
        if (state == UNUSED && String.valueOf(coupon.get("endTime")).compareTo(Store.now()) < 0) return EXPIRED;
        return state;
    }

    /** The user's rebate balance in points: the sum of the user's rebate records. */
    private static int rebate(Store store, String userID) {
        int sum = 0;
        for (Map<String, Object> record : store.table("rebate").where("userID", userID)) {
            sum += num(record, "amount");
        }
        return sum;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("lines");
    }

    private static int state(Map<String, Object> order) {
        return num(order, "state");
    }

    private static String sellerName(Store store, Object sellerID) {
        Map<String, Object> seller = store.table("seller").find(sellerID);
        return seller == null ? "" : String.valueOf(seller.get("name"));
    }

    /** The model of the product whose itemID is detailID, or null (no models, or detailID 0/absent). */
    static Map<String, Object> model(Map<String, Object> product, Object detailID) {
        Object list = product.get("detailList");
        if (!(list instanceof List) || detailID == null) return null;
        for (Object o : (List<?>) list) {
            @SuppressWarnings("unchecked")
            Map<String, Object> model = (Map<String, Object>) o;
            if (String.valueOf(model.get("itemID")).equals(String.valueOf(detailID))) return model;
        }
        return null;
    }

    private static double number(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double price) {
        return Math.round(price * 100) / 100.0;
    }
}
