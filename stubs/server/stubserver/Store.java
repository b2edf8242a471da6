/*
 * Part of the stand-in server (stubs/server): its state in memory. Tables of rows (JSON-like maps), each first
 * filled from the seed file seed/<table>.json beside this package when one exists (what no job of the app
 * creates), then changed only by requests. Also the auth codes that a real server would send by SMS.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public class Store {

    public static class Table {
        public final List<Map<String, Object>> rows = new ArrayList<>();
        public final String idKey;
        private int nextId = 1;

        Table(String idKey) {
            this.idKey = idKey;
        }

        /** Adds the row under the next free id (kept when the row brings its own) and returns it. */
        public Map<String, Object> insert(Map<String, Object> row) {
            Object id = row.get(idKey);
            if (id == null) {
                row.put(idKey, nextId);
            }
            nextId = Math.max(nextId, Integer.parseInt(String.valueOf(row.get(idKey))) + 1);
            rows.add(row);
            return row;
        }

        /** The row whose id equals id (compared as text), or null. */
        public Map<String, Object> find(Object id) {
            if (id == null) return null;
            for (Map<String, Object> row : rows) {
                if (String.valueOf(row.get(idKey)).equals(String.valueOf(id))) return row;
            }
            return null;
        }

        public List<Map<String, Object>> where(Predicate<Map<String, Object>> test) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : rows) {
                if (test.test(row)) out.add(row);
            }
            return out;
        }

        /** Rows whose key equals value, compared as text. */
        public List<Map<String, Object>> where(String key, Object value) {
            return where(row -> String.valueOf(row.get(key)).equals(String.valueOf(value)));
        }

        public boolean remove(Object id) {
            return rows.remove(find(id));
        }
    }

    private final Map<String, Table> tables = new HashMap<>();
    private final Map<String, String> authCodes = new HashMap<>();
    private final Random random = new Random();

    /** Back to the seed: every table and code made so far is dropped (each test begins from the same state). */
    public synchronized void clear() {
        tables.clear();
        authCodes.clear();
    }

    /** The table by name, its rows' ids under "itemID"; made (and seeded) on first use. */
    public Table table(String name) {
        return table(name, "itemID");
    }

    /** The table by name with the key its rows' ids stand under; made (and seeded) on first use. */
    public synchronized Table table(String name, String idKey) {
        Table t = tables.get(name);
        if (t == null) {
            t = new Table(idKey);
            tables.put(name, t);
            InputStream in = Store.class.getResourceAsStream("/seed/" + name + ".json");
            if (in != null) {
                JsonArray array = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
                for (JsonElement e : array) {
                    t.insert(toMap(e.getAsJsonObject()));
                }
            }
        }
        return t;
    }

    /** A new row: row("key1", value1, "key2", value2, ...). */
    public static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** Makes and keeps a new 6-digit code for the mobile, printed where a real server would send an SMS. */
    public String newAuthCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        authCodes.put(mobile, code);
        System.out.println("[stub-server] auth code for " + mobile + ": " + code);
        return code;
    }

    /** The last code made for the mobile (null if none): what its owner would read in the SMS. */
    public String authCode(String mobile) {
        return authCodes.get(mobile);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- values of rows as the API classes read them (ids are numbers in the seed, text in requests) ----

    static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    /** The value as a whole number, 0 when it is none. */
    static int num(Object v) {
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return Integer.parseInt(str(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int num(Map<String, Object> row, String key) {
        return num(row.get(key));
    }

    /** Whether two values are equal as text. */
    static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    /** Whether the list "a,b" holds the id. */
    static boolean inList(Object list, String id) {
        for (String item : str(list).split(",")) {
            if (!id.isEmpty() && item.trim().equals(id)) return true;
        }
        return false;
    }

    /** The first of "a,b", "" when empty. */
    static String first(Object list) {
        return str(list).split(",")[0].trim();
    }

    /** The text of HTML content without its tags, as a list row shows it. */
    static String text(Object html) {
        return str(html).replaceAll("<[^>]*>", "").trim();
    }

    private static Map<String, Object> toMap(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            m.put(e.getKey(), toValue(e.getValue()));
        }
        return m;
    }

    private static Object toValue(JsonElement e) {
        if (e.isJsonNull()) return null;
        if (e.isJsonObject()) return toMap(e.getAsJsonObject());
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) list.add(toValue(item));
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE ? (Object) (int) d : (Object) d;
        }
        return p.getAsString();
    }
}
