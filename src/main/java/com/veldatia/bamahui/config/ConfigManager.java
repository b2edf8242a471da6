/*
 * Eager singleton that hands out photo file paths on external storage.
 */
package com.veldatia.bamahui.config;

import android.os.Environment;

import java.io.File;

public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    private ConfigManager() {}

    public static ConfigManager getInstance() {
        return instance;
    }

    public String getTakePhotoPath() {

        String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();

        File file = new File(SDCARD + "/bamahui/pic/");
        // Creates the folder if absent; the returned path names a file by the current milliseconds
        // plus .jpg, and that file is not created here.
        if (!file.exists())
            file.mkdirs();
        return SDCARD + "/bamahui/pic/" + System.currentTimeMillis() + ".jpg";

    }

}
