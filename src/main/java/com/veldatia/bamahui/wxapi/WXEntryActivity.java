/*
 * Adds nothing of its own; all behavior is inherited from the Umeng library's WXCallbackActivity.
 */
package com.veldatia.bamahui.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity
{

}
