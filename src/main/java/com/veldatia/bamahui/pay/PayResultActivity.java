/*
 * Base for the payment result screens, sharing one layout, the injected views and the "orderID"
 * extra passed by PayOrderActivity. onCreate wires the title bar's right view to the main screen
 * and the view-order button to that order's detail. Subclasses call getOrderSimpleDetail, which
 * sends a GET request with this activity as the callback. They must implement responseSuccess and
 * normally pass the parsed result to paddingData, while responseFail only closes the progress
 * dialog.
 */
package com.veldatia.bamahui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.OrderDetailActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.MainActivity;
import com.veldatia.bamahui.activity.UIInheritAnnotationActivity;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.response.OrderSimpleInfoResult;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value=R.layout.activity_pay_result)
@UseNetWork(value = true)
@UseUIProgressDialog(value = true)
public abstract class PayResultActivity extends UIInheritAnnotationActivity implements
        NSVolleyResponseContent {

    @FindViewById(value = R.id.tb_content)
    public UITitleBar tb_content;
    @FindViewById(value = R.id.iv_face)
    public ImageView iv_face;
    @FindViewById(value = R.id.tv_pay_result)
    public TextView tv_pay_result;
    @FindViewById(value = R.id.tv_order_id)
    public TextView tv_order_id;
    @FindViewById(value = R.id.tv_order_money)
    public TextView tv_order_money;
    @FindViewById(value = R.id.tv_pay_money)
    public TextView tv_pay_money;
    @FindViewById(value = R.id.btn_continue_pay)
    public Button btn_continue_pay;
    @FindViewById(value = R.id.btn_view_order)
    public Button btn_view_order;

    /**
     * Set by PayOrderActivity.alipaySuccess and alipayFail under the same key name.
     */
    @GetIntentExtras(keyName = "orderID", getDataType = DataType.STRING)
    public String orderID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();

        btn_view_order.setSelected(true);
        
        tb_content.getRightTextView().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The result screen is not finished here, so it stays on the back stack below the
                // main screen.
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MainActivity.class).build();
                startActivity(intent);
            }
        });
        
        btn_view_order.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The detail screen receives the same order ID this screen was opened with.
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(OrderDetailActivity.class).putString("orderID", orderID).build();
                startActivity(intent);
            }
        });
    }
    
    /**
     * The activity itself is the response handler, so replies reach the subclass's responseSuccess
     * or responseFail. A null orderID would be rejected by ConcurrentHashMap.
     */
    public void getOrderSimpleDetail(String orderID) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("orderID", orderID);
        NSVolleyGetRequest request = new NSVolleyGetRequest(
                HttpAddress.URL_GET_ORDER_SIMPLEINFO, params, this);
        executeVolleyRequest(request, true);
    }

    /**
     * Redeclared abstract so every result screen must parse the reply itself and dismiss the
     * progress dialog.
     */
    @Override
    public abstract void responseSuccess(String result);

    @Override
    public void responseFail() {
        // On failure the three order fields keep whatever the layout shows.
        dismissUIProgressDialog();
    }
    
    /**
     * Both the result and its data are null-checked; if either is missing nothing changes. The
     * order money shows the product total and the pay money shows the total amount, each after the
     * ￥ sign.
     */
    public void paddingData(OrderSimpleInfoResult result) {
        if (result != null && result.getObjData() != null) {
            OrderSimpleInfoResult.OrderSimpleInfo info = result.getObjData();
            tv_order_id.setText(info.getRecordID());
            tv_order_money.setText("￥" + NSStringUtility.formatDisplayPrice(info.getProTotalAmount()));
            tv_pay_money.setText("￥" + NSStringUtility.formatDisplayPrice(info.getTotalAmount()));
        }
    }
}
