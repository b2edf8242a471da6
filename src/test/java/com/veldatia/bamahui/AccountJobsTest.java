/*
 * Drives the account screens end to end under Robolectric, each test seeding users in
 * `server.store` tables, opening screens, typing and clicking, then checking toasts, started
 * screens, store rows and `UserManager`. A check made by the app itself shows its toast at once,
 * so it is asserted straight away, while a refusal or success that needs the server's reply is
 * awaited with `waitUntil`. Screens chain through `awaitStarted`, which takes the next started
 * intent from the given screen and so consumes it, and `awaitNext`, which opens that intent. The
 * user maps the tests keep are read again after the server has handled a step, so they expect to
 * see the server's changes.
 */
package com.veldatia.bamahui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.MainActivity;
import com.veldatia.bamahui.activity.changemobile.ChangeMobileOneActivity;
import com.veldatia.bamahui.activity.changemobile.ChangeMobileTwoActivity;
import com.veldatia.bamahui.activity.changepwd.ChangePassWordActivity;
import com.veldatia.bamahui.activity.forgetpwd.ForgetPassWordOneActivity;
import com.veldatia.bamahui.activity.forgetpwd.ForgetPassWordThreeActivity;
import com.veldatia.bamahui.activity.forgetpwd.ForgetPassWordTwoActivity;
import com.veldatia.bamahui.activity.personal.InviteActivity;
import com.veldatia.bamahui.activity.personal.MyAccountActivity;
import com.veldatia.bamahui.activity.question.QuestionDetailActivity;
import com.veldatia.bamahui.activity.register.RegisterFourActivity;
import com.veldatia.bamahui.activity.register.RegisterOneActivity;
import com.veldatia.bamahui.activity.register.RegisterSetPassWordActivity;
import com.veldatia.bamahui.activity.register.RegisterThreeActivity;
import com.veldatia.bamahui.activity.register.RegisterTwoActivity;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.enumeration.MainActivityTab;
import com.veldatia.bamahui.manager.PlateManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.tools.encrypt.Base64Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the account (J6-J13, J54): log in, third-party login, register, forgotten and changed passwords, the
 * mobile, identity authentication, invite codes, and sharing a page.
 */
public class AccountJobsTest extends JobBase {

    /**
     * Six characters, so it passes the login screen's length check: "abc" with three characters is
     * refused with the length message in j6.
     */
    private static final String PASSWORD = "abc123";

    @Test
    public void j6_logInWithMobileAndPassword() {
        // The row holds the Base64 form of the password, which is what the login request is
        // compared against.
        Map<String, Object> user = userWithPassword("13900000001", "登录妈妈", PASSWORD);
        LoginActivity login = loginFromStart();

        type(login, R.id.et_mobile, "13900000001");
        type(login, R.id.et_password, PASSWORD);
        // The login button is selected only once both fields hold text; j6's second test shows it
        // unlit with the password still empty.
        assertTrue("filled, the button is lit", login.findViewById(R.id.btn_login).isSelected());
        click(login.findViewById(R.id.btn_login));

        // A successful login finishes the login screen, so `isFinishing` is the signal to wait
        // for.
        waitUntil("logged in", login::isFinishing);
        // The store keeps the ID as a number while `UserManager` returns a string, hence
        // `String.valueOf`.
        assertEquals(String.valueOf(user.get("userID")), UserManager.getInstance().getUserID());
        // the app's start and the login each asked for the user info
        AppHost.runStartedServices(app());
        // The name only arrives with the user info reply, so it is awaited rather than read at
        // once.
        waitUntil("the user info", () -> "登录妈妈".equals(UserManager.getInstance().getUserInfo().getUserName()));
        settle();
    }

