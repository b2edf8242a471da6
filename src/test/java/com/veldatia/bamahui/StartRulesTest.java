/*
 * Tests the shared pieces that the screens rest on: Volley GET and POST requests to the server
 * with the logged-in user, reply parsing and status checks, the input checks with their toasts,
 * the login kept by UserManager, how ServerAddressManager chooses an address from build flags,
 * Base64 of passwords, and the search history DAO. Requests go through a real Volley queue, and
 * their replies are collected in a list that waitUntil watches by size. The address test hands the
 * singleton manager a context whose Resources supply the flags and addresses. It restores the
 * app's context afterwards.
 */
package com.veldatia.bamahui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.bamahui.dao.HistorySearchDao;
import com.veldatia.bamahui.entity.SearchHistoryEntity;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.http.ServerAddressManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.UserInfoResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.verify.VerifyMobileResult;
import com.veldatia.bamahui.verify.VerifyNickNameResult;
import com.veldatia.bamahui.verify.VerifyPassWordResult;
import com.veldatia.tools.encrypt.Base64Utility;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules every screen rests on: requests and replies, checks, the login, the server address, the tools. */
public class StartRulesTest extends JobBase {

    @Test
    public void requestsReachTheServerWithTheLoginAndRepliesParse() {
        Map<String, Object> user = newUser("13900000003", "果果爸爸");
        Map<String, Object> note = server.store.table("message", "id").insert(Store.row("userID", user.get("userID"),
                "messageType", 2, "title", "t", "content", "c", "status", 0, "createTime", "2016-03-01 10:00:00"));
        loginAs(user);
        // A fresh queue. Every reply, success or failure, adds one entry to the shared list, so
        // each wait below counts the replies so far: 1, 2, then 3.
        RequestQueue queue = Volley.newRequestQueue(app());
        List<String> replies = new ArrayList<>();

        // GET: the query carries the params; the reply parses into its bean.
        queue.add(new NSVolleyGetRequest(HttpAddress.URL_GET_USER_INFO, params("userID", "1"), collect(replies)));
        waitUntil("the user info", () -> replies.size() == 1);
        UserInfoResult info = NSGsonUtility.resultToBean(replies.get(0), UserInfoResult.class);
        assertEquals("1", info.getUserInfo().getUserID());
        assertEquals("王医生", info.getUserInfo().getUserName());
        assertEquals(3, info.getUserInfo().getType());

        // A refusal is told by its status code.
        queue.add(new NSVolleyGetRequest(HttpAddress.URL_GET_USER_INFO, params("userID", "999"), collect(replies)));
        waitUntil("the refusal", () -> replies.size() == 2);
        // An unknown userID comes back with a non-success status code, and verifyResponseCode
        // rejects the reply.
        assertEquals(-1106, NSGsonUtility.getStatuCode(replies.get(1)));
        assertFalse(VerifyManager.verifyResponseCode(replies.get(1)));

        // POST: the form carries the params, the headers the logged-in user.
        queue.add(new NSVolleyPostRequest(HttpAddress.URL_SET_MESSAGE_STATE,
                params("operType", "1", "messageType", "2", "IDList", String.valueOf(note.get("id"))), collect(replies)));
        waitUntil("the message read", () -> replies.size() == 3);
        assertTrue(NSGsonUtility.getStatuCodeSuccess(replies.get(2)));
        // The stored message row now has status 1, which shows that the POST reached the server
        // and changed it.
        assertEquals(1, ((Number) note.get("status")).intValue());
    }

