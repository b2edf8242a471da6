/*
 * Part of the stand-in server (stubs/server): the endpoints of search (area 9). SearchAll looks through the server's
 * own content (questions, articles, products, users: seeded and created); SearchWord recommends the words searched
 * most, then the names of the most visited content.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.inList;
import static stubserver.Store.num;
import static stubserver.Store.str;

class SearchApi {

    /** HistorySearchDao.SearchType codes: a search of everything (ALL) goes through the kinds in this order. */
    static final int ALL = 0, QUESTION = 1, ARTICLE = 2, GOODS = 3, USER = 4;

    /** Words SearchWord answers at most. */
    static final int WORDS = 8;

    private static final Pattern YEARS = Pattern.compile("(\\d+)(?:-(\\d+))?岁(以上)?");

    static void register(StubServer s) {
        s.on("api/search/SearchWord", r -> {
            int type = r.integer("type", ALL);
            Set<String> words = new LinkedHashSet<>();
            List<Map<String, Object>> searched = r.store.table("searchWord").where("type", type);
            searched.sort(Comparator.comparing((Map<String, Object> w) -> num(w, "count")).reversed());
            for (Map<String, Object> w : searched) words.add(str(w.get("keyword")));
            for (int kind : type == ALL ? new int[]{QUESTION, ARTICLE, GOODS, USER} : new int[]{type}) {
                for (Map<String, Object> row : mostVisited(r.store, kind)) words.add(name(kind, row));
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (String word : words) {
                if (word.isEmpty()) continue;
                if (items.size() == WORDS) break;
                items.add(Store.row("keyword", word));
            }
            return StubServer.list(items);
        });

        // One page of results by the cursor (lastType: the kind, pageIndex: its page). A search of one kind answers
        // that kind's page; a search of everything answers pages kind after kind until one has more left, and
        // hands back where the next page starts (lastType beyond USER when every kind is through).
        s.on("api/search/SearchAll", r -> {
            int type = r.integer("type", ALL);
            int kind = type == ALL ? r.integer("lastType", QUESTION) : type;
            int page = Math.max(1, r.integer("pageIndex", 1));
            int size = r.integer("pageSize", 10);
            // The app sends the keyword Base64-encoded (SearchKey.getKeyword).
            String keyword = new String(java.util.Base64.getDecoder().decode(r.param("keyword").trim()),
                    java.nio.charset.StandardCharsets.UTF_8);
            if (page == 1 && kind == (type == ALL ? QUESTION : type) && !keyword.isEmpty()) count(r.store, type, keyword);
            Map<Integer, List<Map<String, Object>>> found = new LinkedHashMap<>();
            for (int k = QUESTION; k <= USER; k++) found.put(k, new ArrayList<>());
            int nextKind = kind, nextPage = page + 1;
            while (kind >= QUESTION && kind <= USER) {
                List<Map<String, Object>> rows = search(r, kind, keyword);
                int from = Math.min(rows.size(), (page - 1) * size);
                for (Map<String, Object> row : rows.subList(from, Math.min(rows.size(), from + size))) {
                    found.get(kind).add(item(kind, row));
                }
                if (type != ALL || page * size < rows.size()) {
                    nextKind = kind;
                    nextPage = page + 1;
                    break;
                }
                kind++;
                page = 1;
                nextKind = kind;
                nextPage = 1;
            }
            return StubServer.ok("AskList", found.get(QUESTION), "ArticleList", found.get(ARTICLE),
                    "ProductList", found.get(GOODS), "UserList", found.get(USER),
                    "lastType", nextKind, "nextPageIndex", nextPage);
        });
    }

    /** The rows of one kind that the request's keyword and filters find, newest first. */
    private static List<Map<String, Object>> search(Req r, int kind, String keyword) {
        String moduleID = r.param("moduleID");
        String categoryID = r.param("categoryID");
        List<String> ages = ids(r.param("ageListID"));
        boolean anyModule = moduleID.isEmpty() || moduleID.equals("0");
        boolean anyCategory = categoryID.isEmpty() || categoryID.equals("0");
        List<Map<String, Object>> rows;
        switch (kind) {
            case QUESTION:
            case ARTICLE:
                rows = StubServer.before(r.store.table(kind == QUESTION ? "ask" : "article").where(row ->
                        (contains(row.get("title"), keyword) || contains(row.get("content"), keyword))
                                && (anyModule || inList(row.get("moduleID"), moduleID))
                                && anyCategory
                                && (ages.isEmpty() || ids(str(row.get("ageListID"))).stream().anyMatch(ages::contains))), r);
                rows.sort(StubServer.newestFirst());
                return rows;
            case GOODS:
                return r.store.table("product").where(row ->
                        (contains(row.get("name"), keyword) || contains(row.get("intro"), keyword))
                                && (anyModule || str(row.get("moduleID")).equals(moduleID))
                                && (anyCategory || str(row.get("categoryID")).equals(categoryID))
                                && (ages.isEmpty() || inAges(r.store, ages, str(row.get("ageList")))));
            case USER:
                // Users belong to no plate, category or age section: such a filter leaves them out. Choosing whom to
                // name with @ leaves out the user choosing and those already named (existID).
                List<String> left = ids(r.param("existID"));
                left.add(r.param("userID"));
                rows = r.store.table("user", "userID").where(row -> contains(row.get("userName"), keyword)
                        && anyModule && anyCategory && ages.isEmpty()
                        && !left.contains(str(row.get("userID"))));
                rows.sort(StubServer.newestFirst());
                return rows;
            default:
                return new ArrayList<>();
        }
    }

    /** A found row as SearchResult's lists read it. */
    private static Map<String, Object> item(int kind, Map<String, Object> row) {
        switch (kind) {
            case QUESTION:
                return Store.row("itemID", row.get("itemID"), "type", QUESTION, "title", str(row.get("title")),
                        "commentNum", String.valueOf(num(row, "answerNum")),
                        "attentionNum", String.valueOf(num(row, "attentionNum")),
                        "createTime", str(row.get("createTime")));
            case ARTICLE:
                return Store.row("itemID", row.get("itemID"), "type", ARTICLE, "title", str(row.get("title")),
                        "createTime", str(row.get("createTime")));
            case GOODS:
                return Store.row("itemID", row.get("itemID"), "type", GOODS, "name", str(row.get("name")),
                        "imgURL", str(row.get("imgURL")), "createTime", str(row.get("createTime")));
            default:
                return Store.row("userID", row.get("userID"), "type", USER, "userName", str(row.get("userName")),
                        "imgURL", str(row.get("imgURL")), "createTime", str(row.get("createTime")));
        }
    }

    /** A new search of a word: counted for the recommended words of its type. */
    private static void count(Store store, int type, String keyword) {
        Store.Table words = store.table("searchWord");
        for (Map<String, Object> w : words.where("type", type)) {
            if (keyword.equals(w.get("keyword"))) {
                w.put("count", num(w, "count") + 1);
                return;
            }
        }
        words.insert(Store.row("keyword", keyword, "type", type, "count", 1));
    }

    /** The content of a kind by its visits (users: the experts, then the hot parents). */
    private static List<Map<String, Object>> mostVisited(Store store, int kind) {
        if (kind == USER) {
            List<Map<String, Object>> rows = store.table("user", "userID").where(row -> num(row, "type") > 1);
            rows.sort(Comparator.comparing((Map<String, Object> row) -> num(row, "type")).reversed());
            return rows;
        }
        String table = kind == QUESTION ? "ask" : kind == ARTICLE ? "article" : "product";
        List<Map<String, Object>> rows = new ArrayList<>(store.table(table).rows);
        rows.sort(Comparator.comparing((Map<String, Object> row) -> num(row, "visitNum")).reversed());
        return rows;
    }

    private static String name(int kind, Map<String, Object> row) {
        return str(row.get(kind == GOODS ? "name" : kind == USER ? "userName" : "title"));
    }

    /**
     * Whether one of the product's ages in years ("0,1") falls in one of the chosen age sections, read from the
     * section's name ("1-3岁", "3岁", "6岁以上"; a section without years, such as pregnancy, holds none).
     */
    private static boolean inAges(Store store, List<String> sectionIDs, String years) {
        for (String id : sectionIDs) {
            Map<String, Object> section = store.table("age").find(id);
            Matcher m = YEARS.matcher(section == null ? "" : str(section.get("name")));
            if (!m.find()) continue;
            int from = Integer.parseInt(m.group(1));
            int to = m.group(3) != null ? Integer.MAX_VALUE : m.group(2) != null ? Integer.parseInt(m.group(2)) : from;
            for (String year : ids(years)) {
                int y = Integer.parseInt(year);
                if (y >= from && y <= to) return true;
            }
        }
        return false;
    }

    private static boolean contains(Object text, String keyword) {
        return keyword.isEmpty() || str(text).contains(keyword);
    }

    /** "2,3" as ["2", "3"]; "" as an empty list. */
    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) out.add(id.trim());
        }
        return out;
    }
}