    @Test
    public void j6_emptyOrWrongFieldRefusedWithItsMessage() {
        userWithPassword("13900000001", "登录妈妈", PASSWORD);
        LoginActivity login = openLogin();
        Button button = login.findViewById(R.id.btn_login);

        type(login, R.id.et_mobile, "13900000001");
        assertFalse("no password, no login", button.isSelected());
        click(button);
        // With the button unlit the click does nothing, not even a toast.
        assertNull(ShadowToast.getLatestToast());

        type(login, R.id.et_password, PASSWORD);
        // Seven digits: refused by the app before any request, so the toast is asserted without
        // waiting.
        type(login, R.id.et_mobile, "1390000");
        click(button);
        assertEquals("手机号码不足11位", lastToast());
        type(login, R.id.et_mobile, "13900000001");
        type(login, R.id.et_password, "abc");
        click(button);
        assertEquals("密码长度小于6位字符", lastToast());

        // Long enough to pass the local check, so the refusal comes from the server and has to be
        // awaited.
        type(login, R.id.et_password, "abc999");
        click(button);
        waitUntil("the wrong password refused", () -> "密码不正确".equals(lastToast()));
        // This mobile is never seeded, so the server knows no such account.
        type(login, R.id.et_mobile, "13900000009");
        type(login, R.id.et_password, PASSWORD);
        click(button);
        waitUntil("the unknown mobile refused", () -> "手机号未注册".equals(lastToast()));
        assertFalse("still on the login screen", login.isFinishing());
    }

    @Test
    public void j7_thirdPartyLogin() {
        LoginActivity login = openLogin();
        // The third-party entries are found by their visible label rather than by an ID.
        click(findText(login.getWindow().getDecorView(), "QQ"));

        // a first sign-in makes the account and asks for its details
        awaitStarted(login, RegisterThreeActivity.class);
        // The new account is looked up by the `thirdID` that the QQ sign-in produces in these
        // tests.
        List<Map<String, Object>> made = server.store.table("user", "userID").where("thirdID", "local_qq");
        assertEquals(1, made.size());
        Map<String, Object> user = made.get(0);
        // A QQ account is stored with `thirdType` 2.
        assertEquals(2, user.get("thirdType"));
        assertEquals("QQ用户", user.get("userName"));
        assertEquals(true, user.get("thirdAuth"));
        assertEquals(String.valueOf(user.get("userID")), UserManager.getInstance().getUserID());

        // the next sign-in logs the same account in
        UserManager.getInstance().logout();
        // A fresh login screen, since the first one was left behind by the step into the register
        // flow.
        LoginActivity again = openLogin();
        click(findText(again.getWindow().getDecorView(), "QQ"));
        waitUntil("logged in", again::isFinishing);
        assertEquals(String.valueOf(user.get("userID")), UserManager.getInstance().getUserID());
        assertEquals(1, server.store.table("user", "userID").where("thirdID", "local_qq").size());
    }

