/*
 * Shows one order's details, fetched by the orderID intent extra, and offers the actions the
 * order's state allows. onCreate builds the product-row adapter over list_product and calls
 * loadData, which runs getOrderDetail. Its success callback sets the ll_address_info and
 * ll_obligate_info sections by order type and refills list_product. It then hides every action
 * button with resetMenu before initMenu re-shows the ones OrderStateManager reports for the state.
 * Cancel, delete and confirm-receipt each post an operType code to the same state-update address
 * and call loadData on success, so the screen is rebuilt from the server's answer.
 */
package com.veldatia.bamahui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.TextView;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.dialog.UIAlertDialog;
import com.veldatia.bamahui.enumeration.OrderType;
import com.veldatia.bamahui.extra.PayOrderActivityExtra;
import com.veldatia.bamahui.extra.WebViewActivityExtra;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.OrderStateManager;
import com.veldatia.bamahui.manager.OrderStateManager.OrderStateListener;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.pay.PayOrderActivity;
import com.veldatia.bamahui.response.OrderDetailResult;
import com.veldatia.bamahui.response.OrderDetailResult.OrderDetail.OrderProductItem;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.view.uilistview.UIListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value = R.layout.activity_order_detail, description = "订单详情")
@UseUIProgressDialog(true)
@UseNetWork(value = true)
public class OrderDetailActivity extends UIAnnotationActivity {

    /**
     * Backing list shared by the adapter and the item-click handler; getOrderDetail clears and
     * refills this same object in place, so the adapter keeps pointing at it and only needs
     * notifyDataSetChanged.
     */
    private List<OrderProductItem> list_product = new ArrayList<OrderProductItem>();

    /**
     * 宝贝列表
     */
    @FindViewById(value = R.id.ulv_content)
    private UIListView ulv_content;

    /**
     * 商品总价
     */
    @FindViewById(value = R.id.tv_price)
    private TextView tv_price;

    /**
     * 详情剩余时间
     */
    @FindViewById(value = R.id.tv_detail_RemainTime)
    private TextView tv_detail_RemainTime;

    /**
     * 删除订单
     */
    @FindViewById(value = R.id.tv_detail_delete_order)
    private TextView tv_detail_delete_order;

    /**
     * 评论订单
     */
    @FindViewById(value = R.id.tv_detail_comment_order)
    private TextView tv_detail_comment_order;

    /**
     * 确认收货
     */
    @FindViewById(value = R.id.tv_detail_confirm_receipt)
    private TextView tv_detail_confirm_receipt;

    /**
     * 支付订单
     */
    @FindViewById(value = R.id.tv_detail_pay_order)
    private TextView tv_detail_pay_order;

    /**
     * 取消订单
     */
    @FindViewById(value = R.id.tv_detail_cancel_order)
    private TextView tv_detail_cancel_order;

    /**
     * 订单号
     */
    @GetIntentExtras(keyName = "orderID", getDataType = DataType.STRING)
    private String orderID;

    /**
     * Created in onCreate over list_product before loadData runs, so it already exists when the
     * getOrderDetail callback calls notifyDataSetChanged on it.
     */
    private ECFSimpleAdapter<OrderProductItem> adapter;

