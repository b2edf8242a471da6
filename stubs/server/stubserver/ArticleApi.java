/*
 * Part of the stand-in server (stubs/server): the endpoints of articles, plates, comments and reports (area 5).
 * Articles, questions, comments, agrees, favourites, follows and reports that users make are kept in the store
 * (tables article, ask, comment, agree, favorite, attention, report; keys in /work/dev/SERVER.md) and every list,
 * detail and count is computed from them. The "type" codes are the ones the app sends (its ContentType codes;
 * the comment endpoints send 1 for an article and 2 for an answer).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.ALREADY_EXISTS;
import static stubserver.StubServer.DATA_NOT_EXIST;
import static stubserver.StubServer.PARAMETER_MISSING;
import static stubserver.StubServer.USER_NOT_EXIST;
import static stubserver.Store.inList;
import static stubserver.Store.num;
import static stubserver.Store.same;
import static stubserver.Store.str;
import static stubserver.Store.text;

class ArticleApi {

    // the app's ContentType / PraiseType codes (the other API classes use them too)
    static final int ARTICLE = 1;
    static final int QUESTION = 2;
    static final int ANSWER = 3;
    static final int ARTICLE_COMMENT = 4;
    static final int ANSWER_COMMENT = 5;
    static final int PLATE = 6;
    static final int GOODS = 7;
    static final int USER = 8;
    static final int BUSINESS = 9;

    // the comment endpoints' own type
    static final int COMMENT_OF_ARTICLE = 1;
    static final int COMMENT_OF_ANSWER = 2;

    // MessageType.AtMe (mentions and comments); the message link codes of PreviewDetailManager
    static final int MESSAGE_AT_ME = 1;
    static final int LINK_QUESTION = 6;
    static final int LINK_ARTICLE = 8;
    static final int LINK_ANSWER = 9;

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*src=\"([^\"]*)\"");

    static void register(StubServer s) {
        s.on("api/common/GetAgeList", r -> StubServer.list(r.store.table("age").rows));

        s.on("api/article/ArticleList", r -> {
            List<Map<String, Object>> rows = StubServer.before(r.store.table("article").rows, r);
            rows.sort(articleOrder(r.integer("sort", 1)));
            return StubServer.list(articleItems(r.store, StubServer.page(rows, r)));
        });

        s.on("api/article/ModuleArticleList", r -> {
            String moduleID = r.param("moduleID");
            List<Map<String, Object>> rows = StubServer.before(r.store.table("article").where(a -> inList(a.get("moduleID"), moduleID)), r);
            rows.sort(StubServer.newestFirst());
            return StubServer.list(articleItems(r.store, StubServer.page(rows, r)));
        });

        s.on("api/article/ModuleAskList", r -> {
            String moduleID = r.param("moduleID");
            Map<String, Object> module = r.store.table("module").find(moduleID);
            if (module == null) return StubServer.error(DATA_NOT_EXIST);
            List<Map<String, Object>> rows = StubServer.before(r.store.table("ask").where(a -> inList(a.get("moduleID"), moduleID)), r);
            rows.sort(StubServer.newestFirst());
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> ask : StubServer.page(rows, r)) {
                items.add(HomeApi.questionItem(r.store, ask, module.get("itemID"), module.get("name")));
            }
            return StubServer.list(items);
        });

        s.on("api/article/ArticleDetail", r -> {
            Map<String, Object> article = r.store.table("article").find(r.param("itemID"));
            if (article == null) return StubServer.error(DATA_NOT_EXIST);
            Map<String, Object> author = r.store.table("user", "userID").find(article.get("userID"));
            String me = r.userID();
            Object id = article.get("itemID");
            Map<String, Object> agree = find(r.store.table("agree"), me, "praiseType", ARTICLE, id);
            Map<String, Object> detail = Store.row(
                    "itemID", id, "title", article.get("title"), "content", article.get("content"),
                    "userID", article.get("userID"), "userIDList", str(article.get("userIDList")),
                    "partLabelName", str(article.get("moduleName")), "moduleID", str(article.get("moduleID")),
                    "moduleName", str(article.get("moduleName")), "moduleImg", moduleImages(r.store, str(article.get("moduleID"))),
                    "userName", author == null ? "" : str(author.get("userName")),
                    "imgURL", author == null ? "" : str(author.get("imgURL")),
                    "createTime", article.get("createTime"),
                    "agreeNumber", String.valueOf(num(article, "agreeNumber")),
                    "commentNum", String.valueOf(num(article, "commentNum")),
                    "attentionNum", String.valueOf(r.store.table("attention")
                            .where(a -> num(a, "attentionType") == USER && same(a.get("targetID"), article.get("userID"))).size()),
                    "favoriteNum", String.valueOf(num(article, "favoriteNum")),
                    "visitNum", String.valueOf(num(article, "visitNum")),
                    "agreeState", agree == null ? 0 : num(agree, "state"),
                    "favoriteState", find(r.store.table("favorite"), me, "collectType", ARTICLE, id) == null ? 0 : 1,
                    "attentionState", find(r.store.table("attention"), me, "attentionType", USER, article.get("userID")) == null ? 0 : 1,
                    "reportState", find(r.store.table("report"), me, "contentType", ARTICLE, id) == null ? 0 : 1);
            return StubServer.ok("objData", detail);
        });

        s.on("api/article/ModuleDetail", r -> {
            Map<String, Object> module = r.store.table("module").find(r.param("itemID"));
            if (module == null) return StubServer.error(DATA_NOT_EXIST);
            return StubServer.ok("objData", Store.row("itemID", module.get("itemID"), "name", module.get("name"),
                    "description", str(module.get("description")), "imgURL", str(module.get("imgURL")),
                    "attentionState", find(r.store.table("attention"), r.userID(), "attentionType", PLATE, module.get("itemID")) == null ? 0 : 1,
                    "attentionNum", String.valueOf(num(module, "attentionNum"))));
        });

        s.on("api/article/CreateArticle", r -> create(r, "article"));
        s.on("api/article/CreateAsk", r -> create(r, "ask"));

        s.on("api/article/Agree", r -> {
            if (r.user() == null) return StubServer.error(USER_NOT_EXIST);
            int type = r.integer("type", 0);
            int state = r.integer("state", -1);
            Map<String, Object> target = agreeTarget(r.store, type, r.param("itemID"));
            if (target == null) return StubServer.error(DATA_NOT_EXIST);
            if (state < 0 || state > (type == ANSWER ? 2 : 1)) return StubServer.error(PARAMETER_MISSING);
            Store.Table agrees = r.store.table("agree");
            Map<String, Object> agree = find(agrees, r.userID(), "praiseType", type, r.param("itemID"));
            int old = 0;
            if (agree == null) {
                agree = agrees.insert(Store.row("userID", r.userID(), "praiseType", type, "targetID", r.param("itemID"), "state", state));
            } else {
                old = num(agree, "state");
                agree.put("state", state);
            }
            String agreeKey = type == ARTICLE_COMMENT || type == ANSWER_COMMENT ? "agreeNum" : "agreeNumber";
            if (type != QUESTION) {
                add(target, agreeKey, (state == 1 ? 1 : 0) - (old == 1 ? 1 : 0));
            }
            if (type == ANSWER) {
                add(target, "disagreeNumber", (state == 2 ? 1 : 0) - (old == 2 ? 1 : 0));
            }
            return StubServer.ok();
        });

        s.on("api/article/Favorite", r -> {
            if (r.user() == null) return StubServer.error(USER_NOT_EXIST);
            int type = r.integer("type", 0);
            Map<String, Object> target = favoriteTarget(r.store, type, r.param("itemID"));
            if (target == null) return StubServer.error(DATA_NOT_EXIST);
            int change = toggle(r, r.store.table("favorite"), "collectType", type);
            if (type == ARTICLE) add(target, "favoriteNum", change);
            return StubServer.ok();
        });

        s.on("api/article/Attention", r -> {
            if (r.user() == null) return StubServer.error(USER_NOT_EXIST);
            int type = r.integer("type", 0);
            Map<String, Object> target = attentionTarget(r.store, type, r.param("itemID"));
            if (target == null) return StubServer.error(DATA_NOT_EXIST);
            int change = toggle(r, r.store.table("attention"), "attentionType", type);
            if (type != USER) add(target, "attentionNum", change);
            return StubServer.ok();
        });

        s.on("api/article/Comment", r -> {
            if (r.user() == null) return StubServer.error(USER_NOT_EXIST);
            int type = r.integer("type", 0);
            String content = r.param("comment").trim();
            Map<String, Object> target = commentTarget(r.store, type, r.param("itemID"));
            if (target == null) return StubServer.error(DATA_NOT_EXIST);
            if (content.isEmpty()) return StubServer.error(PARAMETER_MISSING);
            Store.Table comments = r.store.table("comment", "commentID");
            int parentID = r.integer("parentID", 0);
            if (parentID != 0 && comments.find(parentID) == null) return StubServer.error(DATA_NOT_EXIST);
            comments.insert(Store.row("contentType", type, "targetID", r.param("itemID"), "userID", r.userID(),
                    "content", content, "parentID", parentID, "createTime", Store.now(), "agreeNum", 0));
            add(target, "commentNum", 1);
            // The author of the article or answer is told.
            if (!same(target.get("userID"), r.userID())) {
                PeopleApi.message(r.store, target.get("userID"), MESSAGE_AT_ME, str(r.user().get("userName"))
                        + (type == COMMENT_OF_ARTICLE ? "评论了你的文章" : "评论了你的回答"), content,
                        r.param("itemID"), type == COMMENT_OF_ARTICLE ? LINK_ARTICLE : LINK_ANSWER);
            }
            return StubServer.ok();
        });

        s.on("api/article/GetCommentList", r -> {
            int type = r.integer("type", 0);
            Store.Table comments = r.store.table("comment", "commentID");
            List<Map<String, Object>> rows = comments.where(c -> num(c, "contentType") == type
                    && same(c.get("targetID"), r.param("itemID")));
            rows.sort(Comparator.comparingInt((Map<String, Object> c) -> num(c, "commentID")).reversed());
            int praiseType = type == COMMENT_OF_ANSWER ? ANSWER_COMMENT : ARTICLE_COMMENT;
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> c : rows) {
                Map<String, Object> user = r.store.table("user", "userID").find(c.get("userID"));
                Map<String, Object> parent = comments.find(c.get("parentID"));
                Map<String, Object> parentUser = parent == null ? null : r.store.table("user", "userID").find(parent.get("userID"));
                Map<String, Object> agree = find(r.store.table("agree"), r.userID(), "praiseType", praiseType, c.get("commentID"));
                items.add(Store.row("commentID", c.get("commentID"),
                        "userName", user == null ? "" : str(user.get("userName")),
                        "imgURL", user == null ? "" : str(user.get("imgURL")),
                        "content", c.get("content"), "createTime", c.get("createTime"), "agreeNum", num(c, "agreeNum"),
                        "agreeState", agree != null && num(agree, "state") == 1 ? 1 : 0,
                        "parentID", c.get("parentID"),
                        "parentUserName", parentUser == null ? "" : str(parentUser.get("userName"))));
            }
            return StubServer.lastValuePage(items, r, "commentID");
        });

        s.on("api/article/GetCommentNum", r -> {
            int type = r.integer("type", 0);
            return StubServer.ok("count", r.store.table("comment", "commentID").where(c -> num(c, "contentType") == type
                    && same(c.get("targetID"), r.param("itemID"))).size());
        });

        s.on("api/article/Report", r -> {
            if (r.user() == null) return StubServer.error(USER_NOT_EXIST);
            int type = r.integer("type", 0);
            int reportType = r.integer("reportType", 0);
            if (reportTarget(r.store, type, r.param("itemID")) == null) return StubServer.error(DATA_NOT_EXIST);
            if (reportType < 1 || reportType > 5) return StubServer.error(PARAMETER_MISSING);
            Store.Table reports = r.store.table("report");
            if (find(reports, r.userID(), "contentType", type, r.param("itemID")) != null) {
                return StubServer.error(ALREADY_EXISTS);
            }
            reports.insert(Store.row("userID", r.userID(), "reportType", reportType, "contentType", type,
                    "targetID", r.param("itemID"), "content", r.param("remark"), "createTime", Store.now()));
            return StubServer.ok();
        });
    }

    /** CreateArticle and CreateAsk: the new row in table "article" or "ask". */
    private static Map<String, Object> create(Req r, String table) {
        Map<String, Object> user = r.user();
        if (user == null) return StubServer.error(USER_NOT_EXIST);
        String title = r.param("title").trim();
        if (title.isEmpty() || r.param("ageList").isEmpty()) return StubServer.error(PARAMETER_MISSING);
        String content = r.param("content");
        List<String> pictures = new ArrayList<>();
        Matcher m = IMG_SRC.matcher(content);
        while (m.find()) pictures.add(m.group(1));
        // The create screen sends module "0": the content goes to the plates its author chose.
        String moduleID = r.param("moduleID");
        if (moduleID.isEmpty() || moduleID.equals("0")) moduleID = str(user.get("partLabel"));
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (String id : moduleID.split(",")) {
            Map<String, Object> module = r.store.table("module").find(id.trim());
            if (module != null) {
                ids.add(str(module.get("itemID")));
                names.add(str(module.get("name")));
            }
        }
        Map<String, Object> row = Store.row("userID", user.get("userID"), "title", title, "content", content,
                "imgList", String.join(",", pictures), "moduleID", String.join(",", ids),
                "moduleName", String.join(",", names), "interestLabel", r.param("keywords"),
                "ageListID", r.param("ageList"), "userIDList", r.param("userIDList"), "createTime", Store.now(),
                "visitNum", 0);
        if (table.equals("article")) {
            row.put("imgURL", pictures.isEmpty() ? "" : pictures.get(0));
            row.put("agreeNumber", 0);
            row.put("commentNum", 0);
            row.put("favoriteNum", 0);
        } else {
            row.put("answerNum", 0);
            row.put("attentionNum", 0);
        }
        r.store.table(table).insert(row);
        // The users named with @ in the content are told.
        for (String mentionedID : r.param("userIDList").split(",")) {
            Map<String, Object> mentioned = r.store.table("user", "userID").find(mentionedID);
            if (mentioned == null) continue;
            PeopleApi.message(r.store, mentioned.get("userID"), MESSAGE_AT_ME, str(user.get("userName")) + "@了你", title,
                    row.get("itemID"), table.equals("article") ? LINK_ARTICLE : LINK_QUESTION).put("imgURL", str(user.get("imgURL")));
        }
        return StubServer.ok();
    }

    /** Adds (state "1") or removes (state "0") the user's row for the target; returns the change in their number. */
    private static int toggle(Req r, Store.Table table, String typeKey, int type) {
        Map<String, Object> row = find(table, r.userID(), typeKey, type, r.param("itemID"));
        if (r.param("state").equals("1") && row == null) {
            table.insert(Store.row("userID", r.userID(), typeKey, type, "targetID", r.param("itemID"), "createTime", Store.now()));
            return 1;
        }
        if (r.param("state").equals("0") && row != null) {
            table.rows.remove(row);
            return -1;
        }
        return 0;
    }

    private static Map<String, Object> agreeTarget(Store store, int type, String id) {
        switch (type) {
            case ARTICLE: return store.table("article").find(id);
            case QUESTION: return store.table("ask").find(id);
            case ANSWER: return store.table("answer").find(id);
            case ARTICLE_COMMENT:
            case ANSWER_COMMENT: return store.table("comment", "commentID").find(id);
            default: return null;
        }
    }

    private static Map<String, Object> favoriteTarget(Store store, int type, String id) {
        switch (type) {
            case ARTICLE: return store.table("article").find(id);
            case ANSWER: return store.table("answer").find(id);
            case GOODS: return store.table("product").find(id);
            default: return null;
        }
    }

    static Map<String, Object> attentionTarget(Store store, int type, Object id) {
        switch (type) {
            case QUESTION: return store.table("ask").find(id);
            case PLATE: return store.table("module").find(id);
            case USER: return store.table("user", "userID").find(id);
            case BUSINESS: return store.table("seller").find(id);
            default: return null;
        }
    }

    private static Map<String, Object> commentTarget(Store store, int type, String id) {
        switch (type) {
            case COMMENT_OF_ARTICLE: return store.table("article").find(id);
            case COMMENT_OF_ANSWER: return store.table("answer").find(id);
            default: return null;
        }
    }

    private static Map<String, Object> reportTarget(Store store, int type, String id) {
        switch (type) {
            case ARTICLE_COMMENT:
            case ANSWER_COMMENT: return store.table("comment", "commentID").find(id);
            default: return agreeTarget(store, type, id);
        }
    }

    /** The user's row in an agree/favorite/attention/report table for the target, or null. */
    static Map<String, Object> find(Store.Table table, String userID, String typeKey, int type, Object targetID) {
        for (Map<String, Object> row : table.rows) {
            if (same(row.get("userID"), userID) && num(row, typeKey) == type && same(row.get("targetID"), targetID)) {
                return row;
            }
        }
        return null;
    }

    /** ArticleSortType: 1 newest, 2 most visited, 3 most commented, 4 most agreed; newest first on a tie. */
    private static Comparator<Map<String, Object>> articleOrder(int sort) {
        String key = sort == 2 ? "visitNum" : sort == 3 ? "commentNum" : sort == 4 ? "agreeNumber" : null;
        if (key == null) return StubServer.newestFirst();
        return Comparator.comparingInt((Map<String, Object> a) -> num(a, key)).reversed().thenComparing(StubServer.newestFirst());
    }

    /** The rows of an article list as ArticleListResult reads them; imgURL is the author's photo. */
    private static List<Map<String, Object>> articleItems(Store store, List<Map<String, Object>> rows) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> a : rows) {
            Map<String, Object> author = store.table("user", "userID").find(a.get("userID"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("itemID", a.get("itemID"));
            item.put("title", a.get("title"));
            item.put("content", text(a.get("content")));
            item.put("userName", author == null ? "" : str(author.get("userName")));
            item.put("imgURL", author == null ? "" : str(author.get("imgURL")));
            item.put("createTime", a.get("createTime"));
            item.put("visitNum", num(a, "visitNum"));
            item.put("commentNum", num(a, "commentNum"));
            item.put("agreeNumber", num(a, "agreeNumber"));
            item.put("favoriteNum", num(a, "favoriteNum"));
            item.put("moduleName", str(a.get("moduleName")));
            item.put("moduleID", str(a.get("moduleID")));
            items.add(item);
        }
        return items;
    }

    /** The pictures of the plates "id,id", one URL for each, in the same order. */
    private static String moduleImages(Store store, String moduleIDs) {
        List<String> urls = new ArrayList<>();
        for (String id : moduleIDs.split(",")) {
            Map<String, Object> module = store.table("module").find(id);
            if (module != null) urls.add(str(module.get("imgURL")));
        }
        return String.join(",", urls);
    }

    static void add(Map<String, Object> row, String key, int change) {
        row.put(key, Math.max(0, num(row, key) + change));
    }

}