    @Test
    public void j8_registerThroughAllSteps() {
        Map<String, Object> inviter = userWithPassword("13900000002", "邀请人", PASSWORD);
        // The inviter gets an own code so that the code typed at step three belongs to an existing
        // user.
        inviter.put("recommendedCode", "BM0777");
        LoginActivity login = loginFromStart();
        click(login.findViewById(R.id.tv_content));
        RegisterOneActivity one = next(login, RegisterOneActivity.class);

        type(one, R.id.et_mobile, "13900000001");
        click(one.findViewById(R.id.btn_content));
        RegisterTwoActivity two = awaitNext(one, RegisterTwoActivity.class);
        // The code is read straight from the store, since no message actually reaches the test.
        String code = server.store.authCode("13900000001");
        assertNotNull("a code was sent", code);
        type(two, R.id.et_auth_code, code);
        click(two.findViewById(R.id.btn_next_step));
        RegisterSetPassWordActivity password = awaitNext(two, RegisterSetPassWordActivity.class);

        type(password, R.id.et_password, PASSWORD);
        type(password, R.id.et_confirm_password, PASSWORD);
        click(password.findViewById(R.id.btn_finish));
        // Registering ends with a dialog; its confirm button leads on to step three.
        Dialog done = waitForDialog();
        Map<String, Object> user = server.store.table("user", "userID").where("mobile", "13900000001").get(0);
        assertEquals(Base64Utility.encode(PASSWORD), user.get("password"));
        // Register leaves the new account without an own code; j13's first test starts from such
        // an account.
        assertNull("no own invite code yet", user.get("recommendedCode"));
        click(done.findViewById(R.id.btn_confirm));

        // the third step: nickname, invite code, identity, city, plates and interests
        AppHost.runStartedServices(app());
        // The plate list is awaited before step three is opened.
        waitUntil("the plates", () -> PlateManager.getInstance().getPlateList() != null);
        RegisterThreeActivity three = next(password, RegisterThreeActivity.class);
        waitUntil("the interests", () -> shows(three, "营养"));
        type(three, R.id.et_nick_name, "新来的妈妈");
        type(three, R.id.et_invite_code, "BM0777");
        // The label's parent row is what takes the click.
        click((View) findText(three.getWindow().getDecorView(), "身份").getParent());
        click(latestPopup().getContentView().findViewById(R.id.btn_mother));
        assertEquals("妈妈", text(three, R.id.tv_parent));
        click((View) findText(three.getWindow().getDecorView(), "所在城市").getParent());
        click(latestPopup().getContentView().findViewById(R.id.tv_submit));
        assertFalse("a city was chosen", text(three, R.id.tv_city).isEmpty());
        GridView plates = three.findViewById(R.id.gv_plate);
        plates.performItemClick(null, 1, 1);
        GridView interests = three.findViewById(R.id.gv_interest);
        interests.performItemClick(null, 1, 1);
        // The last cell is clicked before the text is typed into `et_content` and added through
        // "添加" in `ll_add`.
        interests.performItemClick(null, interests.getCount() - 1, 0);
        type(three, R.id.et_content, "画画");
        click(findText(three.findViewById(R.id.ll_add), "添加"));
        waitUntil("the new interest", () -> shows(three, "画画"));
        // Every part of step three is filled, so the next button is lit.
        assertTrue(three.findViewById(R.id.btn_next_step).isSelected());
        click(three.findViewById(R.id.btn_next_step));

        RegisterFourActivity four = awaitNext(three, RegisterFourActivity.class);
        // These fields were written by the server when step three was submitted.
        assertEquals("新来的妈妈", user.get("userName"));
        assertEquals("BM0777", user.get("inviteCode"));
        assertEquals(2, user.get("identity"));
        assertFalse(String.valueOf(user.get("city")).isEmpty());
        assertEquals("2", user.get("partLabel"));
        Map<String, Object> added = server.store.table("interest").where("name", "画画").get(0);
        // Labels are joined by commas in the order chosen: the interest with ID 2, then the new
        // one's `itemID`.
        assertEquals("2," + added.get("itemID"), user.get("interestLabel"));
        assertEquals("营养,画画", user.get("interestLabelName"));

        // the last step: a child, then the personal page
        View child = ((android.widget.ListView) four.findViewById(R.id.lv_content)).getChildAt(0);
        click(child.findViewById(R.id.ll_sex));
        // The sex popup reuses the same button IDs as the identity popup.
        click(latestPopup().getContentView().findViewById(R.id.btn_mother));
        click(child.findViewById(R.id.ll_age));
        click(latestPopup().getContentView().findViewById(R.id.tv_submit));
        ((android.widget.EditText) child.findViewById(R.id.et_school)).setText("实验小学");
        click(four.findViewById(R.id.btn_submit));
        waitUntil("the child added", () -> "添加成功".equals(lastToast()));
        assertEquals(1, server.store.table("child").where("userid", user.get("userID")).size());
        Intent main = awaitStarted(four, MainActivity.class);
        // The main screen is started with the personal tab's index; -1 here would mean the extra
        // is missing.
        assertEquals(MainActivityTab.Personal.getTab(), main.getIntExtra(MainActivityTab.getParamsName(), -1));
    }

