/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.veldatia.bamahui;

@SuppressWarnings({"hiding", "javadoc"})
public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.veldatia.bamahui.permission.JPUSH_MESSAGE";
    }
}
