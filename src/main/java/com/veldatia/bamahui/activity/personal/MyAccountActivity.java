/*
 * An account screen that shows the cached user profile and sends each row tap to an editing
 * screen, with in-place updates for parent identity, location and avatar. It registers as an
 * Observer of UserManager, so each notification reruns initData and refreshes the displayed
 * fields. The identity and location updates post to the user-info endpoint and hand the response
 * to UserManager.setUserInfo. A successful avatar upload shows the new image and calls
 * getUserInfo. imagePath is kept in the saved instance state, because the activity can be
 * recreated while the camera app is in front. The observer is removed in onDestroy.
 */
package com.veldatia.bamahui.activity.personal;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.ChangeChildrenInfoActivity;
import com.veldatia.bamahui.InputInviteCodeActivity;
import com.veldatia.bamahui.MyInviteCodeActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.SetMobileOneActivity;
import com.veldatia.bamahui.SetPassWordActivity;
import com.veldatia.bamahui.activity.ReceiveGoodsAddressActivity;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.activity.changemobile.ChangeMobileOneActivity;
import com.veldatia.bamahui.activity.changepwd.ChangePassWordActivity;
import com.veldatia.bamahui.config.ConfigManager;
import com.veldatia.bamahui.enumeration.ParentIdentity;
import com.veldatia.bamahui.enumeration.RequestCode;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.popupwindow.UIJsonAreaPopupWindow;
import com.veldatia.bamahui.popupwindow.UIParentPopupWindow;
import com.veldatia.bamahui.popupwindow.UISelectPicPopupWindow;
import com.veldatia.bamahui.response.UserInfoResult;
import com.veldatia.bamahui.upload.UploadUserPhoto;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UISpecialTitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

