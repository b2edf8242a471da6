/*
 * Holds the names of the SharedPreferences files the managers use; changing a value leaves data
 * already saved under the old name unread.
 */
package com.veldatia.bamahui.manager;

public class SharedPreferencesManager {

    public static final String ServerAddressManager = "sp_address";

    public static final String SP_LOAD_IMAGE = "sp_load_image";

    public static final String UserManager = "sp_user_info";

    public static final  String PlateManager = "sp_plate";
    
    public static final String SP_Position_Manager = "sp_position";
}