    @Test
    public void j8_registerRefusesTakenMobileWrongCodeAndUncheckedMobile() {
        userWithPassword("13900000002", "老用户", PASSWORD);
        RegisterOneActivity one = open(RegisterOneActivity.class, intentOf(RegisterOneActivity.class));
        type(one, R.id.et_mobile, "13900000002");
        click(one.findViewById(R.id.btn_content));
        waitUntil("the taken mobile refused", () -> "手机号码已注册".equals(lastToast()));
        // No next step is started after the taken mobile is refused.
        assertNull(shadowOf(one).getNextStartedActivity());

        // without the protocol ticked there is no next step
        type(one, R.id.et_mobile, "13900000001");
        // The protocol box starts ticked: one click unticks it and unlights the button, a second
        // ticks it again.
        click(one.findViewById(R.id.ll_protocol));
        assertFalse(one.findViewById(R.id.btn_content).isSelected());
        click(one.findViewById(R.id.ll_protocol));
        click(one.findViewById(R.id.btn_content));
        RegisterTwoActivity two = awaitNext(one, RegisterTwoActivity.class);
        String code = server.store.authCode("13900000001");
        // back and on again within the minute: the code sent stays the one to type, with the seconds left
        click(one.findViewById(R.id.btn_content));
        int remain = awaitStarted(one, RegisterTwoActivity.class).getIntExtra("remainSeconds", -1);
        // The second start carries the seconds left of the same minute, so the value lies between
        // 1 and 60.
        assertTrue("seconds left: " + remain, remain > 0 && remain <= 60);
        // The code is not sent again within the minute, so the stored one is unchanged.
        assertEquals(code, server.store.authCode("13900000001"));
        // This always picks a code other than the real one, whatever was sent.
        type(two, R.id.et_auth_code, code.equals("123456") ? "654321" : "123456");
        click(two.findViewById(R.id.btn_next_step));
        waitUntil("the wrong code refused", () -> "验证码不正确".equals(lastToast()));
        assertNull(shadowOf(two).getNextStartedActivity());

        // Register itself wants the mobile's code checked first
        RegisterSetPassWordActivity password = open(RegisterSetPassWordActivity.class,
                new NSIntentBuilder(app()).setIntentActivity(RegisterSetPassWordActivity.class)
                        .putString("inviteCode", "").putString("mobile", "13900000001").build());
        type(password, R.id.et_password, PASSWORD);
        type(password, R.id.et_confirm_password, "abc124");
        click(password.findViewById(R.id.btn_finish));
        // A mismatch is caught by the app itself, so the toast is checked straight away.
        assertEquals("两次密码输入不一致", lastToast());
        // the same password with a trailing space in both fields is no mismatch
        type(password, R.id.et_password, PASSWORD + " ");
        type(password, R.id.et_confirm_password, PASSWORD + " ");
        click(password.findViewById(R.id.btn_finish));
        // The server refuses with the wrong-code message, since this mobile's code was never
        // checked.
        waitUntil("refused", () -> "验证码不正确".equals(lastToast()));
        // No account was made for the mobile.
        assertTrue(server.store.table("user", "userID").where("mobile", "13900000001").isEmpty());
    }

