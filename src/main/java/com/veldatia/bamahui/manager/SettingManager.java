/*
 * Stores the image-loading choice, either all or Wi-Fi only, as an int flag in the "sp_load_image"
 * preferences. It combines that choice with the active network type to decide whether images are
 * withheld, and exposes the decision as a string for WebView pages. initContext must run before
 * any other method.
 */
package com.veldatia.bamahui.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SettingManager {
    private static final SettingManager instance = new SettingManager();
    private Context mContext;
    
    private final String KEY_LOAD_IMAGE = "key_load_image";

    private SettingManager() {

    }

    public static SettingManager getInstance() {
        return instance;
    }

    public void initContext(Context context) {
        mContext = context;
    }

    /**
     * 设置图片加载策略
     */
    public void setLoadImageStrategy(LoadImageStrategy loadImageStrategy) {
        setLoadImageStrategy(loadImageStrategy.getStrategyFlag());
    }

    private void setLoadImageStrategy(int loadStrategyFlag) {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesManager.SP_LOAD_IMAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stores the enum's flag, not its name, so renaming a constant keeps saved choices but
        // changing a flag value does not.
        editor.putInt(KEY_LOAD_IMAGE, loadStrategyFlag);
        editor.commit();
    }

    public LoadImageStrategy getLoadImageStrategy() {
        SharedPreferences sp = mContext.getSharedPreferences(SharedPreferencesManager.SP_LOAD_IMAGE, Context.MODE_PRIVATE);
        // Reads as All when nothing is stored, and also for any stored value other than OnlyWifi's
        // flag 1.
        int loadImageStrategy = sp.getInt(KEY_LOAD_IMAGE, LoadImageStrategy.All.getStrategyFlag());
        return loadImageStrategy == LoadImageStrategy.OnlyWifi.getStrategyFlag() ? LoadImageStrategy.OnlyWifi : LoadImageStrategy.All;
    }

    public String getWebViewLoadImageType() {
        // Returns "2" when images are withheld and "1" otherwise.
        return (unloadImage()) ? "2" : "1";
    }


    /**
     * 判断当前是否连接wifi
     */
    public boolean isConnectWiFi() {
        ConnectivityManager connectMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectMgr.getActiveNetworkInfo();
        // Only the active network is checked; with no active network the result is false, so
        // Wi-Fi-only mode withholds images while offline.
        return mWifi != null && (mWifi.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public boolean unloadImage() {
        // True means images should not load. OnlyWifi on mobile data gives true, while OnlyWifi on
        // Wi-Fi or any All setting gives false.
        boolean loadImage = (getLoadImageStrategy() == LoadImageStrategy.OnlyWifi && !isConnectWiFi());
        return loadImage;
    }

    public static enum LoadImageStrategy {
        OnlyWifi {
            @Override
            public int getStrategyFlag() {
                return 1;
            }
        },
        All {
            @Override
            public int getStrategyFlag() {
                return 0;
            }
        };

        public abstract int getStrategyFlag();
    }

}
