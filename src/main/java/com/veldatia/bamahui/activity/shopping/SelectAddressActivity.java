/*
 * Shows the address list in choosing mode, with the address from the launching intent's
 * "addressID" extra passed to the list fragment. It listens for a broadcast action from when the
 * screen is set up until it is destroyed, and closes itself when that broadcast arrives.
 */
package com.veldatia.bamahui.activity.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.veldatia.bamahui.activity.ReceiveGoodsAddressActivity;
import com.veldatia.bamahui.fragment.address.AddressListFragment;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.GetIntentExtras;

/**
 * 选择地址的类
 * 他是在ReceiveGoodsAddressActivity的基础上添加了一个广播接受者
 * 并注册了一个动作<code>com.veldatia.damon.service.selectaddress</code></p>
 * 主要作用是回去上一个界面后finish掉当前界面
 */
public class SelectAddressActivity extends ReceiveGoodsAddressActivity {

    @GetIntentExtras(getDataType = DataType.STRING, keyName = "addressID")
    public String addressID;

    /**
     * Any broadcast matching the filter closes the screen; the intent's contents are ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void init() {
        // Overrides the parent's setup to use its own fragment, with addressID set and choosing
        // switched on before it is attached.
        fragment = new AddressListFragment();
        fragment.setAddressID(addressID);
        fragment.choosing = true;
        initFragment(fragment);
        // Registered during init and released in onDestroy, so the two calls stay paired.
        registerBroadcastReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBroadcastReceiver();
    }

    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.veldatia.damon.service.selectaddress");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    public void unRegisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }
}
