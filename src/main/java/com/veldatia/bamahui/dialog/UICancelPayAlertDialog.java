/*
 * Preset alert dialog for abandoning a payment: once the base constructor binds the views, it
 * overwrites both button texts, the title and the content.
 */
package com.veldatia.bamahui.dialog;

import android.content.Context;

/**
 * 提示弹出框
 */
public class UICancelPayAlertDialog extends UIAlertDialog {


    public UICancelPayAlertDialog(Context context, ConformListener mConformListener) {
        super(context, mConformListener);
        but_confirm.setText("继续支付");
        btn_cancel.setText("取消支付");
        tv_title.setText("确认要放弃付款？");
        tv_content.setText("订单将在30分钟后被取消，请尽快完成支付");
    }

}