    @Test
    public void verifyManagerRefusesWithItsMessages() {
        assertFalse(VerifyManager.verifyMobile(""));
        // Each refusal shows the result's message as a toast, which lastToast reads back.
        assertEquals(VerifyMobileResult.EMPTY.getMessage(), lastToast());
        // Ten digits are too short. "14812345678" has eleven digits yet is still refused with
        // WRONGCHARACTER.
        assertFalse(VerifyManager.verifyMobile("1381234567"));
        assertEquals(VerifyMobileResult.TOSHORT.getMessage(), lastToast());
        assertFalse(VerifyManager.verifyMobile("14812345678"));
        assertEquals(VerifyMobileResult.WRONGCHARACTER.getMessage(), lastToast());
        assertTrue(VerifyManager.verifyMobile("13812345678"));

        // Five characters are too short, and six characters that include '!' are refused; six
        // letters and digits pass.
        assertFalse(VerifyManager.verifyPassWord("abc12"));
        assertEquals(VerifyPassWordResult.TOSHORT.getMessage(), lastToast());
        assertFalse(VerifyManager.verifyPassWord("abc12!"));
        assertEquals(VerifyPassWordResult.WRONGCHARACTER.getMessage(), lastToast());
        assertTrue(VerifyManager.verifyPassWord("abc123"));

        // A nickname counts two bytes for each Chinese character: 4 to 30 bytes.
        assertTrue(VerifyManager.verifyNickName("小明"));
        assertFalse(VerifyManager.verifyNickName("abc"));
        assertEquals(VerifyNickNameResult.TOSHORT.getMessage(), lastToast());
        assertFalse(VerifyManager.verifyNickName("一二三四五六七八九十一二三四五六"));
        assertEquals(VerifyNickNameResult.TOLONG.getMessage(), lastToast());

        // A reply's code: a caller's own message first, then the app's known codes.
        assertTrue(VerifyManager.verifyResponseCode("{\"statusCode\":1}"));
        assertFalse(VerifyManager.verifyResponseCode("{\"statusCode\":-1112}"));
        assertEquals("验证码不正确", lastToast());
        // A VerifyContent given for the code replaces the app's own message for it.
        assertFalse(VerifyManager.verifyResponseCode("{\"statusCode\":-1112}", new VerifyManager.VerifyContent(-1112, "请重新获取验证码")));
        assertEquals("请重新获取验证码", lastToast());
        // A reply that is not JSON is rejected without throwing.
        assertFalse(VerifyManager.verifyResponseCode("not json"));
    }

    @Test
    public void userManagerKeepsAndClearsTheLogin() {
        // UserManager is a singleton, and the test expects it to start logged out.
        UserManager users = UserManager.getInstance();
        assertFalse(users.isLogin());
        users.setUserInfo("{\"statusCode\":1,\"userInfo\":{\"userID\":\"7\",\"userName\":\"七七\"}}");
        assertTrue(users.isLogin());
        assertEquals("7", users.getUserID());
        assertEquals("七七", users.getUserInfo().getUserName());

        // Fresh info replaces the kept one; a user ID set alone keeps the info.
        users.setUserInfo("{\"statusCode\":1,\"userInfo\":{\"userID\":\"7\",\"userName\":\"七七妈妈\"}}");
        assertEquals("七七妈妈", users.getUserInfo().getUserName());
        users.setUserID("8");
        assertEquals("8", users.getUserID());
        assertEquals("七七妈妈", users.getUserInfo().getUserName());

        users.logout();
        assertFalse(users.isLogin());
        // After logout the user ID is the empty string, not null.
        assertEquals("", users.getUserID());
    }

