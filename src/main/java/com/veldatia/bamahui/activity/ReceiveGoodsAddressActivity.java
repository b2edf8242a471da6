/*
 * Shows the delivery address screen: onCreate loads the layout, reads the intent extras, then
 * shows an AddressListFragment through initFragment from UIInheritAnnotationActivity. One click
 * handler opens the screen for adding an address.
 */
package com.veldatia.bamahui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldatia.bamahui.AddReceiveGoodsAddressActivity;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.fragment.address.AddressListFragment;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.builder.NSIntentBuilder;

@SetContentView(description = "收货地址", value = R.layout.activity_receive_goods_address)
public class ReceiveGoodsAddressActivity extends UIInheritAnnotationActivity {

    @FindViewById(R.id.tb_content)
    public UITitleBar tb_content;

    /**
     * Assigned in init(), so it is null until onCreate has run.
     */
    public AddressListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the layout named in the class annotation, so the title bar field and the
        // fragment container exist before init() runs.
        setContentView();

        autoGetIntentExtras();

        init();

    }

    public void init() {
        fragment = new AddressListFragment();
        initFragment(fragment);
    }

    /**
     * Starts AddReceiveGoodsAddressActivity with no extras and without asking for a result.
     */
    public void toAddReceiveGoodsAddressActivity(View v) {
        Intent intent = new NSIntentBuilder(mActivity).setIntentActivity(AddReceiveGoodsAddressActivity.class).build();
        startActivity(intent);
    }
}