    @Test
    public void j9_forgotPassword() {
        Map<String, Object> user = userWithPassword("13900000001", "健忘爸爸", PASSWORD);
        LoginActivity login = openLogin();
        click(findText(login.getWindow().getDecorView(), "忘记密码"));
        ForgetPassWordOneActivity one = next(login, ForgetPassWordOneActivity.class);
        type(one, R.id.et_mobile, "13900000001");
        click(one.findViewById(R.id.btn_content));

        ForgetPassWordTwoActivity two = awaitNext(one, ForgetPassWordTwoActivity.class);
        type(two, R.id.et_auth_code, server.store.authCode("13900000001"));
        click(two.findViewById(R.id.btn_next_step));
        ForgetPassWordThreeActivity three = awaitNext(two, ForgetPassWordThreeActivity.class);
        type(three, R.id.et_password, "new456");
        type(three, R.id.et_confirm_password, "new457");
        click(three.findViewById(R.id.btn_finish));
        // The mismatch is caught locally before any request.
        assertEquals("验证密码和密码不一致", lastToast());
        type(three, R.id.et_confirm_password, "new456");
        click(three.findViewById(R.id.btn_finish));
        waitUntil("the new password", () -> "密码修改成功".equals(lastToast()));
        // The server stored the new password in the seeded user's row.
        assertEquals(Base64Utility.encode("new456"), user.get("password"));

        // then log in with it
        SpecialLoginActivity again = awaitNext(three, SpecialLoginActivity.class);
        type(again, R.id.et_mobile, "13900000001");
        type(again, R.id.et_password, "new456");
        click(again.findViewById(R.id.btn_login));
        waitUntil("logged in", again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(String.valueOf(user.get("userID")), UserManager.getInstance().getUserID());
    }

    @Test
    public void j10_changePassword() throws Exception {
        // `signIn` hands back the same map, so the password can be read after the change.
        Map<String, Object> user = signIn(userWithPassword("13900000001", "改密码的", PASSWORD));
        MainActivity main = startApp();
        ChangePassWordActivity change = open(ChangePassWordActivity.class, intentOf(ChangePassWordActivity.class));

        type(change, R.id.et_current_password, "wrong99");
        type(change, R.id.et_new_password, "new456");
        type(change, R.id.et_confirm_password, "new456");
        click(change.findViewById(R.id.btn_next));
        // The current password is checked by the server, so its refusal is awaited.
        waitUntil("the wrong password refused", () -> "密码不正确".equals(lastToast()));
        type(change, R.id.et_current_password, PASSWORD);
        type(change, R.id.et_confirm_password, "new457");
        click(change.findViewById(R.id.btn_next));
        assertEquals("新密码和确认密码输入不一致", lastToast());
        assertEquals(Base64Utility.encode(PASSWORD), user.get("password"));

        type(change, R.id.et_confirm_password, "new456");
        click(change.findViewById(R.id.btn_next));
        waitUntil("changed", () -> "密码修改成功".equals(lastToast()));
        assertEquals(Base64Utility.encode("new456"), user.get("password"));
        // Changing the password logs the user out.
        assertFalse("logged out", UserManager.getInstance().isLogin());
        // Going back reaches the main screen that `startApp` opened, not a new one.
        assertSame("the running main screen", main, backToMain(change));
    }

    @Test
    public void j10_setMobileAndPasswordOfThirdPartyAccount() {
        // A third-party account with no mobile and no password.
        Map<String, Object> user = newUser("", "微信用户");
        user.put("thirdAuth", true);
        signIn(user);

        SetMobileOneActivity mobile = open(SetMobileOneActivity.class, intentOf(SetMobileOneActivity.class));
        type(mobile, R.id.et_new_mobile, "13900000001");
        click(mobile.findViewById(R.id.btn_next));
        // Setting a mobile uses the same code step as changing one.
        ChangeMobileTwoActivity code = awaitNext(mobile, ChangeMobileTwoActivity.class);
        type(code, R.id.et_auth_code, server.store.authCode("13900000001"));
        click(code.findViewById(R.id.btn_next_step));
        waitUntil("the mobile set", () -> "修改成功".equals(lastToast()));
        assertEquals("13900000001", user.get("mobile"));

        SetPassWordActivity password = open(SetPassWordActivity.class, intentOf(SetPassWordActivity.class));
        type(password, R.id.et_new_password, PASSWORD);
        type(password, R.id.et_confirm_password, PASSWORD);
        click(password.findViewById(R.id.btn_next));
        // Setting the password also logs out; it follows the server's reply, so it is awaited.
        waitUntil("logged out", () -> !UserManager.getInstance().isLogin());
        assertEquals(Base64Utility.encode(PASSWORD), user.get("password"));

        // the account now logs in with its mobile and password
        LoginActivity login = openLogin();
        type(login, R.id.et_mobile, "13900000001");
        type(login, R.id.et_password, PASSWORD);
        click(login.findViewById(R.id.btn_login));
        waitUntil("logged in", login::isFinishing);
        assertEquals(String.valueOf(user.get("userID")), UserManager.getInstance().getUserID());
    }

    @Test
    public void j11_changeMobile() {
        Map<String, Object> user = signIn(userWithPassword("13900000001", "换号的", PASSWORD));
        // A second account holds 13900000002, so choosing that mobile must be refused.
        userWithPassword("13900000002", "别人", PASSWORD);
        ChangeMobileOneActivity one = open(ChangeMobileOneActivity.class, intentOf(ChangeMobileOneActivity.class));

        // The password is checked before the new mobile.
        type(one, R.id.et_password, "wrong99");
        type(one, R.id.et_new_mobile, "13900000003");
        click(one.findViewById(R.id.btn_next));
        waitUntil("the wrong password refused", () -> "密码不正确".equals(lastToast()));
        type(one, R.id.et_password, PASSWORD);
        type(one, R.id.et_new_mobile, "13900000002");
        click(one.findViewById(R.id.btn_next));
        waitUntil("the taken mobile refused", () -> "手机号码已注册".equals(lastToast()));
        // After the taken mobile is refused, no next step is started.
        assertNull(shadowOf(one).getNextStartedActivity());

        type(one, R.id.et_new_mobile, "13900000003");
        click(one.findViewById(R.id.btn_next));
        ChangeMobileTwoActivity two = awaitNext(one, ChangeMobileTwoActivity.class);
        type(two, R.id.et_auth_code, server.store.authCode("13900000003"));
        click(two.findViewById(R.id.btn_next_step));
        waitUntil("changed", () -> "修改成功".equals(lastToast()));
        assertEquals("13900000003", user.get("mobile"));
        // The new mobile reaches both the server's row and the cached user info.
        assertEquals("13900000003", UserManager.getInstance().getUserInfo().getMobile());
        // Once the mobile is changed, the main screen is started.
        assertEquals(MainActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j12_identityAuthentication() throws IOException {
        Map<String, Object> user = signIn(userWithPassword("13900000001", "想当专家", PASSWORD));
        AuthenticationActivity auth = open(AuthenticationActivity.class, intentOf(AuthenticationActivity.class));
        Button submit = auth.findViewById(R.id.btn_submit);

        // The app checks in order: identity, then front photo, then back photo, each with its own
        // toast.
        click(submit);
        assertEquals("请选择身份", lastToast());
        ((RadioButton) auth.findViewById(R.id.rb_expert)).setChecked(true);
        click(submit);
        assertEquals("请上传身份证正面照片", lastToast());

        pickPicture(auth, R.id.tv_upload_front, R.id.iv_front);
        click(submit);
        assertEquals("请上传身份证背面照片", lastToast());
        pickPicture(auth, R.id.tv_upload_back, R.id.iv_back);
        click(submit);
        waitUntil("submitted", () -> "信息提交成功".equals(lastToast()));
        assertTrue(auth.isFinishing());
        Map<String, Object> apply = server.store.table("vip").where("userID", user.get("userID")).get(0);
        assertEquals(3, apply.get("type"));
        // A new application is saved with state 0.
        assertEquals(0, apply.get("state"));
        // Both stored picture URLs contain `UserVIPImg`.
        assertTrue(String.valueOf(apply.get("imgURL")).contains("UserVIPImg"));
        assertTrue(String.valueOf(apply.get("imgURL_back")).contains("UserVIPImg"));

        // while it is under review the form is locked
        AuthenticationActivity again = open(AuthenticationActivity.class, intentOf(AuthenticationActivity.class));
        // On reopening, the button shows the under-review text once the application has loaded.
        waitUntil("the application", () -> "正在审核".equals(text(again, R.id.btn_submit)));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_expert)).isChecked());
        // The locked form leaves the submit button with no click listener.
        assertFalse(again.findViewById(R.id.btn_submit).hasOnClickListeners());
    }

