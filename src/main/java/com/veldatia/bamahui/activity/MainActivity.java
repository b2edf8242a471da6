/*
 * Runs the app's main screen: a FragmentTabHost of six fragments switched by a radio group, plus
 * click handlers that open other screens, several of them behind a login check. onCreate wires
 * things in a fixed order: the stop-positioning receiver, user info, the tab host (which must be
 * set up before tabs are added), the RecycleService binding, the radio listener, push registration
 * with the user ID as alias, and location updates. Push alias and tag calls go through mHandler,
 * so the result callbacks can post the same request again one minute later. onNewIntent picks a
 * tab from the tabIndex extra and refreshes the user info. onDestroy releases the service binding
 * and the receiver taken in onCreate.
 */
package com.veldatia.bamahui.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.veldatia.bamahui.AuthenticationActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.UIApplication;
import com.veldatia.bamahui.activity.article.AllArticleActivity;
import com.veldatia.bamahui.activity.hotuser.HotUserActivity;
import com.veldatia.bamahui.activity.mydynamic.MyAttentionActivity;
import com.veldatia.bamahui.activity.mydynamic.MyCollectActivity;
import com.veldatia.bamahui.activity.mydynamic.MyDynamicActivity;
import com.veldatia.bamahui.activity.personal.MyAccountActivity;
import com.veldatia.bamahui.activity.personal.MyHomePageActivity;
import com.veldatia.bamahui.activity.personal.SettingActivity;
import com.veldatia.bamahui.activity.question.AllQuestionActivity;
import com.veldatia.bamahui.fragment.AllQuestionFragment;
import com.veldatia.bamahui.fragment.DiscoverFragment;
import com.veldatia.bamahui.fragment.HomePageFragment;
import com.veldatia.bamahui.fragment.HotUserFragment;
import com.veldatia.bamahui.fragment.LoginPersonalFragment;
import com.veldatia.bamahui.fragment.shopping.ShoppingMallFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.service.RecycleService;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.tools.http.HttpUtility;
import com.veldatia.tools.log.NSLog;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The layout given here is applied by the no-argument setContentView() in onCreate, which runs
 * before any view field below is used.
 */
@SetContentView(description = "首页", value = R.layout.activity_main)
@UseNetWork(true)
public class MainActivity extends UIAnnotationActivity {

    /**
     * Taken from UIApplication in initBaiduLocation, so it is null until then; the broadcast
     * receiver checks for null before stopping it.
     */
    private LocationClient mLocationClient;

    /**
     * Filled again by autoGetIntentExtras() in onNewIntent; the values 0, 2, 3, 4 and 5 each check
     * one radio button, and any other value leaves the current tab as it is.
     */
    @GetIntentExtras(getDataType = DataType.Int, keyName = "tabIndex")
    private int tabIndex = 0;

    @FindViewById(R.id.rb_home)
    private RadioButton rb_home;
    @FindViewById(R.id.rb_question)
    private RadioButton rb_question;
    @FindViewById(R.id.rb_brain)
    private RadioButton rb_brain;
    @FindViewById(R.id.rb_shopping_mall)
    private RadioButton rb_shopping_mall;
    @FindViewById(R.id.rb_personal)
    private RadioButton rb_personal;

    /**
     * Its listener, set in onCreate, turns each checked radio id into a tab index of tabHost.
     */
    @FindViewById(R.id.rg_content)
    private RadioGroup rg_content;

    /**
     * Set up with R.id.content as the fragment container in onCreate before initTabHost adds any
     * tab.
     */
    @FindViewById(R.id.tab)
    private FragmentTabHost tabHost;

    /**
     * Passed to the location option in initLocation; this class never changes it.
     */
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

