/*
 * Settings screen that shows the combined cache size, clears the caches, toggles Wi-Fi-only image
 * loading, opens the feedback and about pages, and logs out. onCreate reads the current image
 * strategy and cache sizes from their managers and mirrors them in the views. The checkbox writes
 * each change straight back to SettingManager.
 */
package com.veldatia.bamahui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.MainActivity;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.enumeration.MainActivityTab;
import com.veldatia.bamahui.manager.CacheManager;
import com.veldatia.bamahui.manager.SettingManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.tools.convert.ConvertUtility;

@SetContentView(value = R.layout.activity_setting, description = "设置")
public class SettingActivity extends UIAnnotationActivity implements CompoundButton.OnCheckedChangeListener {

    @FindViewById(R.id.tv_clear_cache)
    private TextView tv_clear_cache;
    @FindViewById(R.id.tv_cache_size)
    private TextView tv_cache_size;
    @FindViewById(R.id.cb_content)
    private CheckBox cb_content;
    @FindViewById(R.id.btn_logout)
    private Button btn_logout;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        this.setContentView();
        // The listener is registered before the initial setChecked. When the stored strategy is
        // OnlyWifi, checking the box fires onCheckedChanged and writes the value just read back to
        // SettingManager.
        cb_content.setOnCheckedChangeListener(this);

        if (SettingManager.getInstance().getLoadImageStrategy() == SettingManager.LoadImageStrategy.OnlyWifi) {
            cb_content.setChecked(true);
        } else {
            cb_content.setChecked(false);
        }

        // The shown size is the sum of the context cache directory and the WebView cache,
        // formatted as one value.
        String cacheSize = ConvertUtility.formatFileSize(CacheManager.getInstance().getContextCacheDirSize() + CacheManager.getInstance().getWebViewCacheSize());
        tv_cache_size.setText(cacheSize);

        // The logout button is shown only when UserManager reports a logged-in user.
        if (UserManager.getInstance().isLogin()) {
            btn_logout.setVisibility(View.VISIBLE);
        } else {
            btn_logout.setVisibility(View.GONE);
        }
    }

    public void clearCache(View view) {
        CacheManager.getInstance().deleteWebViewCacheDir();
        // The app cache directory is counted in the shown size, so it is emptied too.
        CacheManager.getInstance().deleteContextCacheDir();
        // The label is set to a fixed "0M" after deletion rather than being measured again.
        tv_cache_size.setText("0M");
        showToast("缓存清除成功");
    }

    public void toFeedbackActivity(View view) {
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(FeedbackActivity.class).build();
        startActivity(intent);
    }

    public void toAboutUSActivity(View view) {
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(AboutUSActivity.class).build();
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SettingManager.getInstance().setLoadImageStrategy(SettingManager.LoadImageStrategy.OnlyWifi);
        } else {
            SettingManager.getInstance().setLoadImageStrategy(SettingManager.LoadImageStrategy.All);
        }
    }
    
    /**
     * Clears the login through UserManager, then opens MainActivity with the home-page tab passed
     * under the tab parameter name.
     */
    public void logout(View v){
		UserManager.getInstance().logout();
		Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MainActivity.class)
				.putInt(MainActivityTab.getParamsName(), MainActivityTab.HomePage.getTab())
				.build();
		startActivity(intent);
    }
}
