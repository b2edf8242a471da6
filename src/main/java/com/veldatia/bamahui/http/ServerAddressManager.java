/*
 * Chooses the server base address from boolean resources and, in test builds, from an address kept
 * in the "sp_address" preferences. A single instance is created eagerly, and its Context must be
 * set through initContext before anything else is called; until then the flag checks throw
 * IllegalArgumentException. getServerAddress checks the release flag first, then the testing flag,
 * then the developer flag, and falls back to the release address when none is set.
 */
package com.veldatia.bamahui.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.veldatia.bamahui.R;

public class ServerAddressManager {

    private static final ServerAddressManager instance = new ServerAddressManager();

    private Context mContext;

    private final String KEY_NAME = "server_address";
    private static final String ERROR_INIT_CONFIG_WITH_NULL =
            "ServerAddressManager configuration can not be initialized with null";

    private ServerAddressManager() {
    }

    public static ServerAddressManager getInstance() {

        return instance;
    }

    public void initContext(Context context) {
        mContext = context;
    }

    public String getServerAddress() {
        // Example: with release false and test_version true, this returns the stored test address
        // even if developer_version is also true.
        return isReleaseVersion() ? getReleaseAddress() :
                isTestingVersion() ? getTestingAddress() :
                        isDeveloperVersion() ? getDeveloperAddress() :
                                mContext.getString(R.string.release_address);
    }

    private String getReleaseAddress() {
        return mContext.getString(R.string.release_address);
    }

    private String getDeveloperAddress() {
        return mContext.getString(R.string.developer_address);
    }

    public boolean isReleaseVersion() {
        if (mContext == null) {
            throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
        }
        return mContext.getResources().getBoolean(R.bool.release);
    }

    private boolean isTestingVersion() {
        if (mContext == null) {
            throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
        }

        return mContext.getResources().getBoolean(R.bool.test_version);
    }

    public boolean displayAddressDialog() {
        return !isReleaseVersion() &&
                isTestingVersion();
    }

    private boolean isDeveloperVersion() {
        if (mContext == null) {
            throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
        }

        return mContext.getResources().getBoolean(R.bool.developer_version);
    }

    private String[] getTestServers() {
        return mContext.getResources().getStringArray(R.array.test_server);
    }

    public void setHttpAddress(String address) {
        // Uses the same file and key that getTestingAddress reads, and commit returns only after
        // the write.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp_address", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_NAME, address);
        editor.commit();
    }

    public void setTestServerAddress(int which) {
        String[] servers = getTestServers();
        // The which argument indexes the test_server array directly, so a value outside
        // 0..length-1 throws ArrayIndexOutOfBoundsException.
        setHttpAddress(servers[which]);
    }

    private String getTestingAddress() {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp_address", Context.MODE_PRIVATE);
        String content = sharedPreferences.getString(KEY_NAME, "");
        if (TextUtils.isEmpty(content)) {
            // nothing stored yet: default to the first test server
            String[] testAddress = getTestServers();
            // After the first entry is stored, the recursive call finds a non-empty value and
            // returns it, so a fresh install ends up on test_server[0].
            setHttpAddress(testAddress[0]);
            return getTestingAddress();
        }
        return content;
    }
}
