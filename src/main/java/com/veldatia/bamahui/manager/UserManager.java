/*
 * Keeps the logged-in user's ID and the raw user-info JSON in a private SharedPreferences file
 * named "sp_user_info", and tells Observable subscribers when they change. One eager instance is
 * shared app-wide, and every preference access goes through mContext, so initContext must run
 * before any read or write. setUserInfo stores the JSON and, when its status code is OK, also
 * stores the user ID, which is what isLogin and getUserID read back. getUserInfo parses the stored
 * JSON again on each call.
 */
package com.veldatia.bamahui.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.veldatia.bamahui.constant.HttpResponseCode;
import com.veldatia.bamahui.response.UserInfoResult;
import com.veldatia.bamahui.utils.NSGsonUtility;

import java.util.Observable;

public class UserManager extends Observable {

    /**
     * Null until initContext is called; every method that touches preferences dereferences it.
     */
    private Context mContext;

    public void initContext(Context context) {
        this.mContext = context;
    }
    
    private UserManager() {
    }
    
    private static final UserManager instance = new UserManager();
    
    public static UserManager getInstance() {
        return instance;
    }

    private final String KEY_USERID = "key_user_id";
    private final String KEY_USER_INFO = "key_user_info";
    
    /**
     * A user counts as logged in only when a non-empty ID is stored, and an absent key reads as
     * "".
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserID());
    }
    
    public String getUserID() {
        String userID = mContext.getSharedPreferences("sp_user_info", Context.MODE_PRIVATE).getString(KEY_USERID, "");
        return userID;
    }
    
    /**
     * commit writes synchronously, so observers notified below already see the new ID.
     */
    public void setUserID(String userID) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_USERID, userID);
        editor.commit();
        
        userInfoChanged();
    }
    
    /**
     * Clears both keys from the file but sends no observer notification, unlike the setters.
     */
    public void logout() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.clear();
        editor.commit();
    }
    
    private SharedPreferences getSharedPreferences() {
        SharedPreferences sp = mContext.getSharedPreferences("sp_user_info", Context.MODE_PRIVATE);
        return sp;
    }
    
    /**
     * The raw string is stored even when it fails to parse. On an OK status, setUserID commits and
     * notifies first, then this editor commits and notifies again, so observers get two calls.
     */
    public void setUserInfo(String userInfo) {
        UserInfoResult result = NSGsonUtility.resultToBean(userInfo, UserInfoResult.class);
        
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(KEY_USER_INFO, userInfo);
        
        if (result != null) {
            if (result.getStatusCode() == HttpResponseCode.OK.getCode()) {
                setUserID(result.getUserInfo().getUserID());
            }
        }
        editor.commit();
        
        userInfoChanged();
    }
    
    // Falls back to an empty UserInfo when nothing usable is stored
    public UserInfoResult.UserInfo getUserInfo() {
        String userInfo = getSharedPreferences().getString(KEY_USER_INFO, "");
        UserInfoResult result = NSGsonUtility.resultToBean(userInfo, UserInfoResult.class);
        return result != null ? result.getUserInfo() : new UserInfoResult.UserInfo();
    }
    
    /**
     * Observable only notifies when the changed flag is set, so setChanged must come first;
     * observers receive a null argument.
     */
    private void userInfoChanged() {
        setChanged();
        notifyObservers();
    }

}
