/*
 * Shows the purchases menu, whose click handlers each open one purchase-related screen: orders,
 * shopping cart, saved goods, followed businesses and wallet. MainActivity only opens this screen
 * for a user who is logged in.
 */
package com.veldatia.bamahui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldatia.bamahui.BusinessAttentionActivity;
import com.veldatia.bamahui.GoodsCollectActivity;
import com.veldatia.bamahui.MyWalletActivity;
import com.veldatia.bamahui.OrderListActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.activity.shopping.ShoppingCartActivity;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.builder.NSIntentBuilder;

/**
 * The layout named here is applied by the no-argument setContentView() in onCreate.
 */
@SetContentView(description = "我的购买", value = R.layout.activity_my_purchases)
public class MyPurchasesActivity extends UIAnnotationActivity {

    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
    }

    /**
     * Each handler ignores its View and starts one target activity through NSIntentBuilder with no
     * extras.
     */
    public void toOrderListActivity(View view) {
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(OrderListActivity.class).build();
        startActivity(intent);
    }

    public void toShoppingCartActivity(View v) {
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(ShoppingCartActivity.class).build();
        startActivity(intent);
    }

    public void toGoodsCollectActivity(View v) {
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(GoodsCollectActivity.class).build();
        startActivity(intent);
    }

    public void toBusinessAttentionActivity(View v) {
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(BusinessAttentionActivity.class).build();
        startActivity(intent);
    }

    public void toMyWalletActivity(View v){
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(MyWalletActivity.class).build();
        startActivity(intent);
    }
}
