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

import static stubserver.ArticleApi.ANSWER;
import static stubserver.ArticleApi.QUESTION;
import static stubserver.StubServer.DATA_NOT_EXIST;
import static stubserver.StubServer.PARAMETER_MISSING;
import static stubserver.StubServer.USER_NOT_EXIST;
import static stubserver.Store.num;
import static stubserver.Store.str;

class QuestionApi {

    /** The longest answer the app lets through (AddAnswerActivity). */
    static final int MAX_ANSWER = 1000;

    static void register(StubServer s) {
        s.on("api/article/AskDetail", QuestionApi::askDetail);
        s.on("api/article/AnswerList", QuestionApi::answerList);
        s.on("api/article/AnswerDetail", QuestionApi::answerDetail);
        s.on("api/article/CreateAnswer", QuestionApi::createAnswer);
    }

    /** The question with its plates, answer and follower counts and whether the asking user follows it. */
    private static Object askDetail(Req r) {
        Map<String, Object> ask = r.store.table("ask").find(r.param("itemID"));
        if (ask == null) {
            return StubServer.error(DATA_NOT_EXIST);
        }
        return StubServer.ok("objData", Store.row(
                "title", ask.get("title"),
                "content", ask.get("content"),
                "partLabelName", str(ask.get("moduleName")),
                "moduleID", str(ask.get("moduleID")),
                "commentNum", num(ask, "answerNum"),
                "attentionNum", num(ask, "attentionNum"),
                "attentionState", ArticleApi.find(r.store.table("attention"), r.userID(), "attentionType", QUESTION,
                        ask.get("itemID")) == null ? 0 : 1));
    }

    /** One page (pageIndex, pageSize) of a question's answers made up to beginTime, newest first. */
    private static Object answerList(Req r) {
        List<Map<String, Object>> rows = StubServer.before(r.store.table("answer").where("askID", r.param("itemID")), r);
        rows.sort(Comparator.comparingInt((Map<String, Object> a) -> num(a, "itemID")).reversed());
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> answer : StubServer.page(rows, r)) {
            Map<String, Object> user = r.store.table("user", "userID").find(answer.get("userID"));
            page.add(Store.row(
                    "itemID", answer.get("itemID"),
                    "userName", user == null ? "" : str(user.get("userName")),
                    "imgURL", user == null ? "" : str(user.get("imgURL")),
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
            return StubServer.error(DATA_NOT_EXIST);
        }
        Map<String, Object> ask = r.store.table("ask").find(answer.get("askID"));
        Map<String, Object> user = r.store.table("user", "userID").find(answer.get("userID"));
        Object id = answer.get("itemID");
        String userID = r.userID();
        Map<String, Object> agree = ArticleApi.find(r.store.table("agree"), userID, "praiseType", ANSWER, id);
        return StubServer.ok("objData", Store.row(
                "askID", answer.get("askID"),
                "title", ask == null ? "" : ask.get("title"),
                "content", answer.get("content"),
                "userID", answer.get("userID"),
                "userName", user == null ? "" : str(user.get("userName")),
                "imgURL", user == null ? "" : str(user.get("imgURL")),
                "createTime", answer.get("createTime"),
                "commentNum", answer.get("commentNum"),
                "agreeState", agree == null ? 0 : num(agree, "state"),
                "favoriteState", ArticleApi.find(r.store.table("favorite"), userID, "collectType", ANSWER, id) == null ? 0 : 1,
                "reportState", ArticleApi.find(r.store.table("report"), userID, "contentType", ANSWER, id) == null ? 0 : 1));
    }

    /** A logged-in user answers a question (itemID) with content of 1 to 1000 characters. */
    private static Object createAnswer(Req r) {
        if (r.user() == null) {
            return StubServer.error(USER_NOT_EXIST);
        }
        Map<String, Object> ask = r.store.table("ask").find(r.param("itemID"));
        if (ask == null) {
            return StubServer.error(DATA_NOT_EXIST);
        }
        String content = r.param("content").trim();
        if (content.isEmpty() || content.length() > MAX_ANSWER) {
            return StubServer.error(PARAMETER_MISSING);
        }
        r.store.table("answer").insert(Store.row(
                "askID", ask.get("itemID"),
                "userID", r.user().get("userID"),
                "content", content,
                "createTime", Store.now(),
                "agreeNumber", 0,
                "disagreeNumber", 0,
                "commentNum", 0));
        ask.put("answerNum", r.store.table("answer").where("askID", ask.get("itemID")).size());
        return StubServer.ok();
    }
}
