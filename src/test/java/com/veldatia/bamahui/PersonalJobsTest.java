/*
 * Drives the personal-area screens end to end under Robolectric against the stub server's
 * in-memory store, covering account photo, identity and city, the home page, names, interests,
 * plates, children, settings, feedback, about us and log out. Each test creates and signs in a
 * user, then opens a screen either from the running main screen's personal tab or directly by an
 * intent. It taps views and then checks both what the screen shows and what the store holds,
 * reading the user map after each save and expecting it to reflect the stored row. Asynchronous
 * loads and saves are awaited with waitUntil before any assertion. The helpers at the end find
 * clickable ancestors, read and tap grid cells, fill a child row through its popups, and build a
 * context whose build flags are overridden.
 */
package com.veldatia.bamahui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldatia.bamahui.activity.MainActivity;
import com.veldatia.bamahui.activity.personal.AboutUSActivity;
import com.veldatia.bamahui.activity.personal.ChangeInterestActivity;
import com.veldatia.bamahui.activity.personal.ChangeNickNameActivity;
import com.veldatia.bamahui.activity.personal.ChangePlateActivity;
import com.veldatia.bamahui.activity.personal.ChangeRealNameActivity;
import com.veldatia.bamahui.activity.personal.FeedbackActivity;
import com.veldatia.bamahui.activity.personal.MyAccountActivity;
import com.veldatia.bamahui.activity.personal.MyHomePageActivity;
import com.veldatia.bamahui.activity.personal.SettingActivity;
import com.veldatia.bamahui.http.ServerAddressManager;
import com.veldatia.bamahui.manager.PlateManager;
import com.veldatia.bamahui.manager.SettingManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.builder.NSIntentBuilder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the personal details (J32-J36): my account, my home page, names, interests and plates, children,
 * settings, feedback and about us.
 */
public class PersonalJobsTest extends JobBase {

