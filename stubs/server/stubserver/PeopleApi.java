/*
 * Part of the stand-in server (stubs/server): the endpoints of people, my dynamic, attention, collections and messages (area 7).
 * Everything is read from what users did (tables user, article, ask, answer, comment, favorite, attention, message;
 * keys in /work/dev/SERVER.md). Favourite and attention rows carry the app's ContentType code that Favorite and
 * Attention were sent (1 article, 3 answer, 7 goods; 2 question, 6 plate, 8 user, 9 business), and the lists here are
 * asked for with the same codes. Messages are the rows of table "message" that the other endpoints insert
 * (see message(...)); broadcasts carry no userID and are every user's, read by the users in their readUsers.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ArticleApi.ANSWER;
import static stubserver.ArticleApi.ARTICLE;
import static stubserver.ArticleApi.BUSINESS;
import static stubserver.ArticleApi.GOODS;
import static stubserver.ArticleApi.QUESTION;
import static stubserver.ArticleApi.USER;
import static stubserver.StubServer.DATA_NOT_EXIST;
import static stubserver.StubServer.PARAMETER_MISSING;
import static stubserver.StubServer.USER_NOT_EXIST;
import static stubserver.Store.first;
import static stubserver.Store.inList;
import static stubserver.Store.num;
import static stubserver.Store.same;
import static stubserver.Store.str;
import static stubserver.Store.text;

class PeopleApi {

    // UserAnswerListType: 3 the questions put to the user (with @) that the user has not answered yet
    static final int UN_ANSWER = 3;

    static void register(StubServer s) {
        s.on("api/user/UserDetail", PeopleApi::userDetail);

        s.on("api/user/UserAnswerList", r -> {
            Map<String, Object> user = r.store.table("user", "userID").find(r.param("itemID"));
            if (user == null) return StubServer.error(USER_NOT_EXIST);
            List<Map<String, Object>> items = new ArrayList<>();
            if (r.integer("type", 0) == UN_ANSWER) {
                for (Map<String, Object> ask : newestFirst(StubServer.before(unanswered(r.store, user.get("userID")), r))) {
                    Map<String, Object> asker = user(r.store, ask.get("userID"));
                    items.add(Store.row("askID", ask.get("itemID"), "title", ask.get("title"),
                            "userID", ask.get("userID"), "userName", str(asker.get("userName")), "createTime", ask.get("createTime")));
                }
            } else {
                for (Map<String, Object> answer : newestFirst(StubServer.before(r.store.table("answer").where("userID", user.get("userID")), r))) {
                    Map<String, Object> ask = r.store.table("ask").find(answer.get("askID"));
                    Map<String, Object> asker = ask == null ? Store.row() : user(r.store, ask.get("userID"));
                    items.add(Store.row("itemID", answer.get("itemID"), "askID", answer.get("askID"),
                            "title", ask == null ? "" : ask.get("title"), "content", text(answer.get("content")),
                            "agreeNumber", num(answer, "agreeNumber"), "userID", asker.get("userID"),
                            "userName", str(asker.get("userName")), "createTime", answer.get("createTime")));
                }
            }
            return StubServer.list(StubServer.page(items, r));
        });

        s.on("api/user/UserAskList", r -> {
            Map<String, Object> user = r.store.table("user", "userID").find(r.param("itemID"));
            if (user == null) return StubServer.error(USER_NOT_EXIST);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> ask : newestFirst(StubServer.before(r.store.table("ask").where("userID", user.get("userID")), r))) {
                items.add(Store.row("itemID", ask.get("itemID"), "title", ask.get("title"), "content", text(ask.get("content")),
                        "createTime", ask.get("createTime"),
                        "answerNum", r.store.table("answer").where("askID", ask.get("itemID")).size(),
                        "attentionNum", targets(r.store, "attention", "attentionType", QUESTION, ask.get("itemID")).size()));
            }
            return StubServer.list(StubServer.page(items, r));
        });

        s.on("api/user/UserArticleList", r -> {
            Map<String, Object> user = r.store.table("user", "userID").find(r.param("itemID"));
            if (user == null) return StubServer.error(USER_NOT_EXIST);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> article : newestFirst(StubServer.before(r.store.table("article").where("userID", user.get("userID")), r))) {
                items.add(Store.row("itemID", article.get("itemID"), "title", article.get("title"),
                        "content", text(article.get("content")), "createTime", article.get("createTime"),
                        "visitNum", num(article, "visitNum"), "commentNum", num(article, "commentNum")));
            }
            return StubServer.list(StubServer.page(items, r));
        });

        s.on("api/user/AttUserList", r -> {
            if (r.user() == null) return StubServer.error(USER_NOT_EXIST);
            // type 1: the users I follow; 2: the users who follow me
            boolean mine = r.integer("type", 1) == 1;
            List<Map<String, Object>> follows = r.store.table("attention").where(a -> num(a, "attentionType") == USER
                    && same(a.get(mine ? "userID" : "targetID"), r.userID()));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> follow : newestFirst(StubServer.before(follows, r))) {
                Map<String, Object> other = r.store.table("user", "userID").find(follow.get(mine ? "targetID" : "userID"));
                if (other == null) continue;
                items.add(Store.row("userID", other.get("userID"), "userName", str(other.get("userName")),
                        "imgURL", str(other.get("imgURL")), "interestLabelName", str(other.get("interestLabelName"))));
            }
            return StubServer.list(StubServer.page(items, r));
        });

        s.on("api/personalCenter/AttentionList", r -> {
            if (r.user() == null) return StubServer.error(USER_NOT_EXIST);
            int type = r.integer("type", 0);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> follow : newestFirst(mine(r.store.table("attention"), "attentionType", type, r.userID()))) {
                Map<String, Object> item = attentionItem(r.store, type, follow);
                if (item != null) items.add(item);
            }
            return StubServer.lastValuePage(items, r, "itemID");
        });

        s.on("api/personalCenter/FavoritesList", r -> {
            if (r.user() == null) return StubServer.error(USER_NOT_EXIST);
            int type = r.integer("type", 0);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> favorite : newestFirst(mine(r.store.table("favorite"), "collectType", type, r.userID()))) {
                Map<String, Object> item = favoriteItem(r.store, type, favorite);
                if (item != null) items.add(item);
            }
            return StubServer.lastValuePage(items, r, "itemID");
        });

        s.on("api/personalCenter/UpdateAttention", r -> {
            if (r.param("IDList").trim().isEmpty()) return StubServer.error(PARAMETER_MISSING);
            List<Map<String, Object>> rows = records(r, r.store.table("attention"));
            if (rows == null) return StubServer.error(DATA_NOT_EXIST);
            for (Map<String, Object> follow : rows) {
                r.store.table("attention").rows.remove(follow);
                // Attention keeps the followers' number of what is not a user (ArticleApi)
                int type = num(follow, "attentionType");
                Map<String, Object> target = ArticleApi.attentionTarget(r.store, type, follow.get("targetID"));
                if (target != null && type != USER) ArticleApi.add(target, "attentionNum", -1);
            }
            return StubServer.ok();
        });

        s.on("api/personalCenter/UpdateFavorites", r -> {
            if (r.param("IDList").trim().isEmpty()) return StubServer.error(PARAMETER_MISSING);
            List<Map<String, Object>> rows = records(r, r.store.table("favorite"));
            if (rows == null) return StubServer.error(DATA_NOT_EXIST);
            for (Map<String, Object> favorite : rows) {
                r.store.table("favorite").rows.remove(favorite);
                // Favorite keeps an article's number of favourites (ArticleApi)
                if (num(favorite, "collectType") == ARTICLE) {
                    Map<String, Object> article = r.store.table("article").find(favorite.get("targetID"));
                    if (article != null) ArticleApi.add(article, "favoriteNum", -1);
                }
            }
            return StubServer.ok();
        });

        s.on("api/personalCenter/GetMessageList", r -> {
            if (r.user() == null) return StubServer.error(USER_NOT_EXIST);
            int type = r.integer("messageType", 0);
            List<Map<String, Object>> rows = r.store.table("message", "id").where(m -> num(m, "messageType") == type
                    && (same(m.get("userID"), r.userID()) || type == HomeApi.BROADCAST && str(m.get("userID")).isEmpty()));
            rows.sort(Comparator.comparingInt((Map<String, Object> m) -> num(m, "id")).reversed());
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> m : StubServer.page(StubServer.before(rows, r), r)) {
                // ShoppingMallMessageActivity reads the read state from the reply's text ("status":0,): status comes second
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", m.get("id"));
                // a broadcast is read by the users in its readUsers (HomeApi's SetMessageState / SetBroadcastMessageState)
                item.put("status", type == HomeApi.BROADCAST ? (inList(m.get("readUsers"), r.userID()) ? 1 : 0) : num(m, "status"));
                item.put("title", str(m.get("title")));
                item.put("content", str(m.get("content")));
                item.put("createTime", str(m.get("createTime")));
                item.put("action", str(m.get("action")));
                item.put("actionType", num(m, "actionType"));
                item.put("sourceType", num(m, "sourceType"));
                item.put("imgURL", str(m.get("imgURL")));
                item.put("price", str(m.get("price")));
                item.put("limitPrice", str(m.get("limitPrice")));
                item.put("couponState", str(m.get("couponState")));
                items.add(item);
            }
            return StubServer.list(items);
        });
    }

    /**
     * Tells a user something (a row of table "message", unread): what an endpoint calls where a real server would
     * notify, e.g. message(store, userID, 1, "xx评论了你的文章", comment, articleID, 8). messageType is a MessageType
     * code, actionType a message link code of PreviewDetailManager. Returns the row (set sourceType, price ... on it).
     */
    static Map<String, Object> message(Store store, Object userID, int messageType, String title, String content,
            Object action, int actionType) {
        return store.table("message", "id").insert(Store.row("userID", userID, "messageType", messageType,
                "title", title, "content", content, "status", 0, "createTime", Store.now(),
                "action", action, "actionType", actionType));
    }

    /** UserDetail: a user (itemID; "0" the asking user) with what the asking user (userID) sees of them. */
    private static Object userDetail(Req r) {
        String id = r.param("itemID").equals("0") ? r.userID() : r.param("itemID");
        Map<String, Object> user = r.store.table("user", "userID").find(id);
        if (user == null) return StubServer.error(USER_NOT_EXIST);
        Object userID = user.get("userID");
        List<Map<String, Object>> articles = r.store.table("article").where("userID", userID);
        List<Map<String, Object>> answers = r.store.table("answer").where("userID", userID);
        int agrees = 0;
        int favorites = 0;
        for (Map<String, Object> article : articles) {
            agrees += num(article, "agreeNumber");
            favorites += targets(r.store, "favorite", "collectType", ARTICLE, article.get("itemID")).size();
        }
        for (Map<String, Object> answer : answers) {
            agrees += num(answer, "agreeNumber");
            favorites += targets(r.store, "favorite", "collectType", ANSWER, answer.get("itemID")).size();
        }
        boolean followed = ArticleApi.find(r.store.table("attention"), r.userID(), "attentionType", USER, userID) != null;
        int type = num(user, "type");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userName", str(user.get("userName")));
        info.put("imgURL", str(user.get("imgURL")));
        info.put("trueName", str(user.get("trueName")));
        // the names of the plates and interests, as the screens show them
        info.put("partLabel", str(user.get("partLabelName")));
        info.put("interestLabel", str(user.get("interestLabelName")));
        info.put("description", str(user.get("description")));
        info.put("attentionState", followed ? 1 : 0);
        info.put("articleNum", String.valueOf(articles.size()));
        info.put("askNum", String.valueOf(r.store.table("ask").where("userID", userID).size()));
        info.put("answerNum", String.valueOf(answers.size()));
        info.put("agreeNum", String.valueOf(agrees));
        info.put("favoriteNum", String.valueOf(favorites));
        // followers, and the users this one follows
        info.put("attentionNum", String.valueOf(targets(r.store, "attention", "attentionType", USER, userID).size()));
        info.put("toBeAttentionNum", String.valueOf(mine(r.store.table("attention"), "attentionType", USER, str(userID)).size()));
        info.put("type", type == 0 ? 1 : type);
        // the questions put to the user that wait for an answer
        info.put("toNum", String.valueOf(unanswered(r.store, userID).size()));
        return StubServer.ok("userInfo", info);
    }

    /** The questions of others that name the user with @ (their userIDList) and that the user has not answered. */
    private static List<Map<String, Object>> unanswered(Store store, Object userID) {
        return store.table("ask").where(ask -> !same(ask.get("userID"), userID)
                && inList(ask.get("userIDList"), str(userID))
                && store.table("answer").where(a -> same(a.get("askID"), ask.get("itemID")) && same(a.get("userID"), userID)).isEmpty());
    }

    /** A row of AttentionList for a follow record of the given type, or null when its target is gone. */
    private static Map<String, Object> attentionItem(Store store, int type, Map<String, Object> follow) {
        Map<String, Object> target = ArticleApi.attentionTarget(store, type, follow.get("targetID"));
        if (target == null) return null;
        switch (type) {
            case USER:
                return Store.row("itemID", follow.get("itemID"), "userID", target.get("userID"),
                        "userName", str(target.get("userName")), "imgURL", str(target.get("imgURL")),
                        "description", str(target.get("description")), "createTime", follow.get("createTime"));
            case QUESTION: {
                // like the question lists: the best answer's text after its number of agrees
                Map<String, Object> best = HomeApi.bestAnswer(store, target);
                return Store.row("itemID", follow.get("itemID"), "askID", target.get("itemID"), "title", target.get("title"),
                        "content", text(best == null ? target.get("content") : best.get("content")),
                        "agreeNumber", String.valueOf(best == null ? 0 : num(best, "agreeNumber")),
                        "moduleID", num(first(target.get("moduleID"))),
                        "moduleName", first(target.get("moduleName")), "createTime", follow.get("createTime"));
            }
            case BUSINESS:
                return Store.row("itemID", follow.get("itemID"), "userID", target.get("itemID"),
                        "userName", str(target.get("name")), "imgURL", str(target.get("imgURL")),
                        "attentionNum", num(target, "attentionNum"), "score", target.get("score"),
                        "saleNum", num(target, "saleNum"), "createTime", follow.get("createTime"));
            default:
                return null;
        }
    }

    /** A row of FavoritesList for a favourite record of the given type, or null when its target is gone. */
    private static Map<String, Object> favoriteItem(Store store, int type, Map<String, Object> favorite) {
        switch (type) {
            case ARTICLE: {
                Map<String, Object> article = store.table("article").find(favorite.get("targetID"));
                if (article == null) return null;
                return Store.row("itemID", favorite.get("itemID"), "articleID", article.get("itemID"),
                        "title", article.get("title"), "content", text(article.get("content")),
                        "userName", str(user(store, article.get("userID")).get("userName")),
                        "imgURL", str(article.get("imgURL")), "createTime", favorite.get("createTime"));
            }
            case ANSWER: {
                Map<String, Object> answer = store.table("answer").find(favorite.get("targetID"));
                if (answer == null) return null;
                Map<String, Object> ask = store.table("ask").find(answer.get("askID"));
                return Store.row("itemID", favorite.get("itemID"), "answerID", answer.get("itemID"),
                        "title", ask == null ? "" : ask.get("title"), "content", text(answer.get("content")),
                        "userName", str(user(store, answer.get("userID")).get("userName")),
                        "agreeNumber", num(answer, "agreeNumber"), "createTime", favorite.get("createTime"));
            }
            case GOODS: {
                Map<String, Object> product = store.table("product").find(favorite.get("targetID"));
                if (product == null) return null;
                return Store.row("itemID", favorite.get("itemID"), "productID", product.get("itemID"),
                        "name", str(product.get("name")), "price", product.get("price"),
                        "imgURL", str(product.get("imgURL")), "createTime", favorite.get("createTime"));
            }
            default:
                return null;
        }
    }

    /**
     * The records named by IDList ("id,id"), all of them; null when one is unknown or (when the request names a
     * user) is another user's.
     */
    private static List<Map<String, Object>> records(Req r, Store.Table table) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : r.param("IDList").split(",")) {
            Map<String, Object> row = table.find(id.trim());
            if (row == null || !r.userID().isEmpty() && !same(row.get("userID"), r.userID())) return null;
            rows.add(row);
        }
        return rows;
    }

    /** The rows of a favorite/attention table of one kind that the user made. */
    private static List<Map<String, Object>> mine(Store.Table table, String typeKey, int type, String userID) {
        return table.where(row -> num(row, typeKey) == type && same(row.get("userID"), userID));
    }

    /** The rows of a favorite/attention table of one kind about one target. */
    private static List<Map<String, Object>> targets(Store store, String table, String typeKey, int type, Object targetID) {
        return store.table(table).where(row -> num(row, typeKey) == type && same(row.get("targetID"), targetID));
    }

    /** The rows, the newest first. */
    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        rows.sort(StubServer.newestFirst());
        return rows;
    }

    /** A user's row, or an empty row when the user is gone. */
    private static Map<String, Object> user(Store store, Object userID) {
        Map<String, Object> user = store.table("user", "userID").find(userID);
        return user == null ? Store.row() : user;
    }
}
