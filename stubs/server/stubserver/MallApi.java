/*
 * Part of the stand-in server (stubs/server): the endpoints of mall browsing (area 10): products, comments, consultations, businesses, cart adds.
 * Categories, businesses (seller) and products come from the seed; the cart (table cart) and the consultations
 * (table consult) are what users add; a product's comments are the rows that OrderApi's OrderComment writes
 * (table productComment); favourites and follows are ArticleApi's rows (favorite with the goods type, attention
 * with the business type, both the app's ContentType codes). Keys in /work/dev/SERVER.md.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.ArticleApi.BUSINESS;
import static stubserver.ArticleApi.GOODS;
import static stubserver.OrderApi.PRODUCT_NOT_ENOUGH;
import static stubserver.StubServer.DATA_NOT_EXIST;
import static stubserver.StubServer.PARAMETER_MISSING;
import static stubserver.StubServer.USER_NOT_EXIST;
import static stubserver.Store.inList;
import static stubserver.Store.num;
import static stubserver.Store.same;
import static stubserver.Store.str;

class MallApi {

    static void register(StubServer s) {
        s.on("api/product/GetCategoryInfo", r -> {
            Map<String, Object> category = r.store.table("category").find(r.param("categoryID"));
            if (category == null) return StubServer.error(DATA_NOT_EXIST);
            return StubServer.ok("objData", Store.row("title", category.get("name")));
        });

        s.on("api/product/GetProductList", r -> productPage(r, "categoryID", r.param("categoryID")));
        s.on("api/product/GetProductListByModuleID", r -> productPage(r, "moduleID", r.param("moduleID")));
        s.on("api/product/GetProductListBySeller", r -> productPage(r, "sellerID", r.param("sellerID")));

        s.on("api/product/GetProductInfo", r -> {
            Map<String, Object> product = r.store.table("product").find(r.param("saleID"));
            if (product == null) return StubServer.error(DATA_NOT_EXIST);
            Object id = product.get("itemID");
            Object sellerID = product.get("sellerID");
            Map<String, Object> seller = r.store.table("seller").find(sellerID);
            List<Map<String, Object>> models = new ArrayList<>();
            for (Map<String, Object> model : models(product)) {
                models.add(Store.row("itemID", model.get("itemID"), "name", model.get("name"),
                        "price", model.get("price"), "remainNum", model.get("remainNum")));
            }
            Map<String, Object> info = Store.row("itemID", id, "name", product.get("name"), "intro", product.get("intro"),
                    "type", product.get("type"), "sellerID", sellerID,
                    "sellerName", seller == null ? "" : seller.get("name"),
                    "ageList", ages(str(product.get("ageList"))),
                    "attentionState", ArticleApi.find(r.store.table("attention"), r.userID(), "attentionType", BUSINESS, sellerID) == null ? 0 : 1,
                    "favoriteState", ArticleApi.find(r.store.table("favorite"), r.userID(), "collectType", GOODS, id) == null ? 0 : 1,
                    "imgList", str(product.get("imgList")),
                    "commentNum", r.store.table("productComment").where("productID", id).size(),
                    "purchaseNum", r.store.table("consult").where("productID", id).size());
            return StubServer.ok("objData", info, "detailList", models);
        });

        s.on("api/product/GetProductContent", r -> {
            Map<String, Object> product = r.store.table("product").find(r.param("saleID"));
            if (product == null) return StubServer.error(DATA_NOT_EXIST);
            return StubServer.ok("content", str(product.get("content")));
        });

        // type 0 all, 1 good (4-5 stars), 2 medium (2-3), 3 bad (1); countInfo sums up all of them
        s.on("api/product/GetCommentList", r -> {
            List<Map<String, Object>> all = r.store.table("productComment").where("productID", r.param("saleID"));
            all.sort(Comparator.comparingInt((Map<String, Object> c) -> num(c, "itemID")).reversed());
            int type = r.integer("type", 0);
            int[] counts = new int[4];
            double total = 0;
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> c : all) {
                int score = num(c, "score");
                int grade = grade(score);
                counts[grade]++;
                total += score;
                if (type != 0 && type != grade) continue;
                Map<String, Object> user = r.store.table("user", "userID").find(c.get("userID"));
                Object time = c.get("updateTime") == null ? c.get("createTime") : c.get("updateTime");
                items.add(Store.row("itemID", c.get("itemID"), "userName", user == null ? "" : str(user.get("userName")),
                        "content", c.get("content"), "score", score, "imgList", str(c.get("imgList")), "updateTime", time));
            }
            double rating = all.isEmpty() ? 0 : Math.round(total / all.size() * 10) / 10.0;
            Map<String, Object> answer = StubServer.lastValuePage(items, r, "itemID");
            answer.put("countInfo", rating + "," + all.size() + "," + counts[1] + "," + counts[2] + "," + counts[3]);
            return answer;
        });

        s.on("api/product/GetPurchaseProblemList", r -> {
            List<Map<String, Object>> rows = StubServer.before(r.store.table("consult").where("productID", r.param("saleID")), r);
            rows.sort(Comparator.comparingInt((Map<String, Object> c) -> num(c, "itemID")).reversed());
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> c : StubServer.page(rows, r)) {
                Map<String, Object> user = r.store.table("user", "userID").find(c.get("userID"));
                items.add(Store.row("itemID", c.get("itemID"), "content", c.get("content"), "reply", str(c.get("reply")),
                        "userName", user == null ? "" : str(user.get("userName")), "createTime", c.get("createTime")));
            }
            return StubServer.list(items);
        });

        s.on("api/product/AddPurchaseProblem", r -> {
            if (r.user() == null) return StubServer.error(USER_NOT_EXIST);
            String content = r.param("content").trim();
            if (content.isEmpty() || r.integer("type", 0) < 1) return StubServer.error(PARAMETER_MISSING);
            Map<String, Object> product = r.store.table("product").find(r.param("saleID"));
            if (product == null) return StubServer.error(DATA_NOT_EXIST);
            r.store.table("consult").insert(Store.row("productID", product.get("itemID"), "userID", r.userID(),
                    "type", r.integer("type", 0), "content", content, "reply", "", "createTime", Store.now()));
            return StubServer.ok();
        });

        // productID is the chosen model (an itemID of the product's detailList), saleID the product
        s.on("api/order/AddShoppingCar", r -> {
            if (r.user() == null) return StubServer.error(USER_NOT_EXIST);
            Map<String, Object> product = r.store.table("product").find(r.param("saleID"));
            Map<String, Object> model = product == null ? null : OrderApi.model(product, r.param("productID"));
            if (model == null) return StubServer.error(DATA_NOT_EXIST);
            int number = r.integer("number", 0);
            if (number < 1) return StubServer.error(PARAMETER_MISSING);
            Store.Table carts = r.store.table("cart");
            Map<String, Object> line = null;
            for (Map<String, Object> row : carts.where("userID", r.userID())) {
                if (same(row.get("detailID"), model.get("itemID"))) line = row;
            }
            int inCart = line == null ? 0 : num(line, "number");
            if (inCart + number > num(model, "remainNum")) return StubServer.error(PRODUCT_NOT_ENOUGH);
            if (line == null) {
                carts.insert(Store.row("userID", r.userID(), "productID", product.get("itemID"),
                        "detailID", model.get("itemID"), "number", number));
            } else {
                line.put("number", inCart + number);
            }
            return StubServer.ok();
        });

        // the number of goods in the user's cart: the sum of its lines' counts
        s.on("api/order/GetShoppingNum", r -> {
            int count = 0;
            for (Map<String, Object> line : r.store.table("cart").where("userID", r.userID())) {
                count += num(line, "number");
            }
            return StubServer.ok("count", count);
        });

        // "buy now": an order of one line, the model productID of its product, number pieces
        s.on("api/order/AddOrderDirectly", r -> {
            if (r.user() == null) return StubServer.error(USER_NOT_EXIST);
            Map<String, Object> product = null;
            for (Map<String, Object> row : r.store.table("product").rows) {
                if (OrderApi.model(row, r.param("productID")) != null) product = row;
            }
            if (product == null) return StubServer.error(DATA_NOT_EXIST);
            List<Map<String, Object>> lines = new ArrayList<>();
            lines.add(Store.row("productID", product.get("itemID"), "detailID", r.integer("productID", 0),
                    "number", r.integer("number", 0)));
            Map<String, Object> order = OrderApi.newOrder(r.store, r.userID(), lines);
            if (order == null) return StubServer.error(PRODUCT_NOT_ENOUGH);
            return StubServer.ok("orderID", String.valueOf(order.get("orderID")));
        });
    }

    /** One page (pageIndex, pageSize) of the products whose key holds the value, as the product lists show them. */
    private static Map<String, Object> productPage(Req r, String key, String value) {
        List<Map<String, Object>> rows = r.store.table("product").where(p -> inList(p.get(key), value));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : StubServer.page(rows, r)) items.add(productItem(p));
        return StubServer.list(items);
    }

    /** A product as the product lists read it. */
    static Map<String, Object> productItem(Map<String, Object> p) {
        return Store.row("itemID", p.get("itemID"), "name", p.get("name"), "price", p.get("price"),
                "marketPrice", p.get("marketPrice"), "imgURL", p.get("imgURL"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> models(Map<String, Object> product) {
        Object list = product.get("detailList");
        return list instanceof List ? (List<Map<String, Object>>) list : new ArrayList<>();
    }

    /** 1 good (4-5), 2 medium (2-3), 3 bad (1): the filter tabs of the comment screen. */
    private static int grade(int score) {
        return score >= 4 ? 1 : score >= 2 ? 2 : 3;
    }

    /** The product's ages in years ("2,3,4") as the detail screen shows them: "2-4岁". */
    private static String ages(String ageList) {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (String age : ageList.split(",")) {
            if (age.trim().isEmpty()) continue;
            int year = Integer.parseInt(age.trim());
            min = Math.min(min, year);
            max = Math.max(max, year);
        }
        if (min > max) return "";
        return (min == max ? String.valueOf(min) : min + "-" + max) + "岁";
    }

}