    /**
     * The alias message carries a String in msg.obj, and the tags message carries a Set<String>.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    /**
     * Handles both the first alias request from setAlias and the delayed retries posted by the two
     * callbacks below, so one code path sends every push registration.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // msg.obj must be the alias String; the result is reported to mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                case MSG_SET_TAGS:
                    // msg.obj must be the Set<String> re-posted by mTagsCallback; the cast is
                    // unchecked.
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;
            }
        }
    };

    /**
     * Code 0 is logged as success. Code 6002 re-posts the same tags after 1000 * 60 = 60000 ms,
     * but only if a network is available when the callback runs, and that branch logs nothing. Any
     * other code is only logged.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    NSLog.d("------->>>" +logs);
                    break;

                case 6002:
                    if(HttpUtility.isNetwork(getApplicationContext())){
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    NSLog.d("------->>>" +logs);
            }
        }
    };

    /**
     * Every branch sets logs and a single log call follows the switch. Code 6002 schedules the
     * same alias again after 60000 ms when a network is available.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    if(HttpUtility.isNetwork(getApplicationContext())){
                        // If there is no network, no retry is scheduled, and the alias is sent
                        // again only when setAlias next runs in onCreate.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
            }
            NSLog.d("------->>>" +logs);
        }
    };

    /**
     * Once RecycleService is bound, the binder is cast to RecycleService.NSBinder and
     * recycleSlide() is called once per connection. The cast needs the service to return that
     * binder type. A disconnect needs no cleanup here.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        public void onServiceDisconnected(ComponentName name) {
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            RecycleService.NSBinder nsBinder = (RecycleService.NSBinder) service;
            nsBinder.recycleSlide();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field such as tabHost or rg_content is touched below.
        setContentView();

        // Registered before location starts, so a later stop broadcast can stop the client;
        // onDestroy unregisters it.
        registerBroadcastReceiver();

        getUserInfo();

        // FragmentTabHost must be given the fragment manager and container id before addTab is
        // called, so this line has to come before initTabHost.
        tabHost.setup(this, getSupportFragmentManager(), R.id.content);

        initTabHost();

        // Binds with BIND_AUTO_CREATE, so the service is created if it is not running; onDestroy
        // unbinds it.
        bindService();

        rg_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                // The tab indexes do not follow button order. Question opens tab 4
                // (AllQuestionFragment), brain opens tab 5 (HotUserFragment), the shopping mall
                // opens tab 2 and personal opens tab 3.
                switch (checkId) {
                    case R.id.rb_home:
                        tabHost.setCurrentTab(0);
                        break;
                    case R.id.rb_question:
                        tabHost.setCurrentTab(4);
                        break;
                    case R.id.rb_brain:
                        tabHost.setCurrentTab(5);
                        break;
                    case R.id.rb_shopping_mall:
                        tabHost.setCurrentTab(2);
                        break;
                    case R.id.rb_personal:
                        tabHost.setCurrentTab(3);
                        break;
                }
            }
        });

        // Push is initialised here, before setAlias posts the first alias message for mHandler to
        // send.
        JPushInterface.init(getApplicationContext());

        setAlias();

        initBaiduLocation();

        // 选中首页
        rb_home.setChecked(true);

        // 系统自动检测网络
        checkNetwork();

    }

    /**
     * Only shows a toast; it does not block or cancel any request.
     */
    public void checkNetwork() {
        if (!HttpUtility.isNetwork(mActivity)) {
            showToast("暂时无网络连接");
        }
    }

