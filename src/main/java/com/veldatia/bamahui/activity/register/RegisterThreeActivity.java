/*
 * Collects a new user's profile (nickname, optional invite code, parent identity, city, selected
 * plates and interests) and posts it to the server, then opens RegisterFourActivity. Text changes,
 * grid clicks and popup choices write into a UserInfoForm that this activity observes. When the
 * form notifies, update() refreshes the identity and city labels and the next-step button's
 * selected look. The interest list is fetched in onCreate and can grow through addInterest.
 * list_all is shared with the interest adapter. Both the back key and the title bar's left text
 * open MainActivity on the Personal tab.
 */
package com.veldatia.bamahui.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.MainActivity;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.adapter.UIAddInterestAdapter;
import com.veldatia.bamahui.adapter.UIRegisterPlateAdapter;
import com.veldatia.bamahui.annotation.AdapterDesc;
import com.veldatia.bamahui.enumeration.MainActivityTab;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.popupwindow.UIJsonAreaPopupWindow;
import com.veldatia.bamahui.popupwindow.UIParentPopupWindow;
import com.veldatia.bamahui.response.AddInterestResult;
import com.veldatia.bamahui.response.InterestResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.view.uigridview.UIGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

@SetContentView(R.layout.activity_register_three)
@UseNetWork(value = true)
@UseUIProgressDialog(value = true)
public class RegisterThreeActivity extends UIAnnotationActivity implements View.OnFocusChangeListener, Observer, TextWatcher {
    /**
     * Backing list handed to UIAddInterestAdapter in onCreate. Each change to it must be followed
     * by adapter.notifyDataSetChanged() so the grid redraws. The list instance is kept for the
     * activity's life and is never reassigned.
     */
    private List<InterestResult.Interest> list_all = new ArrayList<InterestResult.Interest>();
    private UIAddInterestAdapter adapter;
    @FindViewById(R.id.ll_add)
    private View ll_add;
    @FindViewById(R.id.ll_nick_name)
    private View ll_nick_name;
    @FindViewById(R.id.ll_invite_code)
    private View ll_invite_code;
    @FindViewById(R.id.ll_password)
    private View ll_password;
    @FindViewById(R.id.ll_confirm_password)
    private View ll_confirm_password;
    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;
    @FindViewById(R.id.et_invite_code)
    private EditText et_invite_code;
    @FindViewById(R.id.et_nick_name)
    private EditText et_nick_name;
    private UIRegisterPlateAdapter plateAdapter;
    @FindViewById(R.id.gv_plate)
    @AdapterDesc(adapterName = UIRegisterPlateAdapter.class, adapterXml = R.layout.adapter_register_plate)
    private UIGridView gv_plate;
    @FindViewById(R.id.gv_interest)
    private GridView gv_interest;
    @FindViewById(R.id.et_content)
    private EditText et_content;
    @FindViewById(R.id.btn_next_step)
    private Button btn_next_step;
    @FindViewById(R.id.tv_parent)
    private TextView tv_parent;
    @FindViewById(R.id.tv_city)
    private TextView tv_city;
    public UIJsonAreaPopupWindow areaPopupWindow;

