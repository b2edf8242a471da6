/*
 * Shows the consultation list for one item. The itemID extra from the launching intent is given to
 * a ConsultListFragment. The title bar's right text opens PublishConsultActivity, which gets the
 * same itemID, so a new consultation is attached to that item.
 */
package com.veldatia.bamahui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.activity.shopping.PublishConsultActivity;
import com.veldatia.bamahui.fragment.shopping.ConsultListFragment;
import com.veldatia.bamahui.view.UITitleBar;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.builder.NSIntentBuilder;

@SetContentView(value = R.layout.activity_consult_list, description = "咨询")
public class ConsultListActivity extends UIAnnotationActivity implements OnClickListener {
    /**
     * title
     */
    @FindViewById(R.id.tb_content)
    private UITitleBar tb_content;

    /**
     * itemID
     */
    @GetIntentExtras(getDataType = DataType.STRING, keyName = "itemID")
    private String itemID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        tb_content.getRightTextView().setOnClickListener(this);
        ConsultListFragment fragment = new ConsultListFragment();
        fragment.setItemID(itemID);
        initFragment(fragment);
    }

    @Override
    public void onClick(View v) {
        // 发布咨询
        Intent intent = new NSIntentBuilder(mActivity)
        .setIntentActivity(PublishConsultActivity.class)
        .putString("itemID", itemID)
        .build();
        startActivity(intent);
    }
}
