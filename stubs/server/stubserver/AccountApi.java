/*
 * Part of the stand-in server (stubs/server): the endpoints of account (area 4): log in, register, auth codes, passwords, mobile, authentication, invite codes, share.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.ALREADY_EXISTS;
import static stubserver.StubServer.DATA_NOT_EXIST;
import static stubserver.StubServer.PARAMETER_MISSING;
import static stubserver.StubServer.USER_NOT_EXIST;
import static stubserver.Store.num;
import static stubserver.Store.str;

class AccountApi {

    // status codes of the app (constant/HttpResponseCode, constant/MSGCode and the screens' own lists)
    static final int MOBILE_NOT_EXIST = -1101;
    static final int PASSWORD_INCORRECT = -1102;
    static final int MOBILE_ALREADY_EXIST = -1103;
    static final int INVALID_MOBILE = -1104;
    static final int USER_NAME_ALREADY_EXIST = -1108;
    static final int AUTH_CODE_WITHIN_VALIDITY = -1110;
    static final int AUTH_CODE_ERROR = -1112;
    static final int OWN_INVITE_CODE = -1116;
    static final int INVITE_CODE_USED = -1117;

    /** Seconds before another code may be sent to the same mobile. */
    static final int CODE_SECONDS = 60;

    /** ThirdPartLogin's answer for an account that it has just made (the app then asks for its details). */
    static final int NEW_THIRD_PARTY_USER = 2;

    static void register(StubServer s) {
        s.on("api/user/Login", AccountApi::login);
        s.on("api/user/ThirdPartLogin", AccountApi::thirdPartLogin);
        s.on("api/user/CheckMobileExist", r -> userByMobile(r.store, r.param("mobile")) == null
                ? StubServer.ok() : StubServer.error(MOBILE_ALREADY_EXIST));
        s.on("api/user/CreateAuthCode", AccountApi::createAuthCode);
        s.on("api/user/CheckAuthCode", AccountApi::checkAuthCode);
        s.on("api/user/Register", AccountApi::registerUser);
        s.on("api/user/ResetPassword", AccountApi::resetPassword);
        s.on("api/user/ModifyPassword", AccountApi::modifyPassword);
        s.on("api/user/UpdateUserInfo", r -> updateUserInfo(s, r));
        s.on("api/user/UseRecommendedCode", AccountApi::useRecommendedCode);
        s.on("api/hot/GetInterestList", AccountApi::getInterestList);
        s.on("api/hot/AddInterestList", AccountApi::addInterest);
        s.on("api/user/UpdateVipInfo", AccountApi::updateVipInfo);
        s.on("api/user/GetVipInfo", AccountApi::getVipInfo);
        s.on("api/common/Share", AccountApi::share);
    }

    // ---- log in ----

    private static Object login(Req r) {
        Map<String, Object> user = userByMobile(r.store, r.param("mobile"));
        if (user == null) {
            return StubServer.error(MOBILE_NOT_EXIST);
        }
        // the password is compared as the app sends it (Base64), with what Register/ResetPassword/ModifyPassword kept
        if (str(user.get("password")).isEmpty() || !user.get("password").equals(r.param("password"))) {
            return StubServer.error(PASSWORD_INCORRECT);
        }
        return StubServer.ok("userID", str(user.get("userID")));
    }

    /** The account of a platform's user (userOpenID of type ThirdPartyType), made on first sign-in. */
    private static Object thirdPartLogin(Req r) {
        String openID = r.param("userOpenID");
        int type = r.integer("type", 0);
        if (openID.isEmpty() || type < 1 || type > 3) {
            return StubServer.error(PARAMETER_MISSING);
        }
        for (Map<String, Object> user : users(r.store).where("thirdID", openID)) {
            if (num(user, "thirdType") == type) {
                return StubServer.ok("userID", str(user.get("userID")));
            }
        }
        Map<String, Object> user = newUser(r.store);
        user.put("userName", r.param("nickName"));
        user.put("imgURL", r.param("imgURL"));
        user.put("thirdAuth", true);
        user.put("thirdType", type);
        user.put("thirdID", openID);
        Map<String, Object> answer = StubServer.error(NEW_THIRD_PARTY_USER);
        answer.put("userID", str(user.get("userID")));
        return answer;
    }

    // ---- auth codes (the SMS a real server sends: Store.newAuthCode prints it) ----

    private static Object createAuthCode(Req r) {
        String mobile = r.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return StubServer.error(INVALID_MOBILE);
        }
        Map<String, Object> sent = sentCode(r.store, mobile);
        long now = System.currentTimeMillis();
        if (sent != null) {
            long remain = CODE_SECONDS - (now - ((Number) sent.get("sentAt")).longValue()) / 1000;
            if (remain > 0) {
                // the code sent before is still the one to type
                Map<String, Object> answer = StubServer.error(AUTH_CODE_WITHIN_VALIDITY);
                answer.put("remainSeconds", (int) remain);
                return answer;
            }
            r.store.table("authCode").remove(sent.get("itemID"));
        }
        r.store.newAuthCode(mobile);
        r.store.table("authCode").insert(Store.row("mobile", mobile, "sentAt", now, "verified", false));
        return StubServer.ok("remainSeconds", CODE_SECONDS);
    }

    /** A right code marks the mobile as proven; Register, ResetPassword and a mobile change then go through once. */
    private static Object checkAuthCode(Req r) {
        String mobile = r.param("mobile");
        Map<String, Object> sent = sentCode(r.store, mobile);
        String code = r.store.authCode(mobile);
        if (sent == null || code == null || !code.equals(r.param("authCode").trim())) {
            return StubServer.error(AUTH_CODE_ERROR);
        }
        sent.put("verified", true);
        return StubServer.ok();
    }

    /** Whether the mobile's last code was checked; the proof is used up. */
    private static boolean useProof(Store store, String mobile) {
        Map<String, Object> sent = sentCode(store, mobile);
        if (sent == null || !Boolean.TRUE.equals(sent.get("verified"))) {
            return false;
        }
        store.table("authCode").remove(sent.get("itemID"));
        return true;
    }

    private static Map<String, Object> sentCode(Store store, String mobile) {
        List<Map<String, Object>> rows = store.table("authCode").where("mobile", mobile);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    // ---- register and passwords ----

    private static Object registerUser(Req r) {
        String mobile = r.param("mobile");
        String password = r.param("password");
        if (userByMobile(r.store, mobile) != null) {
            return StubServer.error(MOBILE_ALREADY_EXIST);
        }
        if (password.isEmpty()) {
            return StubServer.error(PARAMETER_MISSING);
        }
        if (!useProof(r.store, mobile)) {
            return StubServer.error(AUTH_CODE_ERROR);
        }
        Map<String, Object> user = newUser(r.store);
        user.put("mobile", mobile);
        user.put("password", password);
        // the optional invite code of the first step counts when it is another user's code
        Map<String, Object> inviter = userByRecommendedCode(r.store, r.param("inviteCode").trim());
        if (inviter != null) {
            user.put("inviteCode", inviter.get("recommendedCode"));
        }
        return StubServer.ok("userID", str(user.get("userID")));
    }

    private static Object resetPassword(Req r) {
        String mobile = r.param("mobile");
        Map<String, Object> user = userByMobile(r.store, mobile);
        if (user == null) {
            return StubServer.error(MOBILE_NOT_EXIST);
        }
        if (r.param("newPwd").isEmpty()) {
            return StubServer.error(PARAMETER_MISSING);
        }
        if (!useProof(r.store, mobile)) {
            return StubServer.error(AUTH_CODE_ERROR);
        }
        user.put("password", r.param("newPwd"));
        return StubServer.ok();
    }

    /** Changes the password; an account that has none yet (made by a third-party login) sets its first one. */
    private static Object modifyPassword(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return StubServer.error(USER_NOT_EXIST);
        }
        if (r.param("newpwd").isEmpty()) {
            return StubServer.error(PARAMETER_MISSING);
        }
        if (!str(user.get("password")).isEmpty() && !user.get("password").equals(r.param("oldpwd"))) {
            return StubServer.error(PASSWORD_INCORRECT);
        }
        user.put("password", r.param("newpwd"));
        return StubServer.ok();
    }

    // ---- user info ----

    /**
     * Changes the fields that the request carries (userName, trueName, description, identity, province/city/area,
     * partLabel, interestLabel, inviteCode, mobile) after checking them all; answers the user's info as GetUserInfo does.
     */
    private static Object updateUserInfo(StubServer s, Req r) {
        Store store = r.store;
        Map<String, Object> user = r.user();
        if (user == null) {
            return StubServer.error(USER_NOT_EXIST);
        }
        if (r.params.containsKey("userName")) {
            String name = r.param("userName").trim();
            if (name.isEmpty()) {
                return StubServer.error(PARAMETER_MISSING);
            }
            for (Map<String, Object> other : users(store).where("userName", name)) {
                if (other != user) {
                    return StubServer.error(USER_NAME_ALREADY_EXIST);
                }
            }
        }
        String inviteCode = r.param("inviteCode").trim();
        if (!inviteCode.isEmpty() && !inviteCode.equals(user.get("inviteCode"))) {
            int refused = inviteCodeRefusal(store, user, inviteCode);
            if (refused != 0) {
                return StubServer.error(refused);
            }
        }
        String mobile = r.param("mobile");
        if (r.params.containsKey("mobile")) {
            Map<String, Object> owner = userByMobile(store, mobile);
            if (owner != null && owner != user) {
                return StubServer.error(MOBILE_ALREADY_EXIST);
            }
            if (!useProof(store, mobile)) {
                return StubServer.error(AUTH_CODE_ERROR);
            }
            user.put("mobile", mobile);
        }
        if (!inviteCode.isEmpty()) {
            user.put("inviteCode", inviteCode);
        }
        for (String key : new String[]{"userName", "trueName", "description"}) {
            if (r.params.containsKey(key)) {
                user.put(key, r.param(key).trim());
            }
        }
        if (r.params.containsKey("identity")) {
            user.put("identity", r.integer("identity", 0));
        }
        if (r.params.containsKey("area")) {
            user.put("province", r.param("province"));
            user.put("city", r.param("city"));
            user.put("area", r.param("area"));
            user.put("locationCity", addressName(r.param("province"), r.param("city"), r.param("area")));
        }
        if (r.params.containsKey("partLabel")) {
            user.put("partLabel", r.param("partLabel"));
            user.put("partLabelName", names(store.table("module"), r.param("partLabel")));
        }
        if (r.params.containsKey("interestLabel")) {
            user.put("interestLabel", r.param("interestLabel"));
            user.put("interestLabelName", names(store.table("interest"), r.param("interestLabel")));
        }
        return StubServer.ok("userInfo", HomeApi.userInfo(s, user));
    }

    /** Enters another user's invite code (recommendedCode) as the one this user was invited with. */
    private static Object useRecommendedCode(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return StubServer.error(USER_NOT_EXIST);
        }
        String code = r.param("Code").trim();
        int refused = inviteCodeRefusal(r.store, user, code);
        if (refused != 0) {
            return StubServer.error(refused);
        }
        user.put("inviteCode", code);
        return StubServer.ok();
    }

    /** 0 when the user may enter the code; otherwise the status code that refuses it. */
    private static int inviteCodeRefusal(Store store, Map<String, Object> user, String code) {
        if (!str(user.get("inviteCode")).isEmpty()) {
            return INVITE_CODE_USED;
        }
        Map<String, Object> inviter = userByRecommendedCode(store, code);
        if (inviter == null) {
            return DATA_NOT_EXIST;
        }
        if (inviter == user) {
            return OWN_INVITE_CODE;
        }
        return 0;
    }

    // ---- interests ----

    /** The common interests (seed) and those that this user added. */
    private static Object getInterestList(Req r) {
        String userID = r.userID();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : r.store.table("interest").rows) {
            if (row.get("userID") == null || str(row.get("userID")).equals(userID)) {
                list.add(Store.row("itemID", row.get("itemID"), "name", row.get("name")));
            }
        }
        return StubServer.list(list);
    }

    private static Object addInterest(Req r) {
        String name = r.param("name").trim();
        if (r.user() == null) {
            return StubServer.error(USER_NOT_EXIST);
        }
        if (name.isEmpty() || name.length() > 4) {
            return StubServer.error(PARAMETER_MISSING);
        }
        for (Map<String, Object> row : r.store.table("interest").where("name", name)) {
            if (row.get("userID") == null || str(row.get("userID")).equals(r.userID())) {
                return StubServer.error(ALREADY_EXISTS);
            }
        }
        Map<String, Object> row = r.store.table("interest").insert(Store.row("name", name, "userID", r.userID()));
        return StubServer.ok("itemID", row.get("itemID"));
    }

    // ---- identity authentication (state 0 under review, 1 passed, 2 refused) ----

    private static Object updateVipInfo(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return StubServer.error(USER_NOT_EXIST);
        }
        int type = r.integer("type", 0);
        if ((type != 2 && type != 3) || r.param("imgURL").isEmpty() || r.param("imgURL_back").isEmpty()) {
            return StubServer.error(PARAMETER_MISSING);
        }
        Map<String, Object> apply = vipApply(r.store, r.userID());
        int userType = num(user, "type");
        if (userType == 2 || userType == 3 || (apply != null && num(apply, "state") != 2)) {
            return StubServer.error(ALREADY_EXISTS);
        }
        if (apply != null) {
            r.store.table("vip").remove(apply.get("itemID"));
        }
        r.store.table("vip").insert(Store.row("userID", r.userID(), "type", type, "imgURL", r.param("imgURL"),
                "imgURL_back", r.param("imgURL_back"), "state", 0, "createTime", Store.now()));
        return StubServer.ok();
    }

    /** The user's application; a hot parent or expert without one counts as passed. No userInfo when neither. */
    private static Object getVipInfo(Req r) {
        Map<String, Object> user = r.user();
        if (user == null) {
            return StubServer.error(USER_NOT_EXIST);
        }
        Map<String, Object> apply = vipApply(r.store, r.userID());
        if (apply != null) {
            return StubServer.ok("userInfo", Store.row("imgURL", apply.get("imgURL"), "imgURL_back",
                    apply.get("imgURL_back"), "state", apply.get("state"), "type", apply.get("type")));
        }
        int userType = num(user, "type");
        if (userType == 2 || userType == 3) {
            return StubServer.ok("userInfo", Store.row("imgURL", "", "imgURL_back", "", "state", 1, "type", userType));
        }
        return StubServer.ok();
    }

    private static Map<String, Object> vipApply(Store store, String userID) {
        List<Map<String, Object>> rows = store.table("vip").where("userID", userID);
        return rows.isEmpty() ? null : rows.get(0);
    }

    // ---- share ----

    /** Records that the user shared an item (productType: ContentType code) to a platform (shareType 1-4). */
    private static Object share(Req r) {
        if (r.user() == null) {
            return StubServer.error(USER_NOT_EXIST);
        }
        if (r.param("itemID").isEmpty()) {
            return StubServer.error(PARAMETER_MISSING);
        }
        r.store.table("share").insert(Store.row("userID", r.userID(), "targetID", r.param("itemID"),
                "productType", r.integer("productType", 0), "shareType", r.integer("shareType", 0),
                "createTime", Store.now()));
        return StubServer.ok();
    }

    // ---- helpers ----

    private static Store.Table users(Store store) {
        return store.table("user", "userID");
    }

    /** A new user (type 1, normal; the keys it lacks read as empty, its own invite code among them). */
    private static Map<String, Object> newUser(Store store) {
        return users(store).insert(Store.row("level", "V1", "type", 1, "createTime", Store.now()));
    }

    private static Map<String, Object> userByMobile(Store store, String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        List<Map<String, Object>> rows = users(store).where("mobile", mobile);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static Map<String, Object> userByRecommendedCode(Store store, String code) {
        if (code.isEmpty()) return null;
        List<Map<String, Object>> rows = users(store).where(row -> code.equals(row.get("recommendedCode")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Names of the rows whose ids the text lists ("2,5" -> "早教,健康"), in that order. */
    private static String names(Store.Table table, String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> row = table.find(id.trim());
            if (row != null) names.add(str(row.get("name")));
        }
        return String.join(",", names);
    }

    /** The address as the app shows it (NSStringUtility.getDisplayAddressName). */
    static String addressName(String province, String city, String area) {
        if (province.isEmpty() || city.isEmpty() || area.isEmpty()) return "";
        if (province.equals("北京") || province.equals("上海") || province.equals("重庆") || province.equals("天津")) {
            return city + area;
        }
        return province + "省" + city + area;
    }
}
