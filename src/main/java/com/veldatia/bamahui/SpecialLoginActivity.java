/*
 * Reuses the inherited login screen but replaces its completion step. loginFinish parses the
 * response into LoginResult, stores the user ID in UserManager, opens MainActivity and closes this
 * screen.
 */
package com.veldatia.bamahui;

import android.content.Intent;
import android.os.Bundle;

import com.veldatia.bamahui.activity.LoginActivity;
import com.veldatia.bamahui.activity.MainActivity;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.LoginResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.tools.builder.NSIntentBuilder;

public class SpecialLoginActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loginFinish(String result) {
        LoginResult loginResult = NSGsonUtility.resultToBean(result, LoginResult.class);
        UserManager.getInstance().setUserID(loginResult.getUserID());
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MainActivity.class).build();
        startActivity(intent);
        finish();
        // finish() only schedules closing, so the inherited getUserInfo still runs on this
        // instance afterwards.
        getUserInfo();
    }
}
