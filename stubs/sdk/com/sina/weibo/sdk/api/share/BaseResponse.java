/*
 * Stand-in for the Sina Weibo SDK (not served by any registry): an answer from Weibo, handed to
 * IWeiboHandler.Response. The app reads nothing from it, so it has no members.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseResponse {
}
