/*
 * Stand-in of the app's HTTP server (its API is the endpoints of com.veldatia.bamahui.http.HttpAddress), for tests
 * and the start under Robolectric. Plain Java over com.sun.net.httpserver, state in memory (Store), answers in the
 * envelope that the app reads (statusCode, List, LastValue, ...), computed from that state and the request.
 * The API classes beside it register their endpoints in the constructor below.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** An endpoint: computes the answer (a map or bean, sent as JSON) from the request and the store. */
    public interface Api {
        Object call(Req r) throws Exception;
    }

    // status codes of the app (constant/MSGCode) that several API classes answer
    public static final int OK = 1;
    static final int USER_NOT_EXIST = -1106;
    static final int ALREADY_EXISTS = -1602;
    static final int PARAMETER_MISSING = -10033;
    static final int DATA_NOT_EXIST = -10134;

    /** Path of a course's classroom page: classroom/<productID>. */
    static final String CLASSROOM = "classroom/";

    private static StubServer instance;

    public final Store store = new Store();
    public final String base;
    private final Map<String, Api> routes = new HashMap<>();
    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Starts the server once per JVM on the loopback port of the app's server address (the app's
     * res/values/config.xml), e.g. "http://127.0.0.1:18480/", and returns it; later calls return the same server.
     */
    public static synchronized StubServer start(String address) throws IOException {
        if (instance == null) {
            instance = new StubServer(URI.create(address).getPort());
        }
        return instance;
    }

    private StubServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port + "/";
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        Files.register(this);
        HomeApi.register(this);
        AccountApi.register(this);
        ArticleApi.register(this);
        QuestionApi.register(this);
        PeopleApi.register(this);
        PersonalApi.register(this);
        SearchApi.register(this);
        MallApi.register(this);
        OrderApi.register(this);
        http.start();
    }

    /** Registers an endpoint under its path without the leading "/", e.g. "api/user/Login". */
    public void on(String path, Api api) {
        routes.put(path, api);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Req r = new Req(ex, store);
            if (path.startsWith(Files.PREFIX)) {
                body = Files.serve(path);
                type = "image/png";
            } else if (path.startsWith(CLASSROOM)) {
                body = classroom(path.substring(CLASSROOM.length()), r.param("name"));
                type = "text/html; charset=utf-8";
                status = body.length == 0 ? 404 : 200;
            } else {
                Api api = routes.get(path);
                if (api == null) {
                    status = 404;
                    body = "{}".getBytes(StandardCharsets.UTF_8);
                } else {
                    Object answer;
                    synchronized (store) {
                        answer = api.call(r);
                    }
                    String json = gson.toJson(answer);
                    log(ex.getRequestMethod() + " " + path + " " + r.params + " -> " + json);
                    body = json.getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** The page of a course's classroom (the url of a type-3 product): the course and who attends; empty if none. */
    private byte[] classroom(String productID, String attendee) {
        Map<String, Object> course;
        synchronized (store) {
            course = store.table("product").find(productID);
        }
        if (course == null || Store.num(course, "type") != 3) return new byte[0];
        String page = "<html><body><h1>" + html(course.get("name")) + "</h1><p>" + html(attendee) + "</p></body></html>";
        return page.getBytes(StandardCharsets.UTF_8);
    }

    private static String html(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static void log(String line) {
        if (Boolean.getBoolean("stubserver.quiet")) return;
        System.out.println("[stub-server] " + (line.length() > 600 ? line.substring(0, 600) + "..." : line));
    }

    // ---- the envelope the app reads ----

    public static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("statusCode", OK);
        return m;
    }

    /** An OK answer with more keys: ok("key1", value1, "key2", value2, ...). */
    public static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> m = ok();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    public static Map<String, Object> error(int code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("statusCode", code);
        return m;
    }

    /** {"statusCode":1,"List":[...]} */
    public static Map<String, Object> list(List<?> rows) {
        return ok("List", rows);
    }

    /**
     * One page of rows by pageIndex (from 1) and pageSize (10 when absent), as the page-by-page lists ask.
     */
    public static <T> List<T> page(List<T> rows, Req r) {
        int size = r.integer("pageSize", 10);
        int index = Math.max(1, r.integer("pageIndex", 1));
        int from = Math.min(rows.size(), (index - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The rows made at or before the list's beginTime (all when it is empty), so that pages stay put. */
    static List<Map<String, Object>> before(List<Map<String, Object>> rows, Req r) {
        String beginTime = r.param("beginTime");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (beginTime.isEmpty() || Store.str(row.get("createTime")).compareTo(beginTime) <= 0) out.add(row);
        }
        return out;
    }

    /** The order of the lists: the latest made (by createTime, then by id) first. */
    static Comparator<Map<String, Object>> newestFirst() {
        return Comparator.comparing((Map<String, Object> row) -> Store.str(row.get("createTime")))
                .thenComparingInt(row -> Store.num(row, "itemID")).reversed();
    }

    /**
     * One page of rows after the row whose key equals the request's LastValue (from the start when LastValue is
     * empty), as the lists that page by LastValue ask; the answer's LastValue is the key of the page's last row.
     */
    public static Map<String, Object> lastValuePage(List<Map<String, Object>> rows, Req r, String key) {
        String last = r.param("LastValue");
        int from = 0;
        if (!last.isEmpty()) {
            for (int i = 0; i < rows.size(); i++) {
                if (String.valueOf(rows.get(i).get(key)).equals(last)) {
                    from = i + 1;
                    break;
                }
            }
        }
        int size = r.integer("pageSize", 10);
        List<Map<String, Object>> page = new ArrayList<>(rows.subList(Math.min(from, rows.size()),
                Math.min(rows.size(), from + size)));
        String lastValue = page.isEmpty() ? "" : String.valueOf(page.get(page.size() - 1).get(key));
        return ok("LastValue", lastValue, "List", page);
    }
}
