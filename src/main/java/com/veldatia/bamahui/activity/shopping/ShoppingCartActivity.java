/*
 * Shopping cart screen. On every resume it loads the current user's cart into list_all, which it
 * shares with the list adapter. The adapter's delete callback sends an update and then reloads the
 * whole cart. A registered broadcast makes it recompute the total price and the item count on the
 * settle button from the adapter's state. Settling posts the selected ids to create an order and
 * opens the order screen with the returned order id.
 */
package com.veldatia.bamahui.activity.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.SubmitOrderActivity;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.adapter.shopping.UIBusinessCartAdapter;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.AddOrderResult;
import com.veldatia.bamahui.response.ShoppingCartListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.EmptyView;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 购物车的类
 * 收到广播时更新实付金额以及“结算”按钮上的商品数
 */

@SetContentView(value = R.layout.activity_shopping_cart, description = "购物车")
@UseNetWork(true)
@UseUIProgressDialog(true)
public class ShoppingCartActivity extends UIAnnotationActivity {

    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;

    @FindViewById(R.id.tv_total_price)
    private TextView tv_total_price;// 需要支付的钱

    @FindViewById(R.id.tv_close_an_account)
    private TextView tv_close_an_account;// 结算

    @FindViewById(R.id.lv_content)
    private ListView lv_content;

    @FindViewById(R.id.ev_content)
    private EmptyView ev_content;

    /**
     * The same list object the adapter shows; it is changed in place, never replaced, so the
     * adapter always sees the current rows.
     */
    private List<ShoppingCartListResult.BusinessProduct> list_all = new ArrayList<ShoppingCartListResult.BusinessProduct>();
    private UIBusinessCartAdapter businessCartAdapter;// 购物车商品列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // Registered before the adapter exists, so onReceive checks businessCartAdapter for null.
        registerBroadcastReceiver();
        // Stays in the loading state until a reply leaves the list empty, which switches it to
        // nodata.
        ev_content.setEmptyViewState(EmptyView.EmptyViewState.loading);
        lv_content.setEmptyView(ev_content);
        businessCartAdapter = new UIBusinessCartAdapter(mActivity, list_all, new UIBusinessCartAdapter.DeleteListener() {
            @Override
            public void delete(int itemID, int number) {
                deleteShoppingCart(itemID, number);
            }
        });
        lv_content.setAdapter(businessCartAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the cart is fresh when returning from another screen,
        // including the order screen.
        GetShoppingCart();
    }

    /**
     * Sends the item id and count from the adapter callback with operType "2", then reloads the
     * whole cart on a verified reply instead of removing the row locally.
     */
    public void deleteShoppingCart(int itemID, int number) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("itemID", itemID + "");
        params.put("number", number + "");
        params.put("operType", "2");
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_SHOPPING_CAR, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(result)) {
                    showToast("删除成功");
                    GetShoppingCart();
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        executeVolleyRequest(request, true);
    }

    public void GetShoppingCart() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_SHOPPING_CAR, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String result) {
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(result)) {
                    ShoppingCartListResult shoppingCartListResult = NSGsonUtility.resultToBean(result, ShoppingCartListResult.class);
                    // Cleared and refilled only on a verified reply; otherwise the rows already
                    // shown are kept.
                    list_all.clear();
                    list_all.addAll(shoppingCartListResult.getList());
                    businessCartAdapter.notifyDataSetChanged();
                }
                // Checked even when verification fails, so an empty list shows nodata; a network
                // failure leaves the loading state as it was.
                if (list_all.size() == 0) {
                    ev_content.setEmptyViewState(EmptyView.EmptyViewState.nodata);
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        executeVolleyRequest(request, true);
    }

    /**
     * 购物车商品变化时，更新总价和结算数量的广播接受者
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skipped for broadcasts arriving before onCreate has built the adapter.
            if (businessCartAdapter != null) {
                /** 1.显示实付金额 */
                tv_total_price.setText(NSStringUtility.formatPrice(NSStringUtility.roundPrice(businessCartAdapter.getTotolPrice()) + ""));
                NSStringUtility.formatPriceStyle(tv_total_price);

                /** 2.更新“结算”按钮上的商品数 */
                int number = businessCartAdapter.getTotolGoodsNumber();
                // A count of 3 shows as "结算(3)".
                tv_close_an_account.setText(String.format("结算(%d)", number));

                // Redraws the rows so they match the new totals.
                businessCartAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is released when the screen is destroyed, matching its registration in
        // onCreate.
        unRegisterBroadcastReceiver();
    }

    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.veldatia.damon.service.addatuser");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    public void unRegisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    public void closeAnAccount(View view) {
        // TextUtils.isEmpty covers both null and "", so an empty selection only shows a toast and
        // sends nothing.
        if (TextUtils.isEmpty(businessCartAdapter.getSelectID())) {
            showToast("请选择您所要购买的商品");
        } else {
            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
            params.put("userID", UserManager.getInstance().getUserID());
            params.put("idList", businessCartAdapter.getSelectID());
            params.put("sourceType", "2");
            NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_ADD_ORDER, params, new NSVolleyResponseContent() {
                @Override
                public void responseSuccess(String result) {
                    dismissUIProgressDialog();
                    if (VerifyManager.verifyResponseCode(result)) {
                        AddOrderResult addOrderResult = NSGsonUtility.resultToBean(result, AddOrderResult.class);
                        // The returned orderID goes along as the "orderID" extra; this screen
                        // stays open underneath and reloads the cart when the user comes back.
                        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(SubmitOrderActivity.class).putString("orderID", addOrderResult.getOrderID()).build();
                        startActivity(intent);
                    }
                }

                @Override
                public void responseFail() {
                    dismissUIProgressDialog();
                }
            });
            executeVolleyRequest(request, true);
        }
    }
}