    @Test
    public void serverAddressFollowsReleaseThenTestingThenDeveloper() {
        // HttpAddress points at the stand-in server on the loopback.
        assertEquals(app().getString(R.string.release_address) + "api/user/GetUserInfo", HttpAddress.URL_GET_USER_INFO);
        assertTrue(HttpAddress.URL_GET_USER_INFO.startsWith("http://127.0.0.1:"));

        ServerAddressManager manager = ServerAddressManager.getInstance();
        // The manager is a singleton, so finally puts the app's own context back for the tests
        // that follow.
        try {
            // The release flag wins over the others: release address, and no address dialog.
            manager.initContext(build(true, true, true));
            assertEquals("release", manager.getServerAddress());
            assertFalse(manager.displayAddressDialog());

            // Testing without release takes the first test server and offers the dialog.
            // setTestServerAddress(1) then picks the second.
            manager.initContext(build(false, true, true));
            assertEquals("test0", manager.getServerAddress());
            assertTrue(manager.displayAddressDialog());
            manager.setTestServerAddress(1);
            assertEquals("test1", manager.getServerAddress());

            manager.initContext(build(false, false, true));
            assertEquals("developer", manager.getServerAddress());

            // With no flag set, the release address is used.
            manager.initContext(build(false, false, false));
            assertEquals("release", manager.getServerAddress());
        } finally {
            manager.initContext(app());
        }
    }

    @Test
    public void passwordsAndSearchHistoryAreKeptAsTheServerAndDatabaseWantThem() {
        // Passwords go to the server in Base64 of their UTF-8 bytes.
        assertEquals("YWJjMTIz", Base64Utility.encode("abc123"));
        // Two Chinese characters are 6 bytes in UTF-8, which Base64 turns into 8 characters.
        assertEquals("5aW257KJ", Base64Utility.encode("奶粉"));

        // Search words are kept in the app's database (OrmDBHelper), newest first, one row for each word.
        HistorySearchDao dao = new HistorySearchDao(app(), null);
        int goods = HistorySearchDao.SearchType.Goods.getCode();
        dao.add("奶粉", goods);
        dao.add("辅食", goods);
        // Adding 奶粉 again moves it to the front and keeps one row.
        dao.add("奶粉", goods);
        assertEquals("[奶粉, 辅食]", names(dao.queryByType(goods)));
        dao.add("辅食", HistorySearchDao.SearchType.Question.getCode());
        // Adding 辅食 under Question moves its single row out of Goods.
        assertEquals("[奶粉]", names(dao.queryByType(goods)));
        assertEquals("[辅食, 奶粉]", names(new HistorySearchDao(app(), null).queryForAll()));
        dao.deleteAll();
        assertEquals("[]", names(dao.queryForAll()));
    }

    // ---- helpers ----

    private static ConcurrentHashMap<String, String> params(String... keyValues) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        // The i + 1 bound drops an unpaired trailing key. For example, three arguments give one
        // pair.
        for (int i = 0; i + 1 < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        return params;
    }

    private static NSVolleyResponseContent collect(List<String> replies) {
        return new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                replies.add(result);
            }

            @Override
            public void responseFail() {
                // A failure adds null, so the list still grows and the waits end.
                replies.add(null);
            }
        };
    }

    private static String names(List<SearchHistoryEntity> rows) {
        List<String> names = new ArrayList<>();
        for (SearchHistoryEntity row : rows) names.add(row.getName());
        // List.toString gives "[a, b]", which the assertions compare as a string.
        return names.toString();
    }

    /** The app's context with other build flags, and addresses told apart by name. */
    private static Context build(boolean release, boolean testing, boolean developer) {
        Resources base = app().getResources();
        @SuppressWarnings("deprecation")
        Resources flags = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public boolean getBoolean(int id) {
                if (id == R.bool.release) return release;
                if (id == R.bool.test_version) return testing;
                if (id == R.bool.developer_version) return developer;
                // Any other boolean id is read from the real resources.
                return super.getBoolean(id);
            }

            @Override
            public String getString(int id) {
                if (id == R.string.release_address) return "release";
                if (id == R.string.developer_address) return "developer";
                return super.getString(id);
            }

            @Override
            public String[] getStringArray(int id) {
                // Two test servers, told apart by name, so setTestServerAddress(1) can be checked.
                return id == R.array.test_server ? new String[]{"test0", "test1"} : super.getStringArray(id);
            }
        };
        // Every call except getResources goes to the app's context.
        return new ContextWrapper(app()) {
            @Override
            public Resources getResources() {
                return flags;
            }
        };
    }
}
