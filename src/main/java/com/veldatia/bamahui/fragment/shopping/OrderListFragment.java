/*
 * Shows the signed-in user's orders as a paged list and lets each row start follow-up actions. The
 * inherited list machinery does the paging: getAPIAddress names the endpoint, the three params
 * methods build each request around the cursor held in lastValue, parseResult turns the reply into
 * rows, and setLastValue stores the next cursor. Row buttons reach this fragment through the
 * listener handed to UIOrderListAdapter. Paying, viewing and commenting open other screens, while
 * delete, cancel and confirm-receipt first ask in a dialog, then post to one state-change endpoint
 * and reload the list on a verified reply. The type field goes out with every page request and
 * defaults to 0.
 */
package com.veldatia.bamahui.fragment.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.veldatia.bamahui.OrderCommentListActivity;
import com.veldatia.bamahui.OrderDetailActivity;
import com.veldatia.bamahui.adapter.shopping.UIOrderListAdapter;
import com.veldatia.bamahui.dialog.UIAlertDialog;
import com.veldatia.bamahui.extra.PayOrderActivityExtra;
import com.veldatia.bamahui.fragment.simplelist.SimpleLastValeRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.OrderStateManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.pay.PayOrderActivity;
import com.veldatia.bamahui.response.OrderListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 订单管理页
 */
public class OrderListFragment extends SimpleLastValeRefreshListFragment<OrderListResult.OrderListItem> {
    private LinearLayout ll_content;

