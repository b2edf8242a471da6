/*
 * Holds the Sina Weibo open-platform settings used when asking a user to authorize: the app key,
 * the callback URL, and one comma-separated string of permission scopes that are requested at
 * first authorization.
 */
package com.veldatia.bamahui.constant;

public interface Constants {
    // 替换为开发者的appkey
    public static final String APP_KEY      = "YOUR_APP_KEY";

    // 替换为开发者的回调地址
    public static final String REDIRECT_URL = "http://www.sina.com";

    // 新浪微博开放平台所支持的各种权限，应用程序所需的权限均需要在第一次授权时申请，否则在获取用户信息等操作时可能出现权限不足的异常！
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    +"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    +"follow_app_official_microblog,"
                    + "invitation_write";
}
