/*
 * Receives JPush broadcasts and branches on the intent action. Most actions are only logged. A
 * tapped notification sends a refresh broadcast, opens the pushed content, and reports the message
 * as read. The payload of a tap is JSON in the "cn.jpush.android.EXTRA" extra and is parsed into
 * PushResult. Read reports go out as Volley POST requests on one static RequestQueue, which is
 * created lazily and shared by every instance of the receiver. Broadcast messages are reported
 * with the user ID, and only when a user is logged in. Other messages are reported with their type
 * and ID.
 */
package com.veldatia.bamahui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.bamahui.extra.WebViewActivityExtra;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.PreviewDetailManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.PushResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.tools.log.NSLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    /**
     * Static, so one queue serves every receiver instance instead of a new queue being built for
     * each broadcast.
     */
    private static RequestQueue sRequestQueue;

    /**
     * Synchronized, so two first calls cannot race and create two queues. The queue is built from
     * the application context, which lives as long as the app, not from the short-lived receiver
     * context.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sRequestQueue;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle walks bundle.keySet(), so this line needs the intent to carry a non-null
        // extras bundle.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            String tmpstr = bundle.getString(JPushInterface.EXTRA_NOTI_TYPE);
            int tmpint = bundle.getInt(JPushInterface.EXTRA_NOTI_TYPE);


            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            processCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // Defaults to "", so a tap without this extra skips the parse and read-report block
            // below.
            String result = bundle.getString("cn.jpush.android.EXTRA", "");
            // Sent on every tap, before the payload is checked, so listeners refresh even when the
            // payload is empty.
            Intent intentRefresh = new Intent("com.veldatia.damon.service.refreshmessagenumber");
            context.sendBroadcast(intentRefresh);
            if (!TextUtils.isEmpty(result)) {
                PushResult pushResult = NSGsonUtility.resultToBean(result, PushResult.class);
                // The extra starts with null values; the title and link URL come from the parsed
                // push. The same action string is passed below both as the link and as the action.
                WebViewActivityExtra extra = new WebViewActivityExtra(null, null);
                extra.setTitle(pushResult.getTitle());
                extra.setLinkURL(pushResult.getAction());
                PreviewDetailManager.previewPushDetail(context, pushResult.getActionType(),
                        pushResult.getAction(), extra);
                // The message kind decides which read endpoint is called and which parameters it
                // receives.
                if (pushResult.isBroadcastMessage()) {
                    readBroadcaseMessage(context, pushResult.getMessageID());
                } else {
                    readNormalMessage(context, pushResult.getMessageType(), pushResult.getMessageID());
                }
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);

        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());

        }
    }

    /**
     * Posts operType "1", the message type, and the single message ID as IDList to the
     * message-state address. The callbacks are empty, so success or failure has no effect.
     * ConcurrentHashMap rejects null values, so a null messageType or messageID throws
     * NullPointerException at put.
     */
    public void readNormalMessage(Context context, String messageType, String messageID) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("operType", "1");
        params.put("messageType", messageType);
        params.put("IDList", messageID);
        NSVolleyPostRequest mNSVolleyPostRequest = new NSVolleyPostRequest(HttpAddress.URL_SET_MESSAGE_STATE,
                params,
                new NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String message) {

                    }

                    @Override
                    public void responseFail() {

                    }
                });
        RequestQueue mRequestQueue = getRequestQueue(context);
        mRequestQueue.add(mNSVolleyPostRequest);

    }

    /**
     * Sends nothing when no user is logged in. Otherwise it posts messageID and the current
     * userID. As in readNormalMessage, a null value throws at put.
     */
    public void readBroadcaseMessage(Context context, String messageID) {
        if (UserManager.getInstance().isLogin()) {
            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
            params.put("messageID", messageID);
            params.put("userID", UserManager.getInstance().getUserID());
            NSVolleyPostRequest mNSVolleyPostRequest = new NSVolleyPostRequest(HttpAddress.URL_SET_BROADCAST_MESSAGE_STATE,
                    params,
                    new NSVolleyResponseContent() {
                        @Override
                        public void responseSuccess(String message) {

                        }

                        @Override
                        public void responseFail() {

                        }
                    });
            RequestQueue mRequestQueue = getRequestQueue(context);
            mRequestQueue.add(mNSVolleyPostRequest);
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification ID is stored as an int and the connection flag as a boolean, and
            // Bundle.getString returns null for non-String values, so these two keys are read with
            // the matching typed getter.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        // Also writes the joined text through NSLog before returning it, so each broadcast's
        // extras appear in both logs.
        NSLog.d("------推送result------>>>>" + sb.toString());
        return sb.toString();
    }
}
