/*
 * Shows the current user's message overview and routes taps to the per-type message screens. When
 * a user is logged in, getMessageNumber sends a GET with the user ID to URL_GET_MESSAGE_NUMBER and
 * passes the parsed MessageNumberResult to paddingData. That refresh runs in onResume and whenever
 * a broadcast with the registered action arrives. The receiver is registered in onCreate and
 * unregistered in onDestroy, so it only listens while the activity exists. Taps open either
 * ShoppingMallMessageActivity or MessageListActivity, with an extra that names the message type.
 */
package com.veldatia.bamahui.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.veldatia.bamahui.MessageListActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.enumeration.MessageType;
import com.veldatia.bamahui.extra.MessageListActivityExtra;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.MessageNumberResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 我的消息
 *
 */
@SetContentView(description = "我的消息", value = R.layout.activity_my_message)
@UseNetWork(true)
public class MyMessageActivity extends UIAnnotationActivity {

    /**
     * 接收服务发送的消息
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Each matching broadcast starts a new count request. Receivers registered this way get
        // onReceive on the main thread, so the request is built there.
        @Override
        public void onReceive(Context context, Intent intent) {
            getMessageNumber();
        }
    };

    /**
     * 注册广播接收者
     */
    public void registerBroadcastReceiver() {
        // The filter matches only this one action string, so no other broadcast reaches
        // mBroadcastReceiver.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.veldatia.damon.service.refreshmessagenumber");

        // This registration must be balanced by unRegisterBroadcastReceiver, which onDestroy
        // calls, or the receiver outlives the activity.
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 反注册广播接收者
     */
    public void unRegisterBroadcastReceiver() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this must only follow a successful registerBroadcastReceiver.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Registering here rather than in onResume keeps count refreshes coming while another
        // screen covers this one.
        registerBroadcastReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here updates the counts each time the user comes back from a message list.
        getMessageNumber();
    }

    /**
     * 获取消息数量
     */
    public void getMessageNumber() {

        // When nobody is logged in, no request is sent and whatever counts are showing stay
        // unchanged.
        if (UserManager.getInstance().isLogin()) {
            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
            params.put("userID", UserManager.getInstance().getUserID());

            NSVolleyGetRequest volleyRequest = new NSVolleyGetRequest(HttpAddress.URL_GET_MESSAGE_NUMBER, params, new NSVolleyResponseContent() {
                @Override
                public void responseSuccess(String response) {
                    // Only a response whose status code passes getStatuCodeSuccess is parsed.
                    // Other responses, and responseFail, leave the screen as it was.
                    if (NSGsonUtility.getStatuCodeSuccess(response)) {
                        MessageNumberResult messageNumberResult = NSGsonUtility.resultToBean(response, MessageNumberResult.class);
                        paddingData(messageNumberResult);
                    }
                }

                @Override
                public void responseFail() {

                }
            });
            // The request runs asynchronously, so this method returns before the counts change. A
            // call from onResume and one from the receiver can be in flight at once.
            requestQueue.add(volleyRequest);
        }

    }


    /**
     * 点击商城相关消息
     *
     * @param v
     */
    public void toShoppingMallMessageActivity(View v) {
        // No extra is attached; the mall screen fetches its own data.
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(ShoppingMallMessageActivity.class).build();
        startActivity(intent);
    }


    /**
     * 点击系统广播
     *
     * @param v
     */
    public void toBroadcastMessageActivity(View v) {
        // The type code and display name both come from the same MessageType constant, so the list
        // screen gets a matching pair. The extra is serialized into the intent.
        MessageListActivityExtra messageListActivityExtra = new MessageListActivityExtra();
        messageListActivityExtra.setMessageType(MessageType.Broadcast.getCode());
        messageListActivityExtra.setMessageName(MessageType.Broadcast.getMessage());
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MessageListActivity.class).putSerializableObject(messageListActivityExtra).build();
        startActivity(intent);
    }


    /**
     * 点击＠Me
     *
     * @param v
     */
    public void toAtMeMessageActivity(View v) {
        // Same pattern as the broadcast entry, using the AtMe type.
        MessageListActivityExtra messageListActivityExtra = new MessageListActivityExtra();
        messageListActivityExtra.setMessageType(MessageType.AtMe.getCode());
        messageListActivityExtra.setMessageName(MessageType.AtMe.getMessage());
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MessageListActivity.class).putSerializableObject(messageListActivityExtra).build();
        startActivity(intent);
    }


    /**
     * 点击系统消息
     *
     * @param v
     */
    public void toSystemMessageActivity(View v) {
        // Same pattern again, using the System type.
        MessageListActivityExtra messageListActivityExtra = new MessageListActivityExtra();
        messageListActivityExtra.setMessageType(MessageType.System.getCode());
        messageListActivityExtra.setMessageName(MessageType.System.getMessage());
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MessageListActivity.class).putSerializableObject(messageListActivityExtra).build();
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate.
        unRegisterBroadcastReceiver();
    }
}
