/*
 * Stand-in for the Sina Weibo SDK (not served by any registry): the Weibo share API. The app only
 * declares a field of this type and never calls it, so it has no members.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
}