    /**
     * Sent as the "type" request value in decimal text, so 0 becomes "0"; setType only changes
     * what later requests send and does not reload the list by itself.
     */
    private int type = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Subtracts one from the list position before asking the adapter, so list row 1 resolves
        // to the adapter's order 0; the ID reaches the detail screen under the key "orderID".
        String orderID = ((UIOrderListAdapter) adapter).getOrderID(position - 1);
        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(OrderDetailActivity.class)
                .putString("orderID", orderID)
                .build();
        startActivity(intent);

    }

    @Override
    protected void initCtrolAndSkin(View v) {
        super.initCtrolAndSkin(v);

        // setDivider(null) also resets the divider height to zero, so the height has to be set
        // after it; the result is a 10-pixel blank gap between rows with nothing drawn in it.
        rlv_content.setDivider(null);
        rlv_content.setDividerHeight(10);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fetched again when the user comes back from the
        // detail, payment or comment screens this fragment opens.
        loadData();
    }

    @Override
    public BaseAdapter initAdapter() {
        // The handlers below index list_all with the position they receive as it is, without the
        // one-row shift used in onItemClick.
        return new UIOrderListAdapter(mActivity, list_all, new OrderStateManager.OrderStateListener() {
            @Override
            public void showPayOrder(int position) {
                String orderID = list_all.get(position).getOrderID();
                double totalAmount = list_all.get(position).getTotalAmount();
                // Order ID and total amount are packed into one PayOrderActivityExtra and passed
                // to the payment screen as a single serializable extra.
                PayOrderActivityExtra extra = new PayOrderActivityExtra();
                extra.setOrderID(orderID);
                extra.setAmount(totalAmount);
                Intent intent = new NSIntentBuilder(mActivity)
                        .setIntentActivity(PayOrderActivity.class)
                        .putSerializableObject(extra)
                        .build();
                startActivity(intent);
            }

            @Override
            public void showDeleteOrder(final int position) {
                // The order ID is looked up in list_all when the dialog opens, not when the
                // user confirms. The receipt and cancel dialogs below work the same way.
                final String orderID = list_all.get(position).getOrderID();
                UIAlertDialog dialog = new UIAlertDialog(mActivity, new UIAlertDialog.ConformListener() {
                    @Override
                    public void confirm() {
                        // Runs only when the user confirms; the empty cancel leaves the order
                        // untouched and sends no request.
                        deleteOrder(orderID);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                dialog.setContent("确认删除订单?");
                dialog.show();
            }

            @Override
            public void showConfirmReceipt(final int position) {
                final String orderID = list_all.get(position).getOrderID();
                UIAlertDialog dialog = new UIAlertDialog(mActivity, new UIAlertDialog.ConformListener() {
                    @Override
                    public void confirm() {
                        comfirmReceipt(orderID);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                dialog.setContent("确认收货?");
                dialog.show();
            }

            @Override
            public void showComment(int position) {
                // Reads the order through the adapter's getItem instead of list_all, with the same
                // unshifted position.
                String orderID = ((UIOrderListAdapter) adapter).getItem(position).getOrderID();
                Intent intent = new NSIntentBuilder(mActivity)
                        .setIntentActivity(OrderCommentListActivity.class)
                        .putString("orderID", orderID)
                        .build();
                startActivity(intent);
            }

            @Override
            public void showCancelOrder(final int position) {
                final String orderID = list_all.get(position).getOrderID();
                UIAlertDialog dialog = new UIAlertDialog(mActivity, new UIAlertDialog.ConformListener() {
                    @Override
                    public void confirm() {
                        cancelOrder(orderID);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                dialog.setContent("确认取消订单?");
                dialog.show();
            }
        });
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_GET_ORDER_LIST;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        // lastValue is the paging cursor that setLastValue took from the previous reply.
        // ConcurrentHashMap rejects null values, so the user ID and this cursor must both be
        // non-null or put throws NullPointerException.
        params.put("LastValue", lastValue);
        params.put("type", getType() + "");
        // The page size is fixed at 10 in all three params methods.
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        // Builds the same four values as getLoadDataParams; a change to the request has to be made
        // in all three params methods to keep them in step.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("LastValue", lastValue);
        params.put("type", getType() + "");
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("LastValue", lastValue);
        params.put("type", getType() + "");
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public List<OrderListResult.OrderListItem> parseResult(String result) {
        // The reply is parsed here for its rows and parsed again in setLastValue for its cursor,
        // so both methods expect the same OrderListResult shape.
        OrderListResult orderListResult = NSGsonUtility.resultToBean(result,
                OrderListResult.class);
        return orderListResult.getList();
    }

    @Override
    public void setLastValue(String result) {
        OrderListResult orderListResult = NSGsonUtility.resultToBean(result,
                OrderListResult.class);
        // Stores the cursor that the next page request sends back as "LastValue".
        lastValue = orderListResult.getLastValue();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void deleteOrder(String orderID) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("orderID", orderID);
        // operType "2" marks deletion; cancelOrder sends "3" and comfirmReceipt sends "1" to the
        // same URL_UPDATE_ORDER_STATE endpoint.
        params.put("operType", "2");
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_ORDER_STATE,
                params, new NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        // Only a reply that passes verifyResponseCode shows the toast and reloads.
                        // A failed check or a responseFail ends silently and leaves the list as it
                        // was.
                        if (VerifyManager.verifyResponseCode(result)) {
                            showToast("订单删除成功");
                            loadData();
                        }
                    }

                    @Override
                    public void responseFail() {
                    }
                });
        // Nothing is sent until the request is queued; the callbacks run later, after this method
        // has returned.
        requestQueue.add(request);
    }

    public void cancelOrder(String orderID) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("orderID", orderID);
        // operType "3" marks cancellation.
        params.put("operType", "3");
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_ORDER_STATE,
                params, new NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        if (VerifyManager.verifyResponseCode(result)) {
                            showToast("订单取消成功");
                            loadData();
                        }
                    }

                    @Override
                    public void responseFail() {
                    }
                });
        requestQueue.add(request);
    }

    public void comfirmReceipt(String orderID) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("orderID", orderID);
        // operType "1" marks confirmed receipt.
        params.put("operType", "1");
        NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_ORDER_STATE,
                params, new NSVolleyResponseContent() {
                    @Override
                    public void responseSuccess(String result) {
                        if (VerifyManager.verifyResponseCode(result)) {
                            showToast("订单确认收货成功");
                            // The reload fetches the list again from the server, so the changed
                            // order is shown as the server now reports it.
                            loadData();
                        }
                    }

                    @Override
                    public void responseFail() {
                    }
                });
        requestQueue.add(request);

    }
}
