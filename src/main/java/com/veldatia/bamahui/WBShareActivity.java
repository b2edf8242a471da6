package com.veldatia.bamahui;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * sina回调所需，该类代表sina的回调界面
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