    private void setAlias() {
        // Uses the current user's ID as the push alias, so getUserInfo() must return an object
        // here.
        String alias = UserManager.getInstance().getUserInfo().getUserID();
        // Goes through the handler instead of calling JPush directly, so the first send and the
        // callback retries share one path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }


    /**
     * Tab indexes come from insertion order, 0 to 5, and are the same numbers the radio listener
     * and onNewIntent use. Reordering these calls changes which fragment each button shows.
     */
    public void initTabHost() {
        tabHost.addTab(tabHost.newTabSpec("tab0").setIndicator("Tab0"),
                HomePageFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("Tab1"),
                DiscoverFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("Tab2"),
                ShoppingMallFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("Tab3"),
                LoginPersonalFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("Tab4"),
                AllQuestionFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator("Tab5"),
                HotUserFragment.class, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Refills tabIndex from the new intent before the switch reads it.
        autoGetIntentExtras();

        // Checking a radio button fires the listener set in onCreate, which switches the tab. For
        // example, tabIndex 4 checks rb_question, which shows tab 4.
        switch (tabIndex) {
            case 0:
                rb_home.setChecked(true);
                break;
            case 2:
                rb_shopping_mall.setChecked(true);
                break;
            case 3:
                rb_personal.setChecked(true);
                break;
            case 4:
                rb_question.setChecked(true);
                break;
            case 5:
                rb_brain.setChecked(true);
                break;
        }

        // 更新用户信息
        executeGetUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume report here is paired with the onPause report below for Umeng session
        // tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 更新用户信息
     */
    public void executeGetUserInfo() {
        // Sends a GET for the current user's info. A response that passes VerifyManager is stored
        // as the raw result string through UserManager. A failure is ignored, which leaves the
        // earlier user info in place.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        // 参数
        params.put("userID", UserManager.getInstance().getUserID());
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_USER_INFO,
                params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {

                if (VerifyManager.verifyResponseCode(result)) {

                    UserManager.getInstance().setUserInfo(result);

                }
            }

            @Override
            public void responseFail() {
            }
        });
        // The request runs asynchronously in the Volley queue, so the user info changes some time
        // after onNewIntent has returned.
        requestQueue.add(request);
    }

    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(mActivity, RecycleService.class);
        mActivity.bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate took: the RecycleService binding and the stop-positioning
        // receiver.
        unbindService(serviceConnection);
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * The View argument is not used; each of these handlers only builds an intent for one screen
     * and starts it.
     */
    public void toSettingActivity(View view) {
        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(SettingActivity.class).build();
        startActivity(intent);
    }

    public void toMyAccountActivity(View view) {
        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(MyAccountActivity.class).build();
        startActivity(intent);
    }

    public void toHotUserActivity(View v) {
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(HotUserActivity.class).build();
        startActivity(intent);
    }

    /**
     * This login check is shared by the purchases, attention, collect, home-page and dynamic
     * handlers. A user who is not logged in is sent to LoginActivity instead of the target screen.
     */
    public void toMyPurchasesActivity(View view) {
        if(!UserManager.getInstance().isLogin()){
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class).build();
            startActivity(intent);
        }else{
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MyPurchasesActivity.class).build();
            startActivity(intent);
        }
    }

    public void toMyAttetionActivity(View view) {

        if(!UserManager.getInstance().isLogin()){
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class).build();
            startActivity(intent);
        }else{
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MyAttentionActivity.class).build();
            startActivity(intent);
        }
    }

    public void toMyCollectActivity(View view) {
        if(!UserManager.getInstance().isLogin()){
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class).build();
            startActivity(intent);
        }else{
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MyCollectActivity.class).build();
            startActivity(intent);
        }
    }

    public void toAllQuestionActivity(View view) {
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(AllQuestionActivity.class).build();
        startActivity(intent);
    }

    public void toMyHomePageActivity(View view){
        if(!UserManager.getInstance().isLogin()){
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class).build();
            startActivity(intent);
        }else{
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MyHomePageActivity.class).build();
            startActivity(intent);
        }
    }

    public void toAuthenticationActivity(View view){
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(AuthenticationActivity.class).build();
        startActivity(intent);
    }

    public void toMyDynamicActivity(View view){
        if(!UserManager.getInstance().isLogin()){
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(LoginActivity.class).build();
            startActivity(intent);
        }else{
            Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MyDynamicActivity.class).build();
            startActivity(intent);
        }
    }

    public void toAllArticleActivity(View view){
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(AllArticleActivity.class).build();
        startActivity(intent);
    }

    /**
     * Stops location updates when the action registered in registerBroadcastReceiver arrives. The
     * null check covers a client that has not been assigned yet.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mLocationClient != null) {
                mLocationClient.stop();
            }
        }
    };

    protected void initBaiduLocation() {
        // Reuses the application-wide client instead of creating one, so stopping it stops the
        // same object that UIApplication holds.
        mLocationClient = ((UIApplication) mActivity.getApplication()).mLocationClient;
        // The options must be set on the client before start() is called.
        initLocation();
        mLocationClient.start();
    }

    /**
     * 初始化位置
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);// 设置定位模式
        option.setCoorType("gcj02");// 返回的定位结果坐标类型
        // A value of 3000 requests a location result every 3 seconds.
        int span = 3000;// scanSpan 定位时间间隔
        option.setScanSpan(span);
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开gps
        option.setLocationNotify(true);// 设置是否当GPS有效时按照1S1次频率输出GPS结果
        option.setIgnoreKillProcess(true);// 设置定位sdk内部是否在stop的时候kill Process
        option.setEnableSimulateGps(false);// 设置是否需要过滤掉gps仿真结果
        option.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true);// 设置是否需要POI结果
        mLocationClient.setLocOption(option);
    }

    /**
     * 注册广播
     */
    public void registerBroadcastReceiver() {
        // 收到停止定位的广播时停止定位
        IntentFilter myIntentFilter = new IntentFilter();
        // Only a broadcast with exactly this action string stops location.
        myIntentFilter.addAction("com.veldatia.damon.service.stoppositioning");
        mActivity.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 注销广播
     */
    public void unRegisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            mActivity.unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Stays true for 3 seconds after the first Back press; a second Back press within that window
     * exits.
     */
    private boolean flag_can_exit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret ;
        // A repeat count of 0 ignores the auto-repeat events sent while the key is held. Example:
        // Back at 0 s shows the toast and sets the flag; Back at 2 s finishes and exits; Back at 4
        // s only shows the toast again, because the flag was reset at 3 s.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            if(!flag_can_exit){
                showToast("再按一次退出程序");
                flag_can_exit = true;
                // The Handler is created on the UI thread, so the flag is reset on the main
                // looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flag_can_exit = false;
                    }
                },3000);
            }else{
                finish();
                System.exit(0);
            }
            ret = true;
        }else{
            ret = super.onKeyDown(keyCode,event);
        }
        return ret;
    }
}
