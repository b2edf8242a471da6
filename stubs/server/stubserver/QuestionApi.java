/*
 * Part of the stand-in server (stubs/server): the endpoints of questions and answers (area 6). Questions are the
 * rows of the table "ask" (made by ArticleApi's CreateAsk); their answers are the rows of "answer", made here.
 * Followers, votes, favourites, reports and comments are the rows that ArticleApi's endpoints keep.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class QuestionApi {

    /** The longest answer the app lets through (AddAnswerActivity). */
    static final int MAX_ANSWER = 1000;
    // the app's ContentType codes, under which ArticleApi keeps follows, agrees, favourites and reports
    static final int QUESTION = ArticleApi.QUESTION;
    static final int ANSWER = ArticleApi.ANSWER;

    static void register(StubServer s) {
        s.on("api/article/AskDetail", r -> askDetail(r));
        s.on("api/article/AnswerList", r -> answerList(r));
        s.on("api/article/AnswerDetail", r -> answerDetail(r));
        s.on("api/article/CreateAnswer", r -> createAnswer(r));
    }

    /** The question with its plates, answer and follower counts and whether the asking user follows it. */
    private static Object askDetail(Req r) {
        Map<String, Object> ask = r.store.table("ask").find(r.param("itemID"));
        if (ask == null) {
            return StubServer.error(ArticleApi.DATA_NOT_EXIST);
        }
        return StubServer.ok("objData", Store.row(
                "title", ask.get("title"),
                "content", ask.get("content"),
                "partLabelName", text(ask.get("moduleName")),
                "moduleID", text(ask.get("moduleID")),
                "commentNum", ArticleApi.num(ask, "answerNum"),
                "attentionNum", ArticleApi.num(ask, "attentionNum"),
                "attentionState", mine(r.store, "attention", "attentionType", QUESTION, ask.get("itemID"), r.userID()) == null ? 0 : 1));
    }

    /** One page (pageIndex, pageSize) of a question's answers made up to beginTime, newest first. */
    private static Object answerList(Req r) {
        String beginTime = r.param("beginTime");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> answer : r.store.table("answer").where("askID", r.param("itemID"))) {
            if (beginTime.isEmpty() || text(answer.get("createTime")).compareTo(beginTime) <= 0) {
                rows.add(answer);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> a) -> number(a.get("itemID"))).reversed());
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> answer : StubServer.page(rows, r)) {
            Map<String, Object> user = r.store.table("user", "userID").find(answer.get("userID"));
            page.add(Store.row(
                    "itemID", answer.get("itemID"),
                    "userName", user == null ? "" : text(user.get("userName")),
                    "imgURL", user == null ? "" : text(user.get("imgURL")),
                    "content", answer.get("content"),
                    "createTime", answer.get("createTime"),
                    "agreeNumber", answer.get("agreeNumber"),
                    "commentNum", answer.get("commentNum")));
        }
        return StubServer.list(page);
    }

    /** The answer with its question's title, its author and the asking user's vote, favourite and report. */
    private static Object answerDetail(Req r) {
        Map<String, Object> answer = r.store.table("answer").find(r.param("itemID"));
        if (answer == null) {
            return StubServer.error(ArticleApi.DATA_NOT_EXIST);
        }
        Map<String, Object> ask = r.store.table("ask").find(answer.get("askID"));
        Map<String, Object> user = r.store.table("user", "userID").find(answer.get("userID"));
        Object id = answer.get("itemID");
        String userID = r.userID();
        Map<String, Object> agree = mine(r.store, "agree", "praiseType", ANSWER, id, userID);
        return StubServer.ok("objData", Store.row(
                "askID", answer.get("askID"),
                "title", ask == null ? "" : ask.get("title"),
                "content", answer.get("content"),
                "userID", answer.get("userID"),
                "userName", user == null ? "" : text(user.get("userName")),
                "imgURL", user == null ? "" : text(user.get("imgURL")),
                "createTime", answer.get("createTime"),
                "commentNum", answer.get("commentNum"),
                "agreeState", agree == null ? 0 : ArticleApi.num(agree, "state"),
                "favoriteState", mine(r.store, "favorite", "collectType", ANSWER, id, userID) == null ? 0 : 1,
                "reportState", mine(r.store, "report", "contentType", ANSWER, id, userID) == null ? 0 : 1));
    }

    /** A logged-in user answers a question (itemID) with content of 1 to 1000 characters. */
    private static Object createAnswer(Req r) {
        if (r.user() == null) {
            return StubServer.error(ArticleApi.USER_NOT_EXIST);
        }
        Map<String, Object> ask = r.store.table("ask").find(r.param("itemID"));
        if (ask == null) {
            return StubServer.error(ArticleApi.DATA_NOT_EXIST);
        }
        String content = r.param("content").trim();
        if (content.isEmpty()) {
            return StubServer.error(ArticleApi.PARAMETER_MISSING);
        }
        if (content.length() > MAX_ANSWER) {
            return StubServer.error(StubServer.ERROR);
        }
        Map<String, Object> answer = r.store.table("answer").insert(Store.row(
                "askID", ask.get("itemID"),
                "userID", r.user().get("userID"),
                "content", content,
                "createTime", Store.now(),
                "agreeNumber", 0,
                "disagreeNumber", 0,
                "commentNum", 0));
        ask.put("answerNum", r.store.table("answer").where("askID", ask.get("itemID")).size());
        return StubServer.ok("itemID", answer.get("itemID"));
    }

    /** The user's row of a follow/agree/favourite/report table about one target of one kind, or null. */
    private static Map<String, Object> mine(Store store, String table, String kindKey, int kind, Object targetID,
                                            String userID) {
        for (Map<String, Object> row : store.table(table).rows) {
            if (!userID.isEmpty() && text(row.get("userID")).equals(userID) && ArticleApi.num(row, kindKey) == kind
                    && text(row.get("targetID")).equals(text(targetID))) {
                return row;
            }
        }
        return null;
    }

    private static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static int number(Object o) {
        return Integer.parseInt(String.valueOf(o));
    }
}