    /**
     * Holds the state shown in tv_parent and tv_city. Its province, city, area, nickname and
     * identity are read again when the update request is built.
     */
    private UserInfoForm userInfoForm = new UserInfoForm();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Registered before any listener can change the form, so every notification from it
        // reaches update().
        userInfoForm.addObserver(this);
        et_nick_name.setOnFocusChangeListener(this);
        et_invite_code.setOnFocusChangeListener(this);
        // Both fields share one watcher. afterTextChanged re-reads both fields no matter which one
        // changed.
        et_nick_name.addTextChangedListener(this);
        et_invite_code.addTextChangedListener(this);
        plateAdapter = new UIRegisterPlateAdapter(mActivity);
        gv_plate.setAdapter(plateAdapter);
        addEvent();
        // Same navigation as the back key in onKeyDown, but this path also calls getUserInfo()
        // after starting MainActivity.
        tb_content.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MainActivity.class).build();
                intent.putExtra(MainActivityTab.getParamsName(), MainActivityTab.Personal.getTab());
                startActivity(intent);
                getUserInfo();
            }
        });
        adapter = new UIAddInterestAdapter(mActivity, list_all);
        gv_interest.setAdapter(adapter);
        gv_interest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // the cell after the last interest opens the add-interest input
                if (list_all.size() == position) {
                    ll_add.setVisibility(View.VISIBLE);
                } else {
                    adapter.toggleState(position);
                }
                // Recomputed after every click, including the one that only opens the add row, so
                // the form's interest label always mirrors the adapter's current selection.
                userInfoForm.setInterestLabel(adapter.getInterestID());
            }
        });
        // Issued after the adapter is attached, so the notifyDataSetChanged() in the response has
        // a grid to refresh.
        getInterestList();
        areaPopupWindow = new UIJsonAreaPopupWindow(mActivity, new UIJsonAreaPopupWindow.Listener() {
            @Override
            public void selectCity(String proviceName, String cityName, String districtName) {
                userInfoForm.setProvince(proviceName);
                userInfoForm.setCity(cityName);
                userInfoForm.setArea(districtName);
            }
        });
    }

    /**
     * The View argument is unused. No request is sent unless the trimmed text passes
     * verifyInterest.
     */
    public void addInterestItem(View v) {
        final String name = et_content.getText().toString().trim();
        if (VerifyManager.verifyInterest(name)) {
            addInterest(name);
        }
    }

    /**
     * Posts the user ID and the interest name. On an accepted response it appends a new checked
     * Interest using the server's itemID and the local name, clears the input, and pushes the
     * updated selection to the form. On failure it only dismisses the dialog, so the typed text
     * stays.
     */
    public void addInterest(final String name) {
        showUIProgressDialog();
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("name", name);
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ADD_INTEREST_LIST, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(result)) {
                    AddInterestResult addInterestResult = NSGsonUtility.resultToBean(result, AddInterestResult.class);
                    et_content.setText("");
                    InterestResult.Interest interest = new InterestResult.Interest();
                    interest.setItemID(addInterestResult.getItemID());
                    interest.setCheck(true);
                    interest.setName(name);
                    // Appending at index size keeps earlier positions stable. With 5 interests the
                    // new one lands at index 5, and the add cell's click position moves to 6.
                    int position = list_all.size();
                    list_all.add(position, interest);
                    adapter.notifyDataSetChanged();
                    userInfoForm.setInterestLabel(adapter.getInterestID());
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        requestQueue.add(request);
    }

    /**
     * On an accepted response the whole list is replaced by the server's. On a rejected code or a
     * failure, list_all is left as it was.
     */
    public void getInterestList() {
        showUIProgressDialog();
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_INTEREST_LIST, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(result)) {
                    InterestResult interestResult = NSGsonUtility.resultToBean(result, InterestResult.class);
                    // clear plus addAll keeps the same list object the adapter holds; assigning a
                    // new list would leave the adapter drawing the old one.
                    list_all.clear();
                    list_all.addAll(interestResult.getList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        requestQueue.add(request);
    }

    /**
     * The && short-circuits: when paddingReady() is false, check() never runs, so its city toast
     * only appears for an otherwise ready form.
     */
    public void nextStep(View view) {
        if (userInfoForm.paddingReady() && check()) {
            executeAddPersonalInfo();
        }
    }

    /**
     * inviteCode is sent only when it is non-empty. partLabel and interestLabel come straight from
     * the adapters, and identity is turned into a string by concatenation. The request goes
     * through executeVolleyRequest instead of requestQueue.add.
     */
    public void executeAddPersonalInfo() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        if (!TextUtils.isEmpty(userInfoForm.getInviteCode()))
            params.put("inviteCode", userInfoForm.getInviteCode());
        params.put("userName", userInfoForm.getNickName());
        params.put("province", userInfoForm.getProvince());
        params.put("city", userInfoForm.getCity());
        params.put("area", userInfoForm.getArea());
        params.put("partLabel", plateAdapter.getSelectPlateID());
        params.put("interestLabel", adapter.getInterestID());
        params.put("identity", userInfoForm.getIdentity() + "");
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_USER_INFO, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                // Six server status codes, each paired with a message. In order the messages say:
                // invite code not found, invite code info abnormal, cannot use your own invite
                // code, invite code expired, user info update failed, nickname already exists.
                // These pairs go to verifyResponseCode with the result, and only a true return
                // moves on to RegisterFourActivity.
                VerifyManager.VerifyContent content1 = new VerifyManager.VerifyContent(-10134, "邀请码不存在");
                VerifyManager.VerifyContent content2 = new VerifyManager.VerifyContent(3, "邀请码信息异常");
                VerifyManager.VerifyContent content3 = new VerifyManager.VerifyContent(-1116, "不能使用自己的邀请码");
                VerifyManager.VerifyContent content4 = new VerifyManager.VerifyContent(-1117, "邀请码已经失效");
                VerifyManager.VerifyContent content5 = new VerifyManager.VerifyContent(-1105, "更新用户信息失败");
                VerifyManager.VerifyContent content6 = new VerifyManager.VerifyContent(-1108, "用户昵称已存在");
                if (VerifyManager.verifyResponseCode(result, content1, content2, content3, content4, content5, content6)) {
                    Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(RegisterFourActivity.class).build();
                    startActivity(intent);
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        executeVolleyRequest(request, true);
    }

    /**
     * Reads the nickname from the field, not the form. If verifyNickName fails, it returns false
     * with no toast of its own. Province, city and area must all be non-empty; otherwise it shows
     * the toast asking the user to choose a city.
     */
    public boolean check() {
        boolean flag = false;
        String nickName = et_nick_name.getText().toString().trim();
        if (VerifyManager.verifyNickName(nickName)) {
            if (!TextUtils.isEmpty(userInfoForm.getProvince()) && !TextUtils.isEmpty(userInfoForm.getCity())
                    && !TextUtils.isEmpty(userInfoForm.getArea())) {
                flag = true;
            } else {
                showToast("请选择所在城市");
            }
        }
        return flag;
    }

    /**
     * Anchor view for the parent-identity popup in selectParentIdentity.
     */
    public View getContentView() {
        return findViewById(R.id.window_content);
    }

    public void showCityDialog(View v) {
        areaPopupWindow.show();
    }

    /**
     * Each plate click toggles that cell and pushes the adapter's selected plate IDs into the
     * form.
     */
    public void addEvent() {
        gv_plate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                plateAdapter.toggleState(position);
                userInfoForm.setPartLabel(plateAdapter.getSelectPlateID());
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus turns the row's border orange and blur turns it gray. In onCreate only
        // et_nick_name and et_invite_code get this listener, so the password cases run only if
        // views with those IDs are registered with it.
        switch (v.getId()) {
        case R.id.et_password:
            if (hasFocus) {
                ll_password.setBackgroundResource(R.drawable.bg_orange_border_white_content_radius3);
            } else {
                ll_password.setBackgroundResource(R.drawable.bg_gray_border_white_content_radius3);
            }
            break;
        case R.id.et_confirm_password:
            if (hasFocus) {
                ll_confirm_password.setBackgroundResource(R.drawable.bg_orange_border_white_content_radius3);
            } else {
                ll_confirm_password.setBackgroundResource(R.drawable.bg_gray_border_white_content_radius3);
            }
            break;
        case R.id.et_nick_name:
            if (hasFocus) {
                ll_nick_name.setBackgroundResource(R.drawable.bg_orange_border_white_content_radius3);
            } else {
                ll_nick_name.setBackgroundResource(R.drawable.bg_gray_border_white_content_radius3);
            }
            break;
        case R.id.et_invite_code:
            if (hasFocus) {
                ll_invite_code.setBackgroundResource(R.drawable.bg_orange_border_white_content_radius3);
            } else {
                ll_invite_code.setBackgroundResource(R.drawable.bg_gray_border_white_content_radius3);
            }
            break;
        }
    }

    /**
     * Mother sets the female identity and father sets the male identity. The label changes through
     * the form's notification to update(), not here.
     */
    public void selectParentIdentity(View v) {
        UIParentPopupWindow window = new UIParentPopupWindow(mActivity, new UIParentPopupWindow.Listener() {
            @Override
            public void selectMather() {
                userInfoForm.setFemaleIdentity();
            }

            @Override
            public void selectFather() {
                userInfoForm.setMaleIdentity();
            }
        });
        window.showAtLocation(getContentView());
    }

    // hides the soft keyboard when touching outside the focused text field
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN. The event is still passed to super, so the touch reaches the
        // view under it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its window
     * bounds. Edges count as outside because the comparisons are strict. Example: a field at left
     * 20, top 100, width 200, height 40 covers x in (20,220) and y in (100,140), so a touch at
     * (10,120) returns true.
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        boolean ret = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * A null token means the view has no window, so there is nothing to hide.
     */
    private void HideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Ignores both arguments and re-reads the form. The button's selected state is only visual,
     * and nextStep checks readiness again.
     */
    @Override
    public void update(Observable observable, Object data) {
        tv_parent.setText(userInfoForm.getDisplayIdentityName());
        tv_city.setText(userInfoForm.getAddressName());
        if (userInfoForm.paddingReady()) {
            btn_next_step.setSelected(true);
        } else {
            btn_next_step.setSelected(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both values are trimmed before they reach the form, so spaces-only input is stored as
        // empty.
        userInfoForm.setNickName(et_nick_name.getText().toString().trim());
        userInfoForm.setInviteCode(et_invite_code.getText().toString().trim());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 stops a held key from starting MainActivity again and again. Returning
        // true consumes the key, so this activity is not finished by the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MainActivity.class).build();
            intent.putExtra(MainActivityTab.getParamsName(), MainActivityTab.Personal.getTab());
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