@SetContentView(description = "我的账户", value = R.layout.activity_my_account)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class MyAccountActivity extends UIAnnotationActivity implements Observer {

    @FindViewById(R.id.stb_content)
    private UISpecialTitleBar stb_content;

    @FindViewById(R.id.tv_my_invite_code)
    private TextView tv_my_invite_code;

    @FindViewById(R.id.tv_nick_name)
    private TextView tv_nick_name;

    @FindViewById(R.id.tv_member_level)
    private TextView tv_member_level;

    @FindViewById(R.id.tv_name)
    private TextView tv_name;

    @FindViewById(R.id.tv_parent_identity)
    private TextView tv_parent_identity;

    @FindViewById(R.id.tv_mobile)
    private TextView tv_mobile;

    @FindViewById(R.id.tv_city_name)
    private TextView tv_city_name;

    @FindViewById(R.id.tv_input_invite_code)
    private TextView tv_input_invite_code;

    @FindViewById(R.id.iv_photo)
    private ImageView iv_photo;

    @FindViewById(R.id.ll_input_invite_code)
    private View ll_input_invite_code;

    /**
     * Output file for a camera capture; set in takePhoto and read back in onActivityResult.
     */
    private String imagePath;

    /**
     * Bundle key under which imagePath survives recreation.
     */
    private static final String KEY_IMAGE_PATH = "imagePath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so a pending camera result can still find its file; null
        // on a first launch.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString(KEY_IMAGE_PATH);
        }
        setContentView();
        stb_content.init(getLable(), UISpecialTitleBar.Style.NORMAL);
        initData();

        // Registered after the first initData call, so the initial fill is direct; later fills
        // come through update.
        UserManager.getInstance().addObserver(this);

        // Decided only here, so later profile updates do not change which invite row is visible.
        // Without a recommended code, the own-code row is hidden; with one, the input row is
        // hidden.
        if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getRecommendedCode())) {
            tv_my_invite_code.setVisibility(View.GONE);
        } else {
            ll_input_invite_code.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when no user info is cached. Otherwise it passes the user to paddingData and
     * then writes each profile field into its view.
     */
    public void initData() {
        UserInfoResult.UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            paddingData(userInfo);
            tv_nick_name.setText(userInfo.getUserName());
            tv_member_level.setText(userInfo.getLevel());
            tv_name.setText(userInfo.getTrueName());

            // Only the Father and Mather codes set the identity text; any other value leaves the
            // view's previous text in place.
            if (userInfo.getIdentity() == ParentIdentity.Father.getCode()) {
                tv_parent_identity.setText(ParentIdentity.Father.getMessage());
            } else if (userInfo.getIdentity() == ParentIdentity.Mather.getCode()) {
                tv_parent_identity.setText(ParentIdentity.Mather.getMessage());
            }

            tv_mobile.setText(userInfo.getMobile());

            tv_city_name.setText(userInfo.getLocationCity());

            ImageLoaderUtility.displayPhotoAlways(userInfo.getImgURL(), iv_photo);
            /**
             * 邀请码
             */
            if (userInfo.getInviteCode() != null && !userInfo.getInviteCode().isEmpty()) {
                // Set only here and never reset to false, so once an entered code is seen,
                // toInputInviteCodeActivity stays inert for the rest of this activity's life.
                isUserInviteCode = true;
                tv_input_invite_code.setText(userInfo.getInviteCode());
                // Removes all compound drawables from the row once a code is shown there.
                tv_input_invite_code.setCompoundDrawables(null, null, null, null);
            }
        }
    }


    /**
     * 修改昵称
     *
     * @param view
     */
    public void toChangeNickNameActivity(View view) {
        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(ChangeNickNameActivity.class)
                .build();
        startActivity(intent);
    }

    /**
     * 修改感兴趣项目
     *
     * @param view
     */
    public void toChangeInterestActivity(View view) {
        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(ChangeInterestActivity.class)
                .build();
        startActivity(intent);
    }

    /**
     * 修改真实姓名
     *
     * @param view
     */
    public void toChangeRealNameActivity(View view) {
        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(ChangeRealNameActivity.class)
                .build();
        startActivity(intent);
    }

    /**
     * 修改车牌号
     *
     * @param view
     */
    public void toChangePlateActivity(View view) {
        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(ChangePlateActivity.class)
                .build();
        startActivity(intent);
    }

    /**
     * 修改手机
     *
     * @param view
     */
    public void toChangeMobileActivity(View view) {
        // Users without a mobile number go to the set-mobile flow, and users with one go to the
        // change-mobile flow.
        if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getMobile())) {
            Intent intent = new NSIntentBuilder(mActivity)
                    .setIntentActivity(SetMobileOneActivity.class)
                    .build();
            startActivity(intent);
        } else {
            Intent intent = new NSIntentBuilder(mActivity)
                    .setIntentActivity(ChangeMobileOneActivity.class)
                    .build();
            startActivity(intent);
        }
    }

    /**
     * 修改子女信息
     *
     * @param view
     */
    public void toEditChildrenInfoActivity(View view) {
        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(ChangeChildrenInfoActivity.class)
                .build();
        startActivity(intent);
    }

    /**
     * 修改密码
     *
     * @param view
     */
    public void toChangePassWordActivity(View view) {

        if (UserManager.getInstance().getUserInfo().isThirdAuth()) {//是第三方登录
            Intent intent = new NSIntentBuilder(mActivity)
                    .setIntentActivity(SetPassWordActivity.class)
                    .build();
            startActivity(intent);
        } else {
            Intent intent = new NSIntentBuilder(mActivity)
                    .setIntentActivity(ChangePassWordActivity.class)
                    .build();
            startActivity(intent);
        }
    }

    /**
     * 邀请码
     *
     * @param view
     */
    public void toMyInviteCodeActivity(View view) {
        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(MyInviteCodeActivity.class)
                .build();
        startActivity(intent);
    }

    /**
     * 修改身份
     *
     * @param v
     */
    public void selectParentIdentity(View v) {
        // Each popup choice is turned into its ParentIdentity code and sent at once through
        // updateParentIdentity(int).
        UIParentPopupWindow window = new UIParentPopupWindow(mActivity, new UIParentPopupWindow.Listener() {
            @Override
            public void selectMather() {
                updateParentIdentity(ParentIdentity.Mather.getCode());
            }

            @Override
            public void selectFather() {
                updateParentIdentity(ParentIdentity.Father.getCode());
            }
        });
        window.show();
    }

    private void updateParentIdentity() {
    }

    /**
     * 修改头像
     *
     * @param v
     */
    public void selectPic(View v) {
        UISelectPicPopupWindow window = new UISelectPicPopupWindow(mActivity, new UISelectPicPopupWindow.Listener() {
            @Override
            public void takePhoto() {
                // The path is kept in the field because the capture writes to EXTRA_OUTPUT, and
                // onActivityResult reads the field rather than the result intent.
                imagePath = ConfigManager.getInstance().getTakePhotoPath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
                startActivityForResult(intent, RequestCode.TakePhoto.getCode());
            }

            @Override
            public void pickPhoto() {
                // Picks from external image storage; the chosen URI comes back in the result
                // intent's data.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RequestCode.PickPhoto.getCode());
            }
        });
        window.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a known request code leads to an upload; every other result returns
        // without action.
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick or capture does nothing. For a pick, the
        // uploaded path is the data column of the first row returned for the chosen URI.
        if (requestCode == RequestCode.PickPhoto.getCode()
                && resultCode == Activity.RESULT_OK) {
            // Relies on the result intent carrying the chosen URI when the result is RESULT_OK.
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            // Only the file-path column is requested, because the upload needs a path rather than
            // a URI.
            Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.Media.DATA}, null,
                    null, null);
            // A null cursor ends handling before any upload starts or any dialog is shown.
            if (cursor == null) {
                return;
            }
            // The local shadows the field, so the camera path stored in the field is left
            // untouched by a pick.
            String imagePath = null;
            try {
                if (cursor.moveToFirst()) {
                    imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                // Closed in finally, so the cursor is released even when getColumnIndexOrThrow
                // throws.
                cursor.close();
            }
            // No row, or a null path value, means nothing is uploaded.
            if (imagePath == null) {
                return;
            }

            UploadUserPhoto uploadImage = new UploadUserPhoto(mActivity);
            uploadImage.setSdcardAddress(imagePath);
            uploadImage.setUpLoadSuccessListener(new UploadUserPhoto.UpLoadSuccessListener() {
                @Override
                public void uploadSuccess(String imageUrl) {
                    // The dialog is dismissed before the URL check, so it closes even when the URL
                    // is empty. Only a non-empty URL updates the image and refreshes the profile.
                    dismissUIProgressDialog();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ImageLoaderUtility.displayPhotoAlways(imageUrl, iv_photo);
                        getUserInfo();
                    }
                }
            });
            uploadImage.startUpload();
            // The dialog is shown right after the upload is started; the success listener is what
            // dismisses it.
            showUIProgressDialog();
        } else if (requestCode == RequestCode.TakePhoto.getCode() && resultCode == Activity.RESULT_OK) {
            // Uses the imagePath field, which may have been restored in onCreate if the activity
            // was recreated during capture.
            UploadUserPhoto uploadImage = new UploadUserPhoto(mActivity);
            uploadImage.setSdcardAddress(imagePath);
            uploadImage.setUpLoadSuccessListener(new UploadUserPhoto.UpLoadSuccessListener() {
                @Override
                public void uploadSuccess(String imageUrl) {
                    dismissUIProgressDialog();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ImageLoaderUtility.displayPhotoAlways(imageUrl, iv_photo);
                        getUserInfo();
                    }
                }
            });
            uploadImage.startUpload();
            showUIProgressDialog();
        }
    }

    /**
     * 收货地址
     *
     * @param view
     */
    public void toReceiveGoodsAddressActivity(View view) {
        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(ReceiveGoodsAddressActivity.class)
                .build();
        startActivity(intent);
    }

    /**
     * Defaults to false; only initData can set it to true.
     */
    boolean isUserInviteCode = false;

    /**
     * 邀请码
     *
     * @param view
     */
    public void toInputInviteCodeActivity(View view) {
        // Opens the input screen only while no entered invite code has been seen.
        if (!isUserInviteCode) {
            Intent intent = new NSIntentBuilder(mActivity)
                    .setIntentActivity(InputInviteCodeActivity.class)
                    .build();
            startActivity(intent);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Called for every UserManager notification; it refreshes the field texts and the photo
        // but not the invite-row visibility chosen in onCreate.
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pending camera path; it may be null if no capture was started.
        outState.putString(KEY_IMAGE_PATH, imagePath);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so UserManager holds no reference to this destroyed
        // activity.
        UserManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * 修改父母角色
     *
     * @param identity
     */
    public void updateParentIdentity(int identity) {
        // The dialog is shown before the request, and both callbacks dismiss it. A failing
        // response code just closes the dialog with no toast.
        showUIProgressDialog();
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("userID", UserManager.getInstance().getUserID());
        // The identity code is sent as a decimal string together with the current user's id.
        params.put("identity", identity + "");

        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_USER_INFO, params,
                new NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String response) {
                        dismissUIProgressDialog();
                        if (VerifyManager.verifyResponseCode(response)) {
                            showToast("修改成功");
                            // The whole response string is handed to UserManager as the new user
                            // info.
                            UserManager.getInstance().setUserInfo(response);
                        }
                    }

                    @Override
                    public void responseFail() {
                        dismissUIProgressDialog();
                    }
                }
        );
        requestQueue.add(request);
    }

    /**
     * 修改所在地
     *
     * @param proviceName
     * @param cityName
     * @param districtName
     */
    public void updateLocationCity(String proviceName, String cityName, String districtName) {
        // Uses the same endpoint as the identity update, sending only the province, city and area
        // keys besides the user id.
        showUIProgressDialog();
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("province", proviceName);
        params.put("city", cityName);
        params.put("area", districtName);

        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_USER_INFO, params,
                new NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String response) {
                        dismissUIProgressDialog();
                        if (VerifyManager.verifyResponseCode(response)) {
                            showToast("修改成功");
                            UserManager.getInstance().setUserInfo(response);
                        }
                    }

                    @Override
                    public void responseFail() {
                        dismissUIProgressDialog();
                    }
                }
        );
        requestQueue.add(request);
    }

    /**
     * 选择所在地
     *
     * @param v
     */
    public void selectLocationCity(View v) {
        UIJsonAreaPopupWindow window = new UIJsonAreaPopupWindow(mActivity, new UIJsonAreaPopupWindow.Listener() {
            @Override
            public void selectCity(String proviceName, String cityName, String districtName) {
                updateLocationCity(proviceName, cityName, districtName);
            }
        });

        // The popup is preset to the stored area only when a province exists; city and area are
        // passed as stored, even if empty.
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getProvince())) {
            window.initAreaPopupWindow(
                    UserManager.getInstance().getUserInfo().getProvince(),
                    UserManager.getInstance().getUserInfo().getCity(),
                    UserManager.getInstance().getUserInfo().getArea()
            );
        }
        window.show();
    }
}
