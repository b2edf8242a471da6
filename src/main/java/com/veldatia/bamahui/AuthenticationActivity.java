/*
 * Runs an identity-verification form in which the user picks a role (2 or 3), uploads front and
 * back ID photos, and submits them. Picked and taken photos both go to uploadImage, and the front
 * flag set by uploadFront or uploadBack decides which URL slot the upload fills. On open,
 * getVipInfo loads any earlier application: states 0 and 1 lock the form and show the stored role
 * and images, while state 2 re-enables submission. submit checks the role and both URLs before
 * posting them.
 */
package com.veldatia.bamahui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.activity.UISelectPicActivity;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.VipInfoResult;
import com.veldatia.bamahui.upload.UploadImageManager;
import com.veldatia.bamahui.upload.UploadImageRequest;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value = R.layout.activity_authentication, description = "身份认证")
@UseNetWork(true)
@UseUIProgressDialog(true)
public class AuthenticationActivity extends UISelectPicActivity {

    @FindViewById(R.id.rg_content)
    private RadioGroup rg_content;

    @FindViewById(R.id.rb_hot_user)
    private RadioButton rb_hot_user;

    @FindViewById(R.id.rb_expert)
    private RadioButton rb_expert;

    @FindViewById(R.id.iv_front)
    private ImageView iv_front;

    @FindViewById(R.id.iv_back)
    private ImageView iv_back;

    @FindViewById(R.id.tv_upload_front)
    private TextView tv_upload_front;

    @FindViewById(R.id.tv_upload_back)
    private TextView tv_upload_back;

    @FindViewById(R.id.btn_submit)
    private Button btn_submit;

    // 0 未选择  2 热门用户  3 专家
    private int type = 0;

    /**
     * Records which ID side the next photo is for, and is set just before the picker opens.
     */
    private boolean front = true;

    /**
     * Server URL of the uploaded front photo, null until an upload succeeds, which blocks submit.
     */
    private String imgURL;

    private String imgURL_back;

    private UploadImageManager uploadImageManager = new UploadImageManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();

        // Maps the checked radio id to type, and any other id leaves type unchanged.
        rg_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_expert) {
                    type = 3;
                }
                if (checkedId == R.id.rb_hot_user) {
                    type = 2;
                }
            }
        });
        getVipInfo();
        // The button starts selected, and getVipInfo may later change its text and state.
        btn_submit.setSelected(true);
    }

    public void submit(View view) {
        // type 0 means no role has been chosen yet.
        if (type != 2 && type != 3) {
            showToast("请选择身份");
            return;
        }

        if (TextUtils.isEmpty(imgURL)) {
            showToast("请上传身份证正面照片");
            return;
        }

        if (TextUtils.isEmpty(imgURL_back)) {
            showToast("请上传身份证背面照片");
            return;
        }

        updateVipInfo();
    }


    public void updateVipInfo() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("type", type + "");
        params.put("imgURL", imgURL);
        params.put("imgURL_back", imgURL_back);
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_VIP_INFO, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                int code = NSGsonUtility.getStatuCode(result);
                // Code -1602 is checked before generic verification so it gets its own message,
                // and the screen stays open.
                if (code == -1602) {
                    showToast("已经是智囊团用户");
                } else if (VerifyManager.verifyResponseCode(result)) {
                    showToast("信息提交成功");
                    finish();
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        executeVolleyRequest(request, true);
    }

    @Override
    public void pickPhotoResult(String photoPath) {
        uploadImage(photoPath);
    }

    public void uploadImage(String photoPath) {
        final boolean uploadFront = front;
        UploadImageRequest uploadImageRequest = new UploadImageRequest(UploadImageManager.UploadImageType.UserVIPImg, photoPath, new UploadImageRequest.Listener() {
            @Override
            public void success(String loaclUrl, String webUrl) {
                // The slot is taken from front when the photo was picked, not when the upload
                // finishes.
                if (uploadFront == true) {
                    imgURL = webUrl;
                    ImageLoaderUtility.displayLocalUrl(loaclUrl, iv_front);
                } else {
                    imgURL_back = webUrl;
                    ImageLoaderUtility.displayLocalUrl(loaclUrl, iv_back);
                }
            }

            // A failed upload leaves the slot's previous URL and image as they were.
            @Override
            public void fail(String loaclUrl) {
            }
        });
        // Uploads run through the shared manager rather than the request queue.
        uploadImageManager.addUploadImageRequest(uploadImageRequest);
    }

    @Override
    public void takePhotoResult(String photoPath) {
        uploadImage(photoPath);
    }

    public void uploadFront(View view) {
        front = true;
        showSelectPicDialog();
    }

    public void uploadBack(View view) {
        front = false;
        showSelectPicDialog();
    }

    /**
     * Adds the request to requestQueue directly and shows the progress dialog itself, unlike the
     * executeVolleyRequest calls elsewhere.
     */
    public void getVipInfo() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_VIP_INFO, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                ((UIAnnotationActivity) mActivity).dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(result)) {
                    VipInfoResult vipInfoResult = NSGsonUtility.resultToBean(result, VipInfoResult.class);
                    // With no user info the form keeps its initial, editable state.
                    if (vipInfoResult.getUserInfo() != null) {
                        int state = vipInfoResult.getUserInfo().getState();
                        // 审核中或已通过时不可再提交
                        if (state == 0 || state == 1) {

                            if (state == 0) {
                                btn_submit.setText("正在审核");
                            } else if (state == 1) {
                                btn_submit.setText("审核通过");
                            }
                            // Clearing the click listeners stops taps on these views from reaching
                            // any handler wired to them, and the radios are made unclickable as
                            // well.
                            btn_submit.setOnClickListener(null);
                            btn_submit.setSelected(false);

                            tv_upload_front.setOnClickListener(null);
                            tv_upload_back.setOnClickListener(null);

                            rb_expert.setFocusable(false);
                            rb_expert.setClickable(false);
                            rb_hot_user.setFocusable(false);
                            rb_hot_user.setClickable(false);


                            // Checking a radio here fires the group's change listener, so type is
                            // also set to the stored role.
                            if (vipInfoResult.getUserInfo().getType() == 2) {
                                rb_hot_user.setChecked(true);
                            } else if (vipInfoResult.getUserInfo().getType() == 3) {
                                rb_expert.setChecked(true);
                            }

                            ImageLoader.getInstance().displayImage(vipInfoResult.getUserInfo().getImgURL(), iv_front);
                            ImageLoader.getInstance().displayImage(vipInfoResult.getUserInfo().getImgURL_back(), iv_back);
                        } else if (state == 2) {
                            btn_submit.setText("提交");
                            btn_submit.setSelected(true);
                        }
                    }

                }
            }

            @Override
            public void responseFail() {
                ((UIAnnotationActivity) mActivity).dismissUIProgressDialog();
            }
        });
        requestQueue.add(request);
        ((UIAnnotationActivity) mActivity).showUIProgressDialog();
    }


}
