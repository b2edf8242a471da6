/*
 * Success result screen: it hides the continue-pay button, restyles the view-order button with a
 * bordered drawable, then fetches the order summary. A reply whose response code verifies fills
 * the order ID and the two amounts.
 */
package com.veldatia.bamahui.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.response.OrderSimpleInfoResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.bamahui.verify.VerifyManager;

public class UIPaySuccessActivity extends PayResultActivity {

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        tb_content.setTitle("支付结果");
        // GONE also removes the button from layout, so the view-order button stands alone.
        btn_continue_pay.setVisibility(View.GONE);
        btn_view_order.setBackground(getResources().getDrawable(R.drawable.bg_orange_border_white_content_radius3));
        
        getOrderSimpleDetail(orderID);
    }

    @Override
    public void responseSuccess(String result) {
        dismissUIProgressDialog();
        // When the code does not verify, the progress dialog still closes but the order fields
        // stay unfilled.
        if (VerifyManager.verifyResponseCode(result)) {
            final OrderSimpleInfoResult orderSimpleInfoResult = NSGsonUtility.resultToBean(result, OrderSimpleInfoResult.class);
            paddingData(orderSimpleInfoResult);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

          // Same rule as the failure screen: the initial back press returns false without calling
          // super, and repeats go through.
          if (keyCode == KeyEvent.KEYCODE_BACK
                  && event.getRepeatCount() == 0) {
              return false;
          }
          return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Fills the same three fields the same way as the base method, with the same null checks.
     */
    @Override
    public void paddingData(OrderSimpleInfoResult result) {
        if (result != null && result.getObjData() != null) {
            OrderSimpleInfoResult.OrderSimpleInfo info = result.getObjData();
            tv_order_id.setText(info.getRecordID());
            tv_order_money.setText("￥" + NSStringUtility.formatDisplayPrice(info.getProTotalAmount()));
            tv_pay_money.setText("￥" + NSStringUtility.formatDisplayPrice(info.getTotalAmount()));
        }
    }

}
