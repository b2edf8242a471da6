/*
 * Shows the latest entry for three shop-related message types: cash coupons (MyAssets), orders and
 * logistics. Each get*Message method sends a GET to URL_GET_MESSAGE_LIST asking for a single item
 * of its type, then switches that row's arrow icon by searching the raw response text. The asset
 * and order handlers also parse the list and put the first item's content into their TextView. All
 * three fetches run on create and on resume, and every response path calls
 * dismissUIProgressDialog. Tapping a row opens MessageListActivity with a MessageListActivityExtra
 * holding that type's code and name.
 */
package com.veldatia.bamahui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.MessageListActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.enumeration.MessageType;
import com.veldatia.bamahui.extra.MessageListActivityExtra;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.CommonMessageListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 商城消息
 *
 */
@SetContentView(description = "商城消息", value = R.layout.activity_shopping_mall_message)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class ShoppingMallMessageActivity extends UIAnnotationActivity {

    /**
     * Receives the content of the first MyAssets message in getAssetMessage.
     */
    @FindViewById(R.id.tv_asset_desc)
    private TextView tv_asset_desc;

    /**
     * Receives the content of the first Order message in getOrderMessage.
     */
    @FindViewById(R.id.tv_order_desc)
    private TextView tv_order_desc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // These three requests are independent and their responses can arrive in any order. Each
        // handler touches only its own row's views.
        getAssetMessage();
        getOrderMessage();
        getLogisticsMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on resume makes the icons and texts reflect anything read in the list
        // screen the user just left.
        getAssetMessage();
        getOrderMessage();
        getLogisticsMessage();
    }

    /**
     * 订单消息
     *
     * @param view
     */
    public void toOrderMessageActivity(View view) {

        // Carries the Order code and name so MessageListActivity knows which type it was opened
        // for.
        MessageListActivityExtra messageListActivityExtra = new MessageListActivityExtra();
        messageListActivityExtra.setMessageType(MessageType.Order.getCode());
        messageListActivityExtra.setMessageName(MessageType.Order.getMessage());
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MessageListActivity.class).putSerializableObject(messageListActivityExtra).build();
        startActivity(intent);
    }

    /**
     * 物流消息
     *
     * @param view
     */
    public void toLogisticsMessageActivity(View view) {

        // Same pattern with the Logistics type.
        MessageListActivityExtra messageListActivityExtra = new MessageListActivityExtra();
        messageListActivityExtra.setMessageType(MessageType.Logistics.getCode());
        messageListActivityExtra.setMessageName(MessageType.Logistics.getMessage());
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MessageListActivity.class).putSerializableObject(messageListActivityExtra).build();
        startActivity(intent);
    }

    /**
     * 我的现金券
     */
    public void toMyAssetMessageActivity(View view) {
        // Same pattern with the MyAssets type.
        MessageListActivityExtra messageListActivityExtra = new MessageListActivityExtra();
        messageListActivityExtra.setMessageType(MessageType.MyAssets.getCode());
        messageListActivityExtra.setMessageName(MessageType.MyAssets.getMessage());
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MessageListActivity.class).putSerializableObject(messageListActivityExtra).build();
        startActivity(intent);
    }


    /**
     * 订单
     */
    public void getOrderMessage() {
        // The map holds only strings, which is why the code and pageIndex are concatenated with
        // "". pageIndex is inherited and is not changed here.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("messageType", MessageType.Order.getCode() + "");
        params.put("pageIndex", pageIndex + "");
        // Asking for one item is enough, because only the first list entry's content and status
        // are used.
        params.put("pageSize", "1");
        params.put("beginTime", "");


        NSVolleyGetRequest volleyRequest = new NSVolleyGetRequest(HttpAddress.URL_GET_MESSAGE_LIST, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String response) {
                // The dialog is dismissed before any check, so it closes even when the response is
                // rejected or the list is empty.
                dismissUIProgressDialog();
                // If verifyResponseCode rejects the response, nothing is parsed and the icon and
                // text keep their previous state.
                if (VerifyManager.verifyResponseCode(response)) {
                    CommonMessageListResult commonMessageListResult = NSGsonUtility.resultToBean(response, CommonMessageListResult.class);
                    // Both the null check and the size check protect the get(0) call below.
                    if (commonMessageListResult != null && commonMessageListResult.getList().size() > 0) {
                        ImageView assetImage = (ImageView) findViewById(R.id.tv_order_img);
                        // This is a plain substring search on the raw JSON, not on the parsed
                        // object. For example, text starting with {"status":0, gives index 1,
                        // which is greater than 0, so ic_right_arrow_notread is shown. If the
                        // substring is absent, indexOf returns -1 and the plain arrow is used.
                        if (response.indexOf("\"status\":0,") > 0) {
                            assetImage.setImageResource(R.drawable.ic_right_arrow_notread);
                        } else {
                            assetImage.setImageResource(R.drawable.ic_right_arrow);
                        }

                        String orderString = commonMessageListResult.getList().get(0).getContent();
                        // Empty or null content leaves the earlier description text in place.
                        if (!TextUtils.isEmpty(orderString)) {
                            tv_order_desc.setText(orderString);
                        }
                    }
                }
            }

            @Override
            public void responseFail() {
                // On failure the dialog is closed and the row is left untouched.
                dismissUIProgressDialog();
            }
        });
        // Sent through the inherited executeVolleyRequest with false as its second argument. The
        // other two fetches are sent the same way.
        executeVolleyRequest(volleyRequest, false);
    }


    /**
     * 现金券
     */
    public void getAssetMessage() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("userID", UserManager.getInstance().getUserID());
        // Same request as the order fetch, except for the MyAssets type code.
        params.put("messageType", MessageType.MyAssets.getCode() + "");
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "1");
        params.put("beginTime", "");

        NSVolleyGetRequest volleyRequest = new NSVolleyGetRequest(HttpAddress.URL_GET_MESSAGE_LIST, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String response) {
                dismissUIProgressDialog();
                if (VerifyManager.verifyResponseCode(response)) {
                    CommonMessageListResult commonMessageListResult = NSGsonUtility.resultToBean(response, CommonMessageListResult.class);
                    if (commonMessageListResult != null && commonMessageListResult.getList().size() > 0) {
                        // Same substring rule as the order handler, applied to the asset row's
                        // icon.
                        ImageView assetImage = (ImageView) findViewById(R.id.tv_asset_img);
                        if (response.indexOf("\"status\":0,") > 0) {
                            assetImage.setImageResource(R.drawable.ic_right_arrow_notread);
                        } else {
                            assetImage.setImageResource(R.drawable.ic_right_arrow);
                        }

                        String assetString = commonMessageListResult.getList().get(0).getContent();
                        if (!TextUtils.isEmpty(assetString)) {
                            tv_asset_desc.setText(assetString);
                        }

                    }
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        executeVolleyRequest(volleyRequest, false);
    }


    /**
     * 物流
     */
    public void getLogisticsMessage() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("userID", UserManager.getInstance().getUserID());
        // Same request shape, with the Logistics type code.
        params.put("messageType", MessageType.Logistics.getCode() + "");
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "1");
        params.put("beginTime", "");

        NSVolleyGetRequest volleyRequest = new NSVolleyGetRequest(HttpAddress.URL_GET_MESSAGE_LIST, params, new NSVolleyResponseContent() {
            @Override
            public void responseSuccess(String response) {
                dismissUIProgressDialog();
                // Unlike the other two handlers, this one skips verifyResponseCode and never
                // parses the list. It sets only the icon, chosen from the raw text, and no
                // description text.
                ImageView logisticsImage = (ImageView) findViewById(R.id.tv_logistics_img);
                if (response.indexOf("\"status\":0,") > 0) {
                    logisticsImage.setImageResource(R.drawable.ic_right_arrow_notread);
                } else {
                    logisticsImage.setImageResource(R.drawable.ic_right_arrow);
                }
            }

            @Override
            public void responseFail() {
                dismissUIProgressDialog();
            }
        });
        // The response updates only tv_logistics_img.
        executeVolleyRequest(volleyRequest, false);
    }
}
