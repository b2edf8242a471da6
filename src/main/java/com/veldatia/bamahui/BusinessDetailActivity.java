/*
 * Opens a seller's detail page. sellerName and sellerID are read from the launching intent's
 * extras. The name becomes the title bar text, and the ID is handed to a new
 * BusinessDetailFragment before initFragment installs it.
 */
package com.veldatia.bamahui;

import android.os.Bundle;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.fragment.shopping.BusinessDetailFragment;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;

@SetContentView(R.layout.activity_business_detail)
public class BusinessDetailActivity extends UIAnnotationActivity {
    /**
     * 商家名称
     */
    @GetIntentExtras(keyName = "sellerName", getDataType = DataType.STRING)
    private String sellerName;

    /**
     * ID
     */
    @GetIntentExtras(keyName = "sellerID", getDataType = DataType.STRING)
    private String sellerID;

    /**
     * title
     */
    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        tb_content.setTitle(sellerName);

        BusinessDetailFragment fragment = new BusinessDetailFragment();
        // The ID is set on the fragment before it is passed to initFragment, so it is in place by
        // the time the fragment is installed.
        fragment.setSellerID(sellerID);
        initFragment(fragment);
    }
}