    /**
     * This view and ll_obligate_info have their visibility set per order type in getOrderDetail;
     * if the type matches none of the three codes, both keep whatever visibility they had before.
     */
    @FindViewById(value = R.id.ll_address_info)
    private View ll_address_info;
    @FindViewById(value = R.id.ll_obligate_info)
    private View ll_obligate_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // The id array lists the row views handed to the adapter; addListener then adds each row's
        // extra behavior on top of that.
        adapter = new ECFSimpleAdapter<OrderDetailResult.OrderDetail.OrderProductItem>(mActivity, list_product, R.layout.adapter_order_detail_goods_list, new int[]{R.id.iv_content, R.id.tv_title, R.id.tv_price, R.id.tv_number}) {

            @Override
            public void addListener(View convertView, final OrderProductItem data, final int pos) {
                TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                // The shared price styling is applied to every row's price view, the same helper
                // getOrderDetail uses for the total price.
                NSStringUtility.formatPriceStyle(tv_price);
                final View view = convertView.findViewById(R.id.tv_goto_class);
                // Only rows of type 3 with a non-empty URL show tv_goto_class; every other row
                // hides it in the else branch, which matters when a reused convertView showed it
                // for an earlier row.
                if (data.getType() == 3 && !TextUtils.isEmpty(data.getUrl())) {
                    view.setVisibility(View.VISIBLE);
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
                            params.put("orderID", orderID);
                            // The click re-fetches the whole order detail instead of relying on
                            // the row already on screen, and the link is opened only if the fresh
                            // response still has a URL at this row's position.
                            NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_ORDER_DETAIL, params, new NSVolleyResponseContent() {

                                @Override
                                public void responseSuccess(String response) {
                                    dismissUIProgressDialog();
                                    // A response that fails verifyResponseCode is dropped with no
                                    // message and the screen is left unchanged.
                                    if (VerifyManager.verifyResponseCode(response)) {
                                        OrderDetailResult mOrderDetailResult = NSGsonUtility.resultToBean(response, OrderDetailResult.class);
                                        if (mOrderDetailResult.getObjData() != null) {
                                            List<OrderProductItem> listItem = mOrderDetailResult.getObjData().getDetailList();
                                            // The freshness check looks at the fetched item at the
                                            // clicked row's position. The URL actually opened comes
                                            // from the clicked row's data.
                                            if (listItem != null && listItem.size() > pos && !TextUtils.isEmpty(listItem.get(pos).getUrl())) {
                                                // Uri.encode percent-escapes the user name so spaces
                                                // or '&' cannot break the query string; for example
                                                // "a b" becomes "a%20b".
                                                String nickname = Uri.encode(UserManager.getInstance().getUserInfo().getUserName());
                                                // The encoded user name goes into both the email
                                                // local part and the name parameter.
                                                String parm = "?email=" + nickname + "@vhall.com&name=" + nickname;
                                                // The "k" value is the timestamp of the clicked row,
                                                // read from the row's own data.
                                                WebViewActivityExtra extra = new WebViewActivityExtra(data.getUrl() + parm + "&k=" + data.getTimestamp(), data.getProductName());
                                                Intent intent = new NSIntentBuilder(OrderDetailActivity.this.mActivity).setIntentActivity(WebViewActivity.class).putSerializableObject(extra).build();
                                                startActivity(intent);
                                            } else {
                                                // Reached when the fresh list has no item at pos,
                                                // for example pos 2 with only 2 items, or when that
                                                // item's URL is empty; the view stays visible, so
                                                // the user can tap again.
                                                showToast("已过期");
                                                view.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void responseFail() {
                                    // On network failure only the progress dialog is dismissed and
                                    // no message is shown.
                                    dismissUIProgressDialog();
                                }
                            });
                            executeVolleyRequest(request, true);
                        }
                    });
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        };
        ulv_content.setAdapter(adapter);
        ulv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes list_product directly; for example tapping the first
                // row opens the saleID of list_product.get(0), converted to a string with + "".
                Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(ProductDetailActivity.class).putString("itemID", list_product.get(position).getSaleID() + "").build();
                startActivity(intent);
            }
        });
        // The first fetch runs only after the adapter and click listener are attached, so the
        // response can fill and notify them.
        loadData();
    }

    @Override
    public void loadData() {
        // getOrderDetail uses the orderID field filled from the intent extra, so every reload
        // fetches the same order.
        super.loadData();
        getOrderDetail(orderID);
    }

    /**
     * Each callback that analyzeState invokes makes one action button visible and sets its click
     * handler; the position passed is 0 and no callback uses it. Nothing here hides a button, so
     * callers run resetMenu first.
     */
    public void initMenu(final OrderDetailResult mOrderDetailResult) {
        OrderStateManager.analyzeState(mOrderDetailResult.getObjData().getState(), new OrderStateListener() {

            @Override
            public void showPayOrder(int position) {
                tv_detail_pay_order.setVisibility(View.VISIBLE);
                tv_detail_pay_order.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The amount comes from the response that was current when this menu was
                        // built; a reload calls initMenu again, replacing this listener with one
                        // bound to the new response.
                        double totalAmount = mOrderDetailResult.getObjData().getTotalAmount();
                        PayOrderActivityExtra extra = new PayOrderActivityExtra();
                        extra.setOrderID(orderID);
                        extra.setAmount(totalAmount);
                        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(PayOrderActivity.class).putSerializableObject(extra).build();
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void showDeleteOrder(int position) {
                tv_detail_delete_order.setVisibility(View.VISIBLE);
                tv_detail_delete_order.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Delete posts at once on tap, with no confirmation dialog, unlike cancel.
                        deleteOrder();
                    }
                });
            }

            @Override
            public void showConfirmReceipt(int position) {
                tv_detail_confirm_receipt.setVisibility(View.VISIBLE);
                tv_detail_confirm_receipt.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        comfirmReceipt();
                    }
                });

            }

            @Override
            public void showComment(int position) {
                tv_detail_comment_order.setVisibility(View.VISIBLE);
                tv_detail_comment_order.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the comment list for this order, passing the ID under the same
                        // "orderID" key this activity reads.
                        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(OrderCommentListActivity.class).putString("orderID", orderID).build();
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void showCancelOrder(int position) {
                tv_detail_cancel_order.setVisibility(View.VISIBLE);
                tv_detail_cancel_order.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Cancelling needs confirmation: only confirm() calls cancelOrder, and
                        // cancel() does nothing, so the order is left as it was.
                        UIAlertDialog dialog = new UIAlertDialog(mActivity, new UIAlertDialog.ConformListener() {

                            @Override
                            public void confirm() {
                                cancelOrder();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        dialog.setContent("确认取消订单");
                        dialog.show();
                    }
                });
            }
        }, 0);
    }

    /**
     * The callback runs in a fixed order: section visibility, paddingData on the detail and then
     * its address object, remaining time, product list, and last the menu, which is built from the
     * same parsed result.
     */
    public void getOrderDetail(String orderID) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("orderID", orderID);
        NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_ORDER_DETAIL, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String response) {
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(response)) {
                    OrderDetailResult mOrderDetailResult = NSGsonUtility.resultToBean(response, OrderDetailResult.class);
                    // A null objData skips every UI update, so the previous content stays on
                    // screen.
                    if (mOrderDetailResult.getObjData() != null) {
                        if (mOrderDetailResult.getObjData().getOrderType() == OrderType.PhysicalGood.getCode()) {
                            ll_obligate_info.setVisibility(View.GONE);
                            ll_address_info.setVisibility(View.VISIBLE);
                        } else if (mOrderDetailResult.getObjData().getOrderType() == OrderType.MixtureGood.getCode()) {
                            ll_obligate_info.setVisibility(View.VISIBLE);
                            ll_address_info.setVisibility(View.VISIBLE);
                        } else if (mOrderDetailResult.getObjData().getOrderType() == OrderType.VirtualGood.getCode()) {
                            ll_obligate_info.setVisibility(View.VISIBLE);
                            ll_address_info.setVisibility(View.GONE);
                        }
                        paddingData(mOrderDetailResult.getObjData());
                        paddingData(mOrderDetailResult.getObjData().getAddessInfo());
                        if (mOrderDetailResult != null && mOrderDetailResult.getObjData() != null) {

                            List<OrderProductItem> detailList = mOrderDetailResult.getObjData().getDetailList();
                            if (detailList != null && detailList.size() > 0) {
                                // Remaining time is taken from the first product item only; a null
                                // or empty list leaves the earlier text in place.
                                tv_detail_RemainTime.setText(detailList.get(0).getRemainTime());
                            }
                            // Clearing before addAll keeps a reload from duplicating rows; a null
                            // detailList leaves the list empty.
                            list_product.clear();
                            if (detailList != null) {
                                list_product.addAll(detailList);
                            }
                            adapter.notifyDataSetChanged();

                            // Hiding all buttons first means that after an action changes the
                            // state, for example confirm receipt, only the buttons for the new
                            // state end up visible.
                            resetMenu();
                            initMenu(mOrderDetailResult);
                        }
                        NSStringUtility.formatPriceStyle(tv_price);
                    }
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
     * 取消订单
     */
    public void cancelOrder() {
        // The three update methods differ only in operType ("1" confirm receipt, "2" delete, "3"
        // cancel) and their toast text; each sends userID from UserManager with the orderID field.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("orderID", orderID);
        params.put("operType", "3");
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_ORDER_STATE, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String response) {
                if (VerifyManager.verifyResponseCode(response)) {
                    showToast("订单取消成功");
                    // Reloading rebuilds the product list and the action buttons for the order's
                    // new state.
                    loadData();
                }
            }

            // Failures are ignored here and, unlike getOrderDetail, none of these callbacks
            // dismisses the progress dialog.
            @Override
            public void responseFail() {

            }
        });
        executeVolleyRequest(request, true);
    }

    /**
     * 删除订单
     */
    public void deleteOrder() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("orderID", orderID);
        params.put("operType", "2");
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_ORDER_STATE, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String response) {
                if (VerifyManager.verifyResponseCode(response)) {
                    showToast("订单删除成功");
                    // Delete reloads the same orderID, so what appears next depends on what the
                    // detail address returns for a deleted order.
                    loadData();
                }
            }

            @Override
            public void responseFail() {

            }
        });
        executeVolleyRequest(request, true);
    }

    /**
     * 确认收货
     */
    public void comfirmReceipt() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("orderID", orderID);
        params.put("operType", "1");
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_ORDER_STATE, params, new NSVolleyResponseContent() {

            @Override
            public void responseSuccess(String response) {
                if (VerifyManager.verifyResponseCode(response)) {
                    showToast("订单确认收货成功");
                    loadData();
                }
            }

            @Override
            public void responseFail() {

            }
        });
        executeVolleyRequest(request, true);
    }

    /**
     * Hides all five action buttons; their click listeners stay attached until initMenu sets new
     * ones when it shows a button again.
     */
    public void resetMenu() {
        tv_detail_delete_order.setVisibility(View.GONE);
        tv_detail_comment_order.setVisibility(View.GONE);
        tv_detail_confirm_receipt.setVisibility(View.GONE);
        tv_detail_pay_order.setVisibility(View.GONE);
        tv_detail_cancel_order.setVisibility(View.GONE);
    }

}
