/*
 * Shows the cached user's share image, name, avatar and recommendation code, then builds a grid of
 * share targets for an invite link. onCreate fills the views from UserManager and starts a GET for
 * the share URL. The success path and the failure path both set shareURL and call paddingData,
 * which runs initeShare, so the share grid is only wired after the request returns. initeShare
 * appends the user's code to the URL, or strips the invite marker when there is no code. It then
 * maps each grid position to a share platform, with this activity as the callback, and only a
 * successful share gives visible feedback.
 */
package com.veldatia.bamahui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.adapter.SharePlatformAdapter;
import com.veldatia.bamahui.beans.ShareContent;
import com.veldatia.bamahui.enumeration.ShareType;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.SourceInfoResult;
import com.veldatia.bamahui.response.UserInfoResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.view.roundimageview.RoundImageView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 邀请朋友
 */
@SetContentView(value = R.layout.activity_personal_invite, description = "邀请朋友")
@UseNetWork(true)
@UseUIProgressDialog(true)
public class InviteActivity extends UIAnnotationActivity implements UMShareListener {

    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;

    @FindViewById(R.id.iv_photo)
    private RoundImageView iv_photo;

    @FindViewById(R.id.iv_username)
    private TextView iv_username;

    @FindViewById(R.id.iv_ecode)
    private ImageView iv_ecode;

    @FindViewById(R.id.iv_code)
    private TextView iv_code;

    @FindViewById(R.id.gv_content)
    private GridView gv_content;


    /**
     * Read once in onCreate and reused later by initeShare.
     */
    private UserInfoResult.UserInfo user;
    /**
     * Recreated on every initeShare call.
     */
    private SharePlatformAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();

        user = UserManager.getInstance().getUserInfo();
        // The share image is loaded only when its URL is non-null; the avatar load below has no
        // such check.
        if (user.getShareImgURL() != null)
            ImageLoaderUtility.displayPhotoLoading(user.getShareImgURL(), iv_ecode);
        iv_username.setText(user.getUserName());
        // A null or empty code hides the code view; otherwise the code is shown after a label
        // prefix.
        if (user.getRecommendedCode() == null || user.getRecommendedCode().isEmpty())
            iv_code.setVisibility(View.GONE);
        else
            iv_code.setText("邀请码：" + user.getRecommendedCode());
        ImageLoaderUtility.displayPhoto(UserManager.getInstance().getUserInfo().getImgURL(), iv_photo);
        // Started last, after the views that need no network data have been filled.
        getInviteShareURL();
    }

    /**
     * Builds the final URL from the inherited shareURL. Example: with a shareURL ending in
     * "&invite=" and code "AB12", the URL ends in "&invite=AB12". Without a code, String.replace
     * removes every "&invite=" occurrence instead.
     */
    private void initeShare() {
        String shareUrl = this.shareURL;
        if (user.getRecommendedCode() == null || user.getRecommendedCode().isEmpty())
            shareUrl = this.shareURL.replace("&invite=", "");
        else
            shareUrl += user.getRecommendedCode();
        final ShareContent appShareContent = new ShareContent(
                user.getIdentity() + "",
                "邀请好友",
                shareUrl,
                ShareType.Question);
        adapter = new SharePlatformAdapter(mContext);
        gv_content.setAdapter(adapter);

        // Positions are hard-coded, so they must stay in the same order as the items
        // SharePlatformAdapter shows.
        gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0: //微信
                        // WeChat and Moments are shared only when UMShareAPI reports the app
                        // installed, otherwise the tap does nothing. Weibo and QQ have no install
                        // check.
                        if (UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                            if (appShareContent != null)
                                appShareContent.getWeiXinShareAction(mActivity).setCallback(InviteActivity.this).share();
                        }
                        break;
                    case 1: //朋友圈
                        if (UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                            if (appShareContent != null)
                                appShareContent.getWeiXinCircleShareAction(mActivity).setCallback(InviteActivity.this).share();
                        }
                        break;
                    case 2: //微博
                        if (appShareContent != null)
                            appShareContent.getWeiBoShareAction(mActivity).setCallback(InviteActivity.this).share();
                        break;
                    case 3: //QQ
                        if (appShareContent != null)
                            appShareContent.getQQShareAction(mActivity).setCallback(InviteActivity.this).share();
                        break;
                    // Any position past the four known platforms is ignored.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 获取推荐内容
     */
    public void getInviteShareURL() {
        // The request asks for item "0" with the Invite share type code sent as a decimal string.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("itemID", "0");
        params.put("type", ShareType.Invite.getCode() + "");

        NSVolleyGetRequest request = new NSVolleyGetRequest(
                HttpAddress.URL_GET_SOURCE_INFO,
                params,
                new NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String response) {
                        // When the code check fails, the same fallback as a network failure is
                        // used.
                        if (VerifyManager.verifyResponseCode(response)) {
                            // The parsed sourceURL becomes the base that initeShare later extends
                            // with the user's code.
                            SourceInfoResult sourceInfoResult = NSGsonUtility.resultToBean(response, SourceInfoResult.class);
                            InviteActivity.this.shareURL = sourceInfoResult.getSourceURL();
                            paddingData();
                            dismissUIProgressDialog();
                        } else {
                            responseFail();
                        }

                    }

                    @Override
                    public void responseFail() {
                        // A fixed fallback URL, so the share grid is still built when the request
                        // fails.
                        InviteActivity.this.shareURL = "http://m.app.example//promotion_page.html?invite=";
                        paddingData();
                        dismissUIProgressDialog();
                    }
                }
        );
        // Sent through the base-class helper rather than requestQueue.add; both callbacks dismiss
        // the progress dialog themselves.
        executeVolleyRequest(request, false);
    }

    /**
     * Base-class data hook; here it only builds the share grid, and each call creates a fresh
     * adapter and item listener.
     */
    @Override
    public void paddingData() {
        initeShare();
    }

    /**
     * Only a successful share produces a toast; onError and onCancel are silent.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