    @Test
    public void j32_myAccountPhotoIdentityAndCity() throws IOException {
        Map<String, Object> me = signIn(newUser("13900000011", "豆豆妈"));
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.rb_personal));
        // The photo sits inside the personal tab's content, and clickableParent climbs from it to
        // the nearest clickable view, which may be the photo itself or a row that contains it.
        click(clickableParent(main.findViewById(R.id.content).findViewById(R.id.iv_photo)));
        MyAccountActivity account = next(main, MyAccountActivity.class);
        assertEquals("豆豆妈", text(account, R.id.tv_nick_name));
        assertEquals("13900000011", text(account, R.id.tv_mobile));

        // a photo picked from the phone's pictures, uploaded as the user's photo
        click(clickableParent(account.findViewById(R.id.iv_photo)));
        // btn_father in this popup is the choice that opens the phone's pictures, so the next
        // activity started for a result must be an ACTION_PICK intent.
        click(latestPopup().getContentView().findViewById(R.id.btn_father));
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a gallery Uri as the pick result makes the account screen upload it, and the
        // store then sets imgURL, which the next wait polls for.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
        waitUntil("the upload", () -> String.valueOf(me.get("imgURL")).contains("UserImg"));
        // Started services are run explicitly here, and the following wait expects UserManager's
        // user info to carry the store's new imgURL only after that.
        AppHost.runStartedServices(app());
        waitUntil("the new user info", () -> me.get("imgURL").equals(UserManager.getInstance().getUserInfo().getImgURL()));

        // mother or father
        click(clickableParent(account.findViewById(R.id.tv_parent_identity)));
        click(latestPopup().getContentView().findViewById(R.id.btn_mother));
        waitUntil("the identity", () -> "妈妈".equals(text(account, R.id.tv_parent_identity)));
        // The mother choice is expected to store identity 2 on the user row.
        assertEquals(2, me.get("identity"));

        // the city, as the area picker offers it
        click(clickableParent(account.findViewById(R.id.tv_city_name)));
        // The area picker is submitted without turning its wheels, so the test checks only that
        // the shown city equals the stored locationCity and that some province was stored, not any
        // fixed name.
        click(latestPopup().getContentView().findViewById(R.id.tv_submit));
        waitUntil("the city", () -> !text(account, R.id.tv_city_name).isEmpty());
        assertEquals(me.get("locationCity"), text(account, R.id.tv_city_name));
        assertFalse(String.valueOf(me.get("province")).isEmpty());
    }

    @Test
    public void j33_myHomePageCountsAndDescription() {
        Map<String, Object> me = newUser("13900000012", "乐乐妈");
        me.put("description", "爱读书的妈妈");
        Map<String, Object> other = newUser("13900000013", "朵朵爸");
        // This ask belongs to the other user and is answered below by this user, so it counts
        // toward this user's answers but not toward this user's asks.
        Map<String, Object> ask = server.store.table("ask").insert(Store.row("userID", other.get("userID"),
                "title", "宝宝出牙晚怎么办", "createTime", Store.now()));
        server.store.table("ask").insert(Store.row("userID", me.get("userID"), "title", "绘本怎么选", "createTime", Store.now()));
        server.store.table("answer").insert(Store.row("askID", ask.get("itemID"), "userID", me.get("userID"),
                "content", "多吃磨牙饼干", "createTime", Store.now()));
        // An attention row of type 8 from the other user that targets this user is what
        // tv_attention_me_number should count as 1, and because nothing targets the other way,
        // tv_my_attention_person_number stays 0.
        server.store.table("attention").insert(Store.row("userID", other.get("userID"), "attentionType", 8,
                "targetID", me.get("userID"), "createTime", Store.now()));
        // Signing in comes after the inserts, so every row already exists when the home page loads
        // its counts.
        signIn(me);

        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.rb_personal));
        click(clickableParent(findText(main.findViewById(R.id.content), "我的主页")));
        MyHomePageActivity home = next(main, MyHomePageActivity.class);
        // Waiting on one counter gives the asynchronous load time to finish before all the other
        // counters are read at once.
        waitUntil("the counts", () -> "1".equals(text(home, R.id.tv_ask_number)));
        assertEquals("乐乐妈", ((UITitleBar) home.findViewById(R.id.tb_content)).getTitleTextView().getText().toString());
        assertEquals("1", text(home, R.id.tv_answer_number));
        assertEquals("1", text(home, R.id.tv_my_answer_number));
        assertEquals("1", text(home, R.id.tv_attention_me_number));
        assertEquals("0", text(home, R.id.tv_my_attention_person_number));
        // endsWith allows for any text that tv_description shows before the description itself.
        assertTrue(text(home, R.id.tv_description).endsWith("爱读书的妈妈"));

        // the description is edited in place and saved by a tap outside it
        click(home.findViewById(R.id.iv_edit));
        EditText editor = home.findViewById(R.id.et_description);
        assertEquals("爱读书的妈妈", editor.getText().toString());
        // The trailing space checks that the save trims the text, since the stored description is
        // expected to have none.
        editor.setText("两个孩子的妈妈 ");
        // A tap on ll_container, outside the editor, is what saves, and afterwards the editor is
        // expected to be disabled and gone.
        click(home.findViewById(R.id.ll_container));
        waitUntil("the saved description", () -> text(home, R.id.tv_description).endsWith("两个孩子的妈妈"));
        assertEquals("两个孩子的妈妈", me.get("description"));
        assertFalse(editor.isEnabled());
        assertEquals(View.GONE, editor.getVisibility());
    }

    @Test
    public void j34_nickNameRealNameInterestsAndPlates() {
        Map<String, Object> me = signIn(newUser("13900000014", "小雨妈"));
        // The account screen is opened directly by an intent here, skipping the main screen.
        MyAccountActivity account = open(MyAccountActivity.class, intentOf(MyAccountActivity.class));

        click(clickableParent(account.findViewById(R.id.tv_nick_name)));
        ChangeNickNameActivity nick = next(account, ChangeNickNameActivity.class);
        assertEquals("小雨妈", text(nick, R.id.et_content));
        // Spaces on both sides of the name check that the stored userName is trimmed.
        type(nick, R.id.et_content, " 小雨的妈妈 ");
        // The title bar's right text acts as the save action, and a successful save finishes the
        // screen, which the next wait polls for.
        click(rightText(nick));
        waitUntil("the new nick name", nick::isFinishing);
        assertEquals("小雨的妈妈", me.get("userName"));
        waitUntil("the account shows it", () -> "小雨的妈妈".equals(text(account, R.id.tv_nick_name)));

        click(clickableParent(account.findViewById(R.id.tv_name)));
        ChangeRealNameActivity real = next(account, ChangeRealNameActivity.class);
        type(real, R.id.et_content, "王小雨");
        click(rightText(real));
        waitUntil("the real name", real::isFinishing);
        assertEquals("王小雨", me.get("trueName"));
        waitUntil("the account shows it", () -> "王小雨".equals(text(account, R.id.tv_name)));

        // interests: one of the list and one added here
        click(clickableParent(findText(account.getWindow().getDecorView(), "兴趣")));
        ChangeInterestActivity interests = next(account, ChangeInterestActivity.class);
        GridView grid = interests.findViewById(R.id.gv_interest);
        // The grid fills asynchronously, and more than one cell means at least one interest
        // besides the add cell, which is always last.
        waitUntil("the interests", () -> grid.getAdapter().getCount() > 1);
        String first = cell(grid, 0);
        // Tapping the last cell, the add cell, reveals ll_add, the input for a new interest.
        clickItem(grid, grid.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, interests.findViewById(R.id.ll_add).getVisibility());
        type(interests, R.id.et_content, "绘画");
        click(clickableParent(findText(interests.findViewById(R.id.ll_add), "添加")));
        // After adding, the new interest sits just before the add cell, which stays last.
        waitUntil("the added interest", () -> "+添加".equals(cell(grid, grid.getAdapter().getCount() - 1))
                && "绘画".equals(cell(grid, grid.getAdapter().getCount() - 2)));
        // Cell 0 and the new interest are selected in that order and are expected to be stored
        // comma-joined, for example first followed by ",绘画".
        clickItem(grid, 0);
        clickItem(grid, grid.getAdapter().getCount() - 2);
        // stb_content is the save control on this screen, and saving finishes it.
        click(interests.findViewById(R.id.stb_content));
        waitUntil("the interests saved", interests::isFinishing);
        assertEquals(first + ",绘画", me.get("interestLabelName"));

        // plates
        click(clickableParent(findText(account.getWindow().getDecorView(), "关注的版块")));
        ChangePlateActivity plates = next(account, ChangePlateActivity.class);
        GridView plateGrid = plates.findViewById(R.id.gv_plate);
        clickItem(plateGrid, 1);
        // Selecting a plate marks the submit button selected, the state these screens use for a
        // submittable form.
        assertTrue(plates.findViewById(R.id.btn_submit).isSelected());
        click(plates.findViewById(R.id.btn_submit));
        waitUntil("the plates saved", plates::isFinishing);
        // PlateManager's list is read at the same index that was tapped, so its itemID, as a
        // string, is what partLabel must hold, and the module table's name for that ID is what
        // partLabelName must hold.
        Object plateID = PlateManager.getInstance().getPlateList().get(1).getItemID();
        assertEquals(String.valueOf(plateID), me.get("partLabel"));
        assertEquals(server.store.table("module").find(plateID).get("name"), me.get("partLabelName"));
    }

    @Test
    public void j34_blankOrTooLongNamesAndNoPlateAreRefused() {
        Map<String, Object> me = signIn(newUser("13900000015", "果果妈"));
        ChangeNickNameActivity nick = open(ChangeNickNameActivity.class, intentOf(ChangeNickNameActivity.class));
        type(nick, R.id.et_content, "   ");
        click(rightText(nick));
        // While the content is blank the save text carries no click listener, so the tap does
        // nothing and the screen stays open.
        assertFalse(rightText(nick).hasOnClickListeners());
        assertFalse(nick.isFinishing());

        ChangeRealNameActivity real = open(ChangeRealNameActivity.class, intentOf(ChangeRealNameActivity.class));
        // Twenty-one characters are typed, and the screen refuses them with a toast instead of
        // finishing.
        type(real, R.id.et_content, "一二三四五六七八九十一二三四五六七八九十一");
        click(rightText(real));
        assertEquals("姓名过长", lastToast());
        assertFalse(real.isFinishing());

        ChangePlateActivity plates = open(ChangePlateActivity.class, intentOf(ChangePlateActivity.class));
        // With no plate chosen, submit is not selected, and tapping it only shows a toast.
        assertFalse(plates.findViewById(R.id.btn_submit).isSelected());
        click(plates.findViewById(R.id.btn_submit));
        assertEquals("至少选择一个版块", lastToast());
        assertFalse(plates.isFinishing());
        // None of the refused saves reached the store: the nick name is unchanged, and trueName
        // and partLabel were never set.
        assertEquals("果果妈", me.get("userName"));
        assertNull(me.get("trueName"));
        assertNull(me.get("partLabel"));
    }

    @Test
    public void j35_childrenViewedAddedAndChanged() {
        Map<String, Object> me = signIn(newUser("13900000016", "安安妈"));
        MyAccountActivity account = open(MyAccountActivity.class, intentOf(MyAccountActivity.class));
        click(clickableParent(findText(account.getWindow().getDecorView(), "孩子信息")));
        ChangeChildrenInfoActivity children = next(account, ChangeChildrenInfoActivity.class);
        ListView list = children.findViewById(R.id.lv_content);
        // A user without children is shown one blank row, and submit stays unselected until that
        // row is complete.
        waitUntil("a blank child", () -> list.getChildCount() == 1);
        Button submit = children.findViewById(R.id.btn_submit);
        assertFalse(submit.isSelected());

        // Wheel position 4 with the father button is expected to store sex 1 and age 3, which the
        // screen later shows as 3岁.
        fillChild(list.getChildAt(0), R.id.btn_father, 4, "阳光幼儿园");
        assertTrue(submit.isSelected());
        click(submit);
        waitUntil("saved", children::isFinishing);
        List<Map<String, Object>> rows = childrenOf(me);
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).get("sex"));
        assertEquals(3, rows.get(0).get("age"));
        assertEquals("阳光幼儿园", rows.get(0).get("school"));

        // shown again, changed, and a second child added
        ChangeChildrenInfoActivity again = open(ChangeChildrenInfoActivity.class, intentOf(ChangeChildrenInfoActivity.class));
        ListView list2 = again.findViewById(R.id.lv_content);
        waitUntil("the child", () -> list2.getChildCount() == 1
                && "男".equals(((TextView) list2.getChildAt(0).findViewById(R.id.tv_sex)).getText().toString()));
        assertEquals("3岁", ((TextView) list2.getChildAt(0).findViewById(R.id.tv_age)).getText().toString());
        assertEquals("阳光幼儿园", ((TextView) list2.getChildAt(0).findViewById(R.id.et_school)).getText().toString());
        ((EditText) list2.getChildAt(0).findViewById(R.id.et_school)).setText("阳光小学");
        // The title bar's right text adds a row, and the new incomplete row makes submit
        // unselected again.
        click(((UITitleBar) again.findViewById(R.id.tb_content)).getRightTextView());
        waitUntil("a second row", () -> list2.getChildCount() == 2);
        assertFalse(again.findViewById(R.id.btn_submit).isSelected());
        // Wheel position 0 stores age -1, which the rows show as 暂时没孩子, and an empty school still
        // lets the form be saved.
        fillChild(list2.getChildAt(1), R.id.btn_mother, 0, "");
        // After fillChild the age picker is still the latest popup, so its content can be searched
        // for the same label the row shows.
        assertNotNull("the picker names the age as the row does", findText(latestPopup().getContentView(), "暂时没孩子"));
        click(again.findViewById(R.id.btn_submit));
        waitUntil("saved", again::isFinishing);
        rows = childrenOf(me);
        assertEquals(2, rows.size());
        // Rows keep their order in the store, so the first row is the edited child with its new
        // school.
        assertEquals("阳光小学", rows.get(0).get("school"));
        assertEquals(2, rows.get(1).get("sex"));
        assertEquals(-1, rows.get(1).get("age"));

        // the second one removed
        ChangeChildrenInfoActivity third = open(ChangeChildrenInfoActivity.class, intentOf(ChangeChildrenInfoActivity.class));
        ListView list3 = third.findViewById(R.id.lv_content);
        waitUntil("both children", () -> list3.getChildCount() == 2);
        assertEquals("暂时没孩子", ((TextView) list3.getChildAt(1).findViewById(R.id.tv_age)).getText().toString());
        // Removing a row asks for confirmation in a dialog before anything is deleted.
        click(list3.getChildAt(1).findViewById(R.id.iv_close));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // The wait is on the adapter count rather than on child views, since the list may not have
        // laid out again yet.
        waitUntil("removed", () -> list3.getAdapter().getCount() == 1);
        assertEquals(1, childrenOf(me).size());
    }

    @Test
    public void j35_atMostThreeChildren() {
        signIn(newUser("13900000017", "多多妈"));
        ChangeChildrenInfoActivity children = open(ChangeChildrenInfoActivity.class, intentOf(ChangeChildrenInfoActivity.class));
        ListView list = children.findViewById(R.id.lv_content);
        waitUntil("a blank child", () -> list.getAdapter().getCount() == 1);
        TextView add = ((UITitleBar) children.findViewById(R.id.tb_content)).getRightTextView();
        // Starting from one blank row, two taps bring the list to three rows, and a fourth tap is
        // refused with a toast while the count stays at three.
        click(add);
        click(add);
        assertEquals(3, list.getAdapter().getCount());
        click(add);
        assertEquals("最多只能添加三个孩子", lastToast());
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void j36_settingsCacheFeedbackAboutAndLogOut() throws Exception {
        signIn(newUser("13900000018", "贝贝妈"));
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.rb_personal));
        click(clickableParent(findText(main.findViewById(R.id.content), "设置")));
        SettingActivity settings = next(main, SettingActivity.class);

        // pictures only on Wi-Fi
        CheckBox wifi = settings.findViewById(R.id.cb_content);
        click(wifi);
        // The check is written as an equality, so it holds whichever state the checkbox started
        // in.
        assertEquals(wifi.isChecked(), SettingManager.getInstance().getLoadImageStrategy() == SettingManager.LoadImageStrategy.OnlyWifi);

        // the cache
        File cached = new File(app().getDir("webview", Context.MODE_PRIVATE), "page.cache");
        File appCached = new File(app().getCacheDir(), "data.cache");
        // createNewFile or exists lets the check pass whether the file is new or already there.
        assertTrue(cached.createNewFile() || cached.exists());
        assertTrue(appCached.createNewFile() || appCached.exists());
        // Clearing removes both the webview directory file and the app cache file, then shows a
        // size of 0M and a success toast.
        click(clickableParent(settings.findViewById(R.id.tv_clear_cache)));
        assertFalse(cached.exists());
        assertFalse("the app cache counted in the size is emptied too", appCached.exists());
        assertEquals("0M", text(settings, R.id.tv_cache_size));
        assertEquals("缓存清除成功", lastToast());

        // feedback
        click(clickableParent(findText(settings.getWindow().getDecorView(), "意见反馈")));
        FeedbackActivity feedback = next(settings, FeedbackActivity.class);
        assertFalse(feedback.findViewById(R.id.btn_submit).isSelected());
        type(feedback, R.id.et_suggest, "希望增加夜间模式");
        type(feedback, R.id.et_contact_way, "mama@example.com");
        // Submit becomes selected only once both the suggestion and a valid contact are filled in.
        assertTrue(feedback.findViewById(R.id.btn_submit).isSelected());
        click(feedback.findViewById(R.id.btn_submit));
        waitUntil("sent", feedback::isFinishing);
        assertEquals("提交成功", lastToast());
        Map<String, Object> suggestion = server.store.table("suggestion").rows.get(0);
        assertEquals("希望增加夜间模式", suggestion.get("content"));
        // The contact is stored under the column named contract.
        assertEquals("mama@example.com", suggestion.get("contract"));

        // about us
        click(clickableParent(findText(settings.getWindow().getDecorView(), "关于我们")));
        AboutUSActivity about = next(settings, AboutUSActivity.class);
        assertTrue(shows(about, "亲子社区"));

        // log out: back to the running main screen, on its home tab, logged out
        click(settings.findViewById(R.id.btn_logout));
        assertFalse(UserManager.getInstance().isLogin());
        assertSame(main, backToMain(settings));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        click(main.findViewById(R.id.rb_personal));
        assertTrue(shows(main, "登录 / 注册"));
    }

    @Test
    public void j36_feedbackWithAWrongContactIsRefused() {
        FeedbackActivity feedback = open(FeedbackActivity.class, intentOf(FeedbackActivity.class));
        type(feedback, R.id.et_suggest, "列表加载慢");
        type(feedback, R.id.et_contact_way, "12345");
        click(feedback.findViewById(R.id.btn_submit));
        // A contact that fails the screen's check is refused with a toast, the screen stays open
        // and no suggestion row is written.
        assertEquals("联系方式输入有误，请重新输入", lastToast());
        assertFalse(feedback.isFinishing());
        assertTrue(server.store.table("suggestion").rows.isEmpty());
    }

    @Test
    public void j36_serverAddressChoiceOnlyInATestBuild() {
        // this build is a release: a tap on the logo offers no server address
        AboutUSActivity about = open(AboutUSActivity.class, intentOf(AboutUSActivity.class));
        click(about.findViewById(R.id.iv_logo));
        assertNull(ShadowDialog.getLatestDialog());
        ServerAddressManager addresses = ServerAddressManager.getInstance();
        // With the real flags the dialog is off, with release false and test true it is on, and
        // with both true it is off again.
        assertFalse(addresses.displayAddressDialog());
        try {
            addresses.initContext(withFlags(false, true));
            assertTrue(addresses.displayAddressDialog());
            addresses.initContext(withFlags(true, true));
            assertFalse(addresses.displayAddressDialog());
        } finally {
            // The real app context is restored in finally, so later tests see the real flags even
            // if an assertion fails.
            addresses.initContext(app());
        }
    }

    // ---- helpers ----

    /** Starts the app with its services as Android provides them (RecycleService bound). */
    private MainActivity startLoggedIn() {
        // Services are bound before the app starts, so the main screen finds them running.
        AppHost.bindServices(app());
        return startApp();
    }

    private static Intent intentOf(Class<? extends Activity> screen) {
        // Builds the launch intent for a screen through NSIntentBuilder on the application
        // context.
        return new NSIntentBuilder(app()).setIntentActivity(screen).build();
    }

    private List<Map<String, Object>> childrenOf(Map<String, Object> user) {
        // The child table is filtered on its userid column against the user's userID, and rows
        // come back in insertion order.
        return server.store.table("child").where("userid", user.get("userID"));
    }

    /** Picks the sex (btn_father: male, btn_mother: female) and the age at that place of the picker, types the school. */
    private static void fillChild(View row, int sexButton, int agePosition, String school) {
        // Sex is chosen from its popup first, then the age wheel is set and submitted, then the
        // school is typed, and settle lets pending UI work finish so the row's state and submit's
        // selection are current.
        click(row.findViewById(R.id.ll_sex));
        click(latestPopup().getContentView().findViewById(sexButton));
        click(row.findViewById(R.id.ll_age));
        PopupWindow ages = latestPopup();
        ((WheelView) ages.getContentView().findViewById(R.id.wv_age)).setCurrentItem(agePosition);
        click(ages.getContentView().findViewById(R.id.tv_submit));
        ((EditText) row.findViewById(R.id.et_school)).setText(school);
        settle();
    }
    /** The app's context with other build flags (res/values/config.xml release and test_version). */
    private static Context withFlags(boolean release, boolean test) {
        Resources real = app().getResources();
        @SuppressWarnings("deprecation")
        Resources flags = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public boolean getBoolean(int id) {
                return id == R.bool.release ? release : id == R.bool.test_version ? test : real.getBoolean(id);
            }
        };
        // Only getResources is overridden, so code reading the flags from this context sees the
        // overridden values and everything else behaves as the app's context.
        return new ContextWrapper(app()) {
            @Override
            public Resources getResources() {
                return flags;
            }
        };
    }

    private static TextView rightText(Activity a) {
        return ((UITitleBar) a.findViewById(R.id.tb_content)).getRightTextView();
    }

    private static String cell(GridView grid, int position) {
        // A fresh view is built from the adapter with no recycled view, so the text reflects the
        // adapter's data even for cells not laid out on screen.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_content)).getText().toString();
    }

    /** A tap on the grid's cell at that place. */
    private static void clickItem(GridView grid, int position) {
        // The click goes through performItemClick with a freshly built view, the position and the
        // adapter's item ID, as a real tap would report them, and settle then lets the grid's
        // listener finish.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getAdapter().getItemId(position));
        settle();
    }

    private static PopupWindow latestPopup() {
        // Robolectric's shadow of the application records the last shown popup window, and a
        // missing one fails the test at this point.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("a popup window", popup);
        return popup;
    }

    /** The nearest view at or above v that reacts to a click. */
    private static View clickableParent(View v) {
        assertNotNull(v);
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }
}