    @Test
    public void j13_enterInviteCode() {
        // an account without an own code (as Register makes it): My account offers to enter one
        Map<String, Object> user = signIn(userWithPassword("13900000001", "被邀请的", PASSWORD));
        MyAccountActivity account = open(MyAccountActivity.class, intentOf(MyAccountActivity.class));
        // Without an own code the account screen hides that entry and shows the one for entering a
        // code.
        assertEquals(View.GONE, account.findViewById(R.id.tv_my_invite_code).getVisibility());
        click(account.findViewById(R.id.ll_input_invite_code));
        InputInviteCodeActivity input = next(account, InputInviteCodeActivity.class);
        // The confirm button is found by its label.
        View confirm = findText(input.getWindow().getDecorView(), "确定");

        click(confirm);
        // An empty code is refused locally.
        assertEquals("请输入邀请码", lastToast());
        type(input, R.id.et_code, "NOPE");
        click(confirm);
        waitUntil("an unknown code refused", () -> "邀请码不存在".equals(lastToast()));
        type(input, R.id.et_code, "EXP001"); // a seed user's own code
        click(confirm);
        waitUntil("taken", () -> "领取成功".equals(lastToast()));
        assertTrue(input.isFinishing());
        // The taken code is stored as the account's `inviteCode`.
        assertEquals("EXP001", user.get("inviteCode"));

        InputInviteCodeActivity again = open(InputInviteCodeActivity.class, intentOf(InputInviteCodeActivity.class));
        type(again, R.id.et_code, "EXP001");
        click(findText(again.getWindow().getDecorView(), "确定"));
        // With a code already stored, a second one is refused by the server.
        waitUntil("a second code refused", () -> "邀请码已经使用".equals(lastToast()));
    }

