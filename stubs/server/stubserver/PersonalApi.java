/*
 * Part of the stand-in server (stubs/server): the endpoints of personal details, children, settings and feedback (area 8).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import static stubserver.StubServer.DATA_NOT_EXIST;
import static stubserver.StubServer.PARAMETER_MISSING;
import static stubserver.StubServer.USER_NOT_EXIST;
import static stubserver.Store.str;

class PersonalApi {

    /** MSGCode.AddDataFailed: a child beyond the most a user may have. */
    static final int ADD_DATA_FAILED = -10132;

    /** NSChildrenView.OperateType codes of a child sent to UpdateChildInfo. */
    static final int ADD = 1, MODIFY = 2, DELETE = 3;

    /** A user has at most three children (the children screen adds no more). */
    static final int MAX_CHILDREN = 3;

    static void register(StubServer s) {
        // Feedback: the suggestion and how to answer it (a mobile number or an email, sent as "contract").
        s.on("api/common/AddSuggestions", r -> {
            String content = r.param("content").trim();
            String contract = r.param("contract").trim();
            if (content.isEmpty() || contract.isEmpty()) return StubServer.error(PARAMETER_MISSING);
            r.store.table("suggestion").insert(Store.row("userID", r.userID(), "contract", contract,
                    "content", content, "createTime", Store.now()));
            return StubServer.ok();
        });

        s.on("api/user/GetChildInfo", r -> {
            if (r.user() == null) return StubServer.error(USER_NOT_EXIST);
            return StubServer.list(children(r.store, r.userID()));
        });

        // "List": the children as the screen holds them, each with its operType (add, modify or delete). Every
        // entry is checked before any is applied, so a refused list changes nothing.
        s.on("api/user/UpdateChildInfo", r -> {
            if (r.user() == null) return StubServer.error(USER_NOT_EXIST);
            JsonArray list;
            try {
                list = JsonParser.parseString(r.param("List")).getAsJsonArray();
            } catch (RuntimeException e) {
                return StubServer.error(PARAMETER_MISSING);
            }
            Store.Table table = r.store.table("child");
            int count = children(r.store, r.userID()).size();
            for (JsonElement e : list) {
                JsonObject entry = e.getAsJsonObject();
                int operType = integer(entry, "operType");
                if (operType == ADD) {
                    count++;
                } else if (operType == MODIFY || operType == DELETE) {
                    Map<String, Object> child = table.find(integer(entry, "itemID"));
                    if (child == null || !str(child.get("userid")).equals(r.userID())) {
                        return StubServer.error(DATA_NOT_EXIST);
                    }
                    if (operType == DELETE) count--;
                } else {
                    return StubServer.error(PARAMETER_MISSING);
                }
                int sex = integer(entry, "sex");
                if (operType != DELETE && (sex < 1 || sex > 2 || integer(entry, "age") < -1)) {
                    return StubServer.error(PARAMETER_MISSING);
                }
            }
            if (count > MAX_CHILDREN) return StubServer.error(ADD_DATA_FAILED);
            for (JsonElement e : list) {
                JsonObject entry = e.getAsJsonObject();
                int operType = integer(entry, "operType");
                if (operType == DELETE) {
                    table.remove(integer(entry, "itemID"));
                    continue;
                }
                Map<String, Object> child = operType == ADD
                        ? table.insert(Store.row("userid", r.user().get("userID")))
                        : table.find(integer(entry, "itemID"));
                int age = integer(entry, "age");
                child.put("sex", integer(entry, "sex"));
                child.put("age", age);
                child.put("ageName", ageName(age));
                child.put("school", entry.has("school") && !entry.get("school").isJsonNull()
                        ? entry.get("school").getAsString().trim() : "");
            }
            return StubServer.ok();
        });
    }

    /** The user's children, first added first. */
    private static List<Map<String, Object>> children(Store store, String userID) {
        return store.table("child").where("userid", userID);
    }

    /** The age as the app names it (AgeProperty.getTextViewAge): -1 is no child yet, 99 over eighteen. */
    private static String ageName(int age) {
        return age == -1 ? "暂时没孩子" : age == 99 ? "18岁以上" : age + "岁";
    }

    private static int integer(JsonObject entry, String key) {
        JsonElement v = entry.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }
}
