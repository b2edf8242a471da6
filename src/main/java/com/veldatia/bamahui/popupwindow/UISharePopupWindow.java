/*
 * Shows a share sheet whose grid of platforms hands the given ShareContent to the social sharing
 * SDK, with this window as the result callback. A grid tap starts the share for the chosen
 * platform and closes the popup. When the SDK later reports success, onResult shows a toast and,
 * for the first success only, executeUploadShare posts the user, item, content type and platform
 * to the server. Cancel and the dismiss area only close the window.
 */
package com.veldatia.bamahui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.SharePlatformAdapter;
import com.veldatia.bamahui.beans.ShareContent;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.enumeration.ShareType;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.tools.annotation.FindViewById;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.concurrent.ConcurrentHashMap;

public class UISharePopupWindow extends UIPopupWindow implements UMShareListener {

    @FindViewById(R.id.ll_dismiss)
    private View ll_dismiss;
    @FindViewById(R.id.gv_content)
    private GridView gv_content;
    @FindViewById(R.id.btn_cancel)
    private Button btn_cancel;

    /**
     * Kept for executeUploadShare, which runs after the share finishes; the click handler uses the
     * constructor parameter, which holds the same object.
     */
    private ShareContent shareContent;
    private SharePlatformAdapter adapter;
    /**
     * Held per window instance, so a newly created popup reports its own first share again.
     */
    private int flag = 0;

    protected View contentView;

    public UISharePopupWindow(final Activity mContext, final ShareContent appShareContent) {
        super(mContext);
        this.shareContent = appShareContent;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_window_share_dialog, null);
        setContentView(contentView);
        autoInjectAllField(contentView);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x50000000);
        setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.PopupAnimation);

        adapter = new SharePlatformAdapter(mContext);
        gv_content.setAdapter(adapter);

        btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_dismiss.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The position alone picks the platform, so the grid's item order must line up with these
        // cases: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2 the Weibo action, 3 QQ.
        gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // The two WeChat targets start only if that app is installed; otherwise
                        // the tap just closes the sheet. Weibo and QQ have no such check.
                        if (UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.WEIXIN)) {
                            if (appShareContent != null) {
                                appShareContent.getWeiXinShareAction(mContext).setCallback(UISharePopupWindow.this).share();
                            }
                        }
                        break;
                    case 1:
                        if (UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                            if (appShareContent != null) {
                                appShareContent.getWeiXinCircleShareAction(mContext).setCallback(UISharePopupWindow.this).share();
                            }
                        }
                        break;
                    case 2:
                        if (appShareContent != null) {
                            appShareContent.getWeiBoShareAction(mContext).setCallback(UISharePopupWindow.this).share();
                        }
                        break;
                    case 3:
                        if (appShareContent != null) {
                            appShareContent.getQQShareAction(mContext).setCallback(UISharePopupWindow.this).share();
                        }
                        break;
                    default:
                        break;
                }
                // Runs for every position, unknown ones included, so the sheet closes right after
                // the share is launched.
                dismiss();
            }
        });
    }

    public void executeUploadShare(SHARE_MEDIA shareMedia) {
        // Skips the report without notice when no user is logged in or the item has no ID.
        if (!UserManager.getInstance().isLogin() || TextUtils.isEmpty(shareContent.getItemID())) {
            return;
        }
        // A new queue is built for each report and stopped in both callbacks below once its single
        // request has answered.
        final RequestQueue requestQueue = Volley.newRequestQueue(context);

        // ConcurrentHashMap rejects null keys and values, so each put needs a non-null value; the
        // item ID is already known to be non-empty.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("itemID", shareContent.getItemID());

        // At most one of these matches; a share type outside these four leaves productType unset.
        if (shareContent.getShareType() == ShareType.Question) params.put("productType", ContentType.Question.getCode() + "");
        if (shareContent.getShareType() == ShareType.QuestionAnswer)
            params.put("productType", ContentType.QuestionAnswer.getCode() + "");
        if (shareContent.getShareType() == ShareType.Article) params.put("productType", ContentType.Article.getCode() + "");
        if (shareContent.getShareType() == ShareType.Goods) params.put("productType", ContentType.Goods.getCode() + "");

        // Platform code sent to the server: WEIXIN 1, WEIXIN_CIRCLE 2, QQ 3, SINA 4; any other
        // media sends no shareType.
        if(shareMedia == SHARE_MEDIA.WEIXIN){
            params.put("shareType","1");
        }
        if(shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE){
            params.put("shareType","2");
        }
        if(shareMedia == SHARE_MEDIA.QQ){
            params.put("shareType","3");
        }
        if(shareMedia == SHARE_MEDIA.SINA){
            params.put("shareType","4");
        }

        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_SHARE, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                requestQueue.stop();
            }

            @Override
            public void responseFail() {
                requestQueue.stop();
            }
        });
        requestQueue.add(request);
    }

    /**
     * Cancel and error are ignored: no toast and no upload.
     */
    @Override
    public void onCancel(SHARE_MEDIA arg0) {
    }

    @Override
    public void onError(SHARE_MEDIA arg0, Throwable arg1) {
    }

    @Override
    public void onResult(final SHARE_MEDIA shareMedia) {
        // The toast shows on every success, while the upload below runs only once.
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        // only the first successful share is reported to the server
        if(flag <= 0) {
            flag++;
            executeUploadShare(shareMedia);
        }
    }
}