    @Test
    public void j13_myInviteCodeAndInviteFriends() {
        // Seed user 4 owns the code `HOT004` asserted below.
        signIn(server.store.table("user", "userID").find(4)); // a seed user, with an own code
        MyAccountActivity account = open(MyAccountActivity.class, intentOf(MyAccountActivity.class));
        // An account that has its own code hides the entry for typing one in.
        assertEquals(View.GONE, account.findViewById(R.id.ll_input_invite_code).getVisibility());
        click(account.findViewById(R.id.tv_my_invite_code));
        MyInviteCodeActivity mine = next(account, MyInviteCodeActivity.class);
        assertEquals("HOT004", text(mine, R.id.tv_code));
        click(mine.findViewById(R.id.btn_share));
        GridView platforms = latestPopup().getContentView().findViewById(R.id.gv_content);
        // The share popup offers four platforms.
        assertEquals(4, platforms.getCount());
        platforms.performItemClick(null, 1, 1);
        waitUntil("shared", () -> "分享成功".equals(lastToast()));

        ShadowToast.reset();
        InviteActivity invite = open(InviteActivity.class, intentOf(InviteActivity.class));
        // The invite page shows the seed user's name and code.
        assertEquals("乐乐妈妈", text(invite, R.id.iv_username));
        assertEquals("邀请码：HOT004", text(invite, R.id.iv_code));
        GridView grid = invite.findViewById(R.id.gv_content);
        // The grid gets its adapter only after loading, so it is awaited before clicking.
        waitUntil("the share platforms", () -> grid.getAdapter() != null);
        assertTrue(shows(invite, "朋友圈"));
        // Position 3, the fourth of the platforms.
        grid.performItemClick(null, 3, 3);
        waitUntil("shared", () -> "分享成功".equals(lastToast()));
    }

    @Test
    public void j54_shareAPage() {
        Map<String, Object> asker = newUser("13900000009", "提问的");
        // The question is inserted straight into the store's `ask` table, owned by another user.
        Map<String, Object> ask = server.store.table("ask").insert(Store.row("userID", asker.get("userID"),
                "title", "宝宝几点睡", "content", "<p>宝宝几点睡？</p>", "imgList", "", "moduleID", "1",
                "moduleName", "孕期", "interestLabel", "", "ageListID", "", "createTime", Store.now(),
                "visitNum", 0, "answerNum", 0, "attentionNum", 0));
        Map<String, Object> user = signIn(newUser("13900000001", "分享的"));

        QuestionDetailActivity page = open(QuestionDetailActivity.class, new NSIntentBuilder(app())
                .setIntentActivity(QuestionDetailActivity.class).putString("itemID", String.valueOf(ask.get("itemID"))).build());
        waitUntil("the question", () -> shows(page, "宝宝几点睡"));
        // The title bar's right text opens the share popup.
        click(((UITitleBar) page.findViewById(R.id.tb_content)).getRightTextView());
        PopupWindow popup = latestPopup();
        ((GridView) popup.getContentView().findViewById(R.id.gv_content)).performItemClick(null, 0, 0);
        // Picking a platform closes the popup at once, before the share reply.
        assertFalse("the popup closes", popup.isShowing());
        waitUntil("shared", () -> "分享成功".equals(lastToast()));
        // The share row is written only after the server handles the request, so it is awaited.
        waitUntil("the share recorded", () -> !server.store.table("share").rows.isEmpty());
        Map<String, Object> share = server.store.table("share").rows.get(0);
        assertEquals(String.valueOf(user.get("userID")), share.get("userID"));
        // `targetID` is kept as the question's ID in string form.
        assertEquals(String.valueOf(ask.get("itemID")), share.get("targetID"));
        assertEquals(ContentType.Question.getCode(), share.get("productType"));
        // Picking position 0 of the popup is recorded as `shareType` 1.
        assertEquals(1, share.get("shareType"));
    }

