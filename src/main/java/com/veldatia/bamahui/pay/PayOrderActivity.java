/*
 * Pays for an existing order whose ID and amount arrive in a serialized PayOrderActivityExtra.
 * executePay checks the chosen method, then addRechargeInfo posts a recharge record to the server
 * and hands the returned record ID, description and amount to alipayPay or weixinPay from
 * PayConfigActivity. Alipay outcomes come back through alipaySuccess and alipayFail, which open
 * the result screens with the order ID. Both the back key and the title bar's left view ask before
 * leaving, and cancelling jumps to the order list.
 */
package com.veldatia.bamahui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.veldatia.bamahui.OrderListActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.dialog.UIAlertDialog;
import com.veldatia.bamahui.dialog.UICancelPayAlertDialog;
import com.veldatia.bamahui.extra.PayOrderActivityExtra;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.AddRechargeResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UIPayView;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.bamahui.wxapi.WXPayEntryActivity;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value=R.layout.activity_pay_order)
@UseNetWork(value = true)
@UseUIProgressDialog(value = true)
public class PayOrderActivity extends PayConfigActivity {

    @FindViewById(value=R.id.pv_content)
    private UIPayView pv_content;
    @FindViewById(value=R.id.btn_submit)
    private Button btn_submit;
    /**
     * Filled from the "PayOrderActivityExtra" key; UIPayFailActivity builds one from the order ID
     * and the server's total amount.
     */
    @GetIntentExtras(keyName="PayOrderActivityExtra", getDataType=DataType.SerializableObject)
    private PayOrderActivityExtra extra;
    @FindViewById(value=R.id.tb_content)
    private UITitleBar tb_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        
        btn_submit.setSelected(true);
        
        tb_content.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showExitTip();
            }
        });
    }
    
    /**
     * Confirm does nothing, so the user stays on this screen; cancel opens the order list and
     * finishes this activity so it is not left on the back stack.
     */
    public void showExitTip() {
        UICancelPayAlertDialog dialog = new UICancelPayAlertDialog(mActivity, new UIAlertDialog.ConformListener() {
            
            @Override
            public void confirm() {
            }
            
            @Override
            public void cancel() {
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(OrderListActivity.class).build();
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * This screen is not finished, so it stays underneath the result screen, which receives the
     * order ID under the key "orderID".
     */
    @Override
    public void alipaySuccess() {
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(UIPaySuccessActivity.class).putString("orderID", extra.getOrderID()).build();
        startActivity(intent);
    }

    @Override
    public void alipayFail() {
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(UIPayFailActivity.class).putString("orderID", extra.getOrderID()).build();
        startActivity(intent);
    }
    
    /**
     * Every method other than Alipay is treated as WeChat, which needs the WeChat app, checked
     * through msgApi, before any request is sent.
     */
    public void executePay(View v) {
        // WeChat pay needs the WeChat app installed
        if (pv_content.getPayMethod().getCode() != UIPayView.PayMethod.Alipay.getCode() && !msgApi.isWXAppInstalled()) {
            showToast(R.string.no_install_weixin_tip);
        } else {
            addRechargeInfo(extra.getOrderID(), pv_content.getPayMethod().getCode(), extra.getAmount());
        }
    }

    /**
     * All values go to the server as strings: payMethod as its code and amount by double
     * concatenation, so 10 becomes "10.0" and 12.5 becomes "12.5". ConcurrentHashMap rejects null
     * values, so orderID must not be null, while a logged-out user sends an empty userID.
     */
    public void addRechargeInfo(String orderID, final int payMethod, final double amount) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("orderID", orderID);
        params.put("payMethod", payMethod + "");
        params.put("amount", amount + "");
        params.put("sourceType", "2");
        
        final NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ADD_RECHARGE_INFO, params, new NSVolleyResponseContent() {
            
            @Override
            public void responseSuccess(String result) {
                // The progress dialog is dismissed before verification, so it closes whether or
                // not the response code passes.
                dismissUIProgressDialog();
                // If the code does not verify, no payment is started and the user stays on this
                // screen.
                if(VerifyManager.verifyResponseCode(result)) {
                    AddRechargeResult addRechargeResult = NSGsonUtility.resultToBean(result, AddRechargeResult.class);
                    
                    if (payMethod == UIPayView.PayMethod.Alipay.getCode()) {
                        alipayPay(addRechargeResult.getRecordID(), addRechargeResult.getDescription(), amount);
                    } else {
                        // The order ID is handed over through a static field, set before weixinPay
                        // is called.
                        WXPayEntryActivity.orderID = extra.getOrderID();
                        weixinPay(addRechargeResult.getRecordID(), addRechargeResult.getDescription(), amount);
                    }
                }
            }
            
            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        // Both callbacks above dismiss the progress dialog, whichever way the request ends.
        executeVolleyRequest(request, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
          // Only the initial press shows the tip, not auto-repeats. Back key events are consumed;
          // other keys are passed on to super.
          if (keyCode == KeyEvent.KEYCODE_BACK) {
              if (event.getRepeatCount() == 0) {
                  showExitTip();
              }
              return true;
          }
          return super.onKeyDown(keyCode, event);
    }
    
}
