/*
 * Failure result screen: it sets the title, a crying-face image and failure text, then fetches the
 * order summary. When the reply's response code verifies, it fills the order fields and only then
 * wires the continue-pay button to reopen PayOrderActivity for the same order.
 */
package com.veldatia.bamahui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.extra.PayOrderActivityExtra;
import com.veldatia.bamahui.response.OrderSimpleInfoResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.builder.NSIntentBuilder;

public class UIPayFailActivity extends PayResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        tb_content.setTitle("支付结果");
        iv_face.setImageResource(R.drawable.ic_face_cry);
        tv_pay_result.setText("支付失败!");
        
        getOrderSimpleDetail(orderID);
    }

    @Override
    public void responseSuccess(String result) {
        dismissUIProgressDialog();
        // Nothing is filled in and the continue-pay button gets no listener when verification
        // fails.
        if (VerifyManager.verifyResponseCode(result)) {
            final OrderSimpleInfoResult orderSimpleInfoResult = NSGsonUtility.resultToBean(result, OrderSimpleInfoResult.class);
            paddingData(orderSimpleInfoResult);
            
            // Attached only after a verified reply, so retrying always has an order summary to
            // take the amount from.
            btn_continue_pay.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The retry amount comes from the server's total amount, not from the amount
                    // of the original payment screen.
                    double totalAmount = orderSimpleInfoResult.getObjData().getTotalAmount();
                    PayOrderActivityExtra extra = new PayOrderActivityExtra();
                    extra.setOrderID(orderID);
                    extra.setAmount(totalAmount);
                    Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(PayOrderActivity.class).putSerializableObject(extra).build();
                    startActivity(intent);
                }
            });
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

          // For the initial back press the superclass is skipped and false is returned, so
          // Activity's default back handling does not run for it; repeats go to super.
          if (keyCode == KeyEvent.KEYCODE_BACK
                  && event.getRepeatCount() == 0) {
              return false;
          }
          return super.onKeyDown(keyCode, event);
    }

}