    // ---- helpers ----

    /** A user in the server as Register makes it, with its password as the app sends it. */
    private Map<String, Object> userWithPassword(String mobile, String name, String password) {
        Map<String, Object> user = newUser(mobile, name);
        // Callers keep the returned map to add fields such as `recommendedCode` and to read the
        // server's later changes.
        user.put("password", Base64Utility.encode(password));
        return user;
    }

    /** The screen that the given one starts once the server's reply is handled, opened as Android would. */
    private <T extends Activity> T awaitNext(Activity from, Class<T> expected) {
        // The screen is opened with the intent the app built, so it gets the extras the app put
        // in.
        return open(expected, awaitStarted(from, expected));
    }

    /** Waits until the given screen starts another, checks that it is the expected one, and takes its intent. */
    private static Intent awaitStarted(Activity from, Class<? extends Activity> expected) {
        // `peekNextStartedActivity` leaves the intent in place, so the wait does not consume it.
        waitUntil(expected.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
        // `getNextStartedActivity` consumes it, so the next call waits for a later start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A start of some other screen fails the test here.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** From the app's start: the personal tab, then its log-in entry. */
    private LoginActivity loginFromStart() {
        // Services are bound before the app starts; j6 and j8 then run the started services
        // themselves.
        AppHost.bindServices(app());
        MainActivity main = startApp();
        click(main.findViewById(R.id.rb_personal));
        click(main.findViewById(R.id.tv_login));
        return next(main, LoginActivity.class);
    }

    private LoginActivity openLogin() {
        return open(LoginActivity.class, intentOf(LoginActivity.class));
    }

    private static Intent intentOf(Class<? extends Activity> screen) {
        // An intent for the screen with no extras.
        return new NSIntentBuilder(app()).setIntentActivity(screen).build();
    }

    /** Taps the upload entry, picks "from the phone" and hands back a picture file, then waits for its upload. */
    private static void pickPicture(AuthenticationActivity auth, int uploadId, int imageId) throws IOException {
        click(auth.findViewById(uploadId));
        // `btn_father` of the popup is the "from the phone" choice, which starts a picker for a
        // result.
        click(latestPopup().getContentView().findViewById(R.id.btn_father));
        Intent pick = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real PNG file is written so the app can read the picture; it is deleted when the JVM
        // exits.
        File picture = File.createTempFile("card", ".png");
        picture.deleteOnExit();
        // A 16 by 10 RGB image, made with the JVM's `ImageIO` rather than Android.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(16, 10, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", picture);
        // Hands the file URI back as the picker's result, as the system would on a successful
        // pick.
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ImageView image = auth.findViewById(imageId);
        // The picture appears in its ImageView only after the upload, hence the wait.
        waitUntil("the upload", () -> image.getDrawable() != null);
    }

    private static PopupWindow latestPopup() {
        // The popup most recently shown anywhere in the app, which is the one the last click
        // opened.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("a popup window", popup);
        return popup;
    }

    private static Dialog waitForDialog() {
        // The latest dialog may be an older, dismissed one, so it must also be showing.
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
