/*
 * Part of the stand-in server (stubs/server): the endpoints of the start and main screen (area 3) and the base every screen rests on: user info, plates, views, messages state.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.DATA_NOT_EXIST;
import static stubserver.StubServer.PARAMETER_MISSING;
import static stubserver.StubServer.USER_NOT_EXIST;
import static stubserver.Store.first;
import static stubserver.Store.inList;
import static stubserver.Store.num;
import static stubserver.Store.str;
import static stubserver.Store.text;

/**
 * Answers the home screen's requests by registering one handler per request path on the server,
 * each reading parameters from the request, reading rows of the request's store and returning a
 * map built by StubServer's ok, list or error helpers. Some handlers also change those rows in
 * place, such as raising a visit count, marking a message read or adding the user to a broadcast's
 * comma-separated readers. Shared helpers shape rows for the lists, and the question lists show
 * each question's answer with the most agrees.
 */
class HomeApi {

    /** Rows the home page shows of hot questions and hot articles. */
    static final int HOT_COUNT = 3;

    /** MessageType codes. */
    static final int AT_ME = 1, SYSTEM = 2, BROADCAST = 3, LOGISTICS = 4, ORDER = 5, MY_ASSETS = 6;

    static void register(StubServer s) {
        s.on("api/user/GetUserInfo", r -> {
            Map<String, Object> user = r.store.table("user", "userID").find(r.param("userID"));
            if (user == null) return StubServer.error(USER_NOT_EXIST);
            return StubServer.ok("userInfo", userInfo(s, user));
        });

        s.on("api/hot/GetModuleList", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> module : r.store.table("module").rows) {
                items.add(Store.row("itemID", module.get("itemID"), "name", module.get("name"), "imgURL", module.get("imgURL")));
            }
            return StubServer.list(items);
        });

        // A screen of an article, question, answer, plate, product ... was opened: its count of visits goes up.
        s.on("api/article/View", r -> {
            Map<String, Object> target = viewTarget(r.store, r.integer("type", 0), r.param("itemID"));
            if (target == null) return StubServer.error(DATA_NOT_EXIST);
            target.put("visitNum", num(target, "visitNum") + 1);
            return StubServer.ok();
        });

        // The address a share of the item (ShareType) points at; the invite page ends in "&invite=" for the code.
        s.on("api/common/GetSourceInfo", r -> {
            int type = r.integer("type", 0);
            String itemID = r.param("itemID");
            String page;
            switch (type) {
                case 1: page = "article.html?itemID=" + itemID; break;
                case 2: page = "question.html?itemID=" + itemID; break;
                case 3: page = "answer.html?itemID=" + itemID; break;
                case 4: page = "product.html?itemID=" + itemID; break;
                case 5: page = "product_list.html?itemID=" + itemID; break;
                case 6: page = "app.html"; break;
                case 7: page = "promotion_page.html?from=app&invite="; break;
                default: return StubServer.error(PARAMETER_MISSING);
            }
            return StubServer.ok("sourceURL", s.base + "share/" + page);
        });

        // operType 1: the messages named in IDList ("id,id") are read by the user: their own messages, and
        // broadcasts (the app sends messageType 3 for those, 1 for the others).
        s.on("api/personalCenter/SetMessageState", r -> {
            if (!r.param("operType").equals("1") || r.param("IDList").isEmpty()) return StubServer.error(PARAMETER_MISSING);
            String userID = r.userID();
            for (String id : r.param("IDList").split(",")) {
                Map<String, Object> message = r.store.table("message", "id").find(id.trim());
                if (message == null) continue;
                if (num(message, "messageType") == BROADCAST) {
                    markBroadcastRead(message, userID);
                } else if (str(message.get("userID")).equals(userID)) {
                    message.put("status", 1);
                }
            }
            return StubServer.ok();
        });

        s.on("api/personalCenter/SetBroadcastMessageState", r -> {
            if (r.user() == null) return StubServer.error(USER_NOT_EXIST);
            Map<String, Object> message = r.store.table("message", "id").find(r.param("messageID"));
            if (message == null || num(message, "messageType") != BROADCAST) return StubServer.error(DATA_NOT_EXIST);
            markBroadcastRead(message, r.userID());
            return StubServer.ok();
        });

        s.on("api/personalCenter/GetMessageNumber", r -> {
            if (r.user() == null) return StubServer.error(USER_NOT_EXIST);
            String userID = r.userID();
            int[] unread = new int[7];
            for (Map<String, Object> message : r.store.table("message", "id").rows) {
                int type = num(message, "messageType");
                if (type < 1 || type > 6) continue;
                boolean isUnread = type == BROADCAST
                        ? !inList(message.get("readUsers"), userID)
                        : str(message.get("userID")).equals(userID) && num(message, "status") == 0;
                if (isUnread) unread[type]++;
            }
            int shop = unread[LOGISTICS] + unread[ORDER] + unread[MY_ASSETS];
            return StubServer.ok("number", unread[AT_ME] + unread[SYSTEM] + unread[BROADCAST] + shop,
                    "mynumber", unread[AT_ME], "shopnumber", shop, "systemnumber", unread[SYSTEM],
                    "broadcastnumber", unread[BROADCAST]);
        });

        s.on("api/hot/GetMainrecommend", r -> StubServer.list(banners(r.store, "main")));
        s.on("api/hot/GetProductRecommend", r -> StubServer.list(banners(r.store, "product")));

        s.on("api/hot/GetProductPromotion", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> promotion : r.store.table("promotion").rows) {
                if (r.store.table("product").find(promotion.get("productID")) == null) continue;
                // The app opens the promotion's itemID as a product.
                items.add(Store.row("itemID", promotion.get("productID"), "title", promotion.get("title")));
            }
            return StubServer.list(items);
        });

        // The most answered questions; content is the text of the best answer (the question's own when unanswered).
        s.on("api/hot/GetHotAsk", r -> {
            List<Map<String, Object>> asks = new ArrayList<>(r.store.table("ask").rows);
            asks.sort(Comparator.comparingInt((Map<String, Object> a) -> answers(r.store, a).size())
                    .thenComparingInt(a -> num(a, "visitNum")).thenComparingInt(a -> num(a, "itemID")).reversed());
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> ask : asks.subList(0, Math.min(HOT_COUNT, asks.size()))) {
                Map<String, Object> best = bestAnswer(r.store, ask);
                items.add(hotItem(r.store, ask, best == null ? ask.get("content") : best.get("content"),
                        "", answers(r.store, ask).size()));
            }
            return StubServer.list(items);
        });

        // The most agreed, then most visited articles.
        s.on("api/hot/GetHotArticle", r -> {
            List<Map<String, Object>> articles = new ArrayList<>(r.store.table("article").rows);
            articles.sort(Comparator.comparingInt((Map<String, Object> a) -> num(a, "agreeNumber"))
                    .thenComparingInt(a -> num(a, "visitNum")).thenComparingInt(a -> num(a, "itemID")).reversed());
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> article : articles.subList(0, Math.min(HOT_COUNT, articles.size()))) {
                items.add(hotItem(r.store, article, article.get("content"), str(article.get("imgURL")), num(article, "commentNum")));
            }
            return StubServer.list(items);
        });

        s.on("api/product/GetCategoryList", r -> StubServer.list(r.store.table("category").rows));

        s.on("api/hot/GetHotProduct", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> product : r.store.table("product").rows) {
                if (Boolean.TRUE.equals(product.get("hot"))) items.add(MallApi.productItem(product));
            }
            return StubServer.list(items);
        });

        // Questions made at or before beginTime, by QuestionSortType (1 newest, 2 most answered), page by page.
        s.on("api/article/AskList", r -> {
            List<Map<String, Object>> asks = StubServer.before(r.store.table("ask").rows, r);
            if (r.integer("sort", 1) == 2) {
                asks.sort(Comparator.comparingInt((Map<String, Object> a) -> answers(r.store, a).size())
                        .thenComparingInt(a -> num(a, "visitNum")).reversed().thenComparing(StubServer.newestFirst()));
            } else {
                asks.sort(StubServer.newestFirst());
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> ask : StubServer.page(asks, r)) {
                items.add(questionItem(r.store, ask, num(first(ask.get("moduleID"))), first(ask.get("moduleName"))));
            }
            return StubServer.list(items);
        });

        // Experts (type 3) or hot parents (type 2), in the order they joined, page by page.
        s.on("api/user/UserList", r -> {
            String type = r.param("type");
            if (type.isEmpty()) return StubServer.error(PARAMETER_MISSING);
            List<Map<String, Object>> users = r.store.table("user", "userID").where("type", type);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> user : StubServer.page(users, r)) {
                items.add(Store.row("userID", user.get("userID"), "userName", str(user.get("userName")),
                        "imgURL", str(user.get("imgURL")), "description", str(user.get("description")),
                        "interestLabelName", str(user.get("interestLabelName"))));
            }
            return StubServer.list(items);
        });
    }

    /** The user's row as UserInfoResult.UserInfo reads it; absent keys of a new user are "" (type 1, normal). */
    static Map<String, Object> userInfo(StubServer s, Map<String, Object> user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userID", str(user.get("userID")));
        for (String key : new String[]{"userName", "trueName", "mobile", "imgURL", "level", "locationCity", "province",
                "city", "area", "inviteCode", "recommendedCode", "interestLabel", "interestLabelName", "partLabelName"}) {
            info.put(key, str(user.get(key)));
        }
        info.put("identity", num(user, "identity"));
        info.put("type", user.get("type") == null ? 1 : num(user, "type"));
        info.put("shareImgURL", Files.url(s, "share-user-" + user.get("userID") + ".png"));
        info.put("thirdAuth", Boolean.TRUE.equals(user.get("thirdAuth")));
        return info;
    }

    /** What the recommend loaders read: itemID is what linkType opens (the banner's own for a web page). */
    private static List<Map<String, Object>> banners(Store store, String place) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> banner : store.table("banner").where("place", place)) {
            int linkType = num(banner, "linkType");
            items.add(Store.row("itemID", linkType == 0 ? banner.get("itemID") : banner.get("targetID"),
                    "linkType", linkType, "linkURL", str(banner.get("linkURL")), "linkTitle", str(banner.get("linkTitle")),
                    "previewURL", str(banner.get("previewURL"))));
        }
        return items;
    }

    /** A question as the question lists read it: the text and agrees of its best answer, under one plate. */
    static Map<String, Object> questionItem(Store store, Map<String, Object> ask, Object moduleID, Object moduleName) {
        Map<String, Object> best = bestAnswer(store, ask);
        return Store.row("itemID", ask.get("itemID"), "title", ask.get("title"),
                "content", best == null ? "" : text(best.get("content")),
                "answerID", best == null ? 0 : best.get("itemID"),
                "agreeNumber", best == null ? 0 : num(best, "agreeNumber"),
                "moduleID", moduleID, "moduleName", moduleName, "createTime", ask.get("createTime"));
    }

    private static Map<String, Object> hotItem(Store store, Map<String, Object> row, Object content, String imgURL, int answerNumber) {
        Map<String, Object> author = store.table("user", "userID").find(row.get("userID"));
        return Store.row("itemID", row.get("itemID"), "title", row.get("title"), "content", text(content),
                "imgURL", imgURL, "answerNumber", answerNumber, "userName", author == null ? "" : str(author.get("userName")));
    }

    private static Map<String, Object> viewTarget(Store store, int contentType, String id) {
        switch (contentType) {
            case 1: return store.table("article").find(id);
            case 2: return store.table("ask").find(id);
            case 3: return store.table("answer").find(id);
            case 6: return store.table("module").find(id);
            case 7: return store.table("product").find(id);
            case 8: return store.table("user", "userID").find(id);
            case 9: return store.table("seller").find(id);
            default: return null;
        }
    }

    private static List<Map<String, Object>> answers(Store store, Map<String, Object> ask) {
        return store.table("answer").where("askID", ask.get("itemID"));
    }

    /** The answer with the most agrees (the first given on a tie), or null. */
    static Map<String, Object> bestAnswer(Store store, Map<String, Object> ask) {
        Map<String, Object> best = null;
        for (Map<String, Object> answer : answers(store, ask)) {
            if (best == null || num(answer, "agreeNumber") > num(best, "agreeNumber")) best = answer;
        }
        return best;
    }

    private static void markBroadcastRead(Map<String, Object> message, String userID) {
        String readers = str(message.get("readUsers"));
        if (userID.isEmpty() || inList(readers, userID)) return;
        message.put("readUsers", readers.isEmpty() ? userID : readers + "," + userID);
    }
}
