/*
 * Lets the user pick a coupon from an AvailableCouponFragment built from the passed extra, or opt
 * out of using one. The "not use" checkbox starts checked unless the extra already has a coupon id
 * above zero, and it is unchecked on any list item click. unUseCoupon broadcasts the opt-out and
 * closes the screen.
 */
package com.veldatia.bamahui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.extra.AvailableCouponActivityExtra;
import com.veldatia.bamahui.fragment.shopping.AvailableCouponFragment;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;

@SetContentView(value = R.layout.activity_available_coupon, description = "选择可用优惠券")
public class AvailableCouponActivity extends UIAnnotationActivity {

    @FindViewById(R.id.cb_not_use_coupon)
    public CheckBox cb_not_use_coupon;

    @GetIntentExtras(getDataType = DataType.SerializableObject, keyName = "AvailableCouponActivityExtra")
    private AvailableCouponActivityExtra extra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        AvailableCouponFragment fragment = new AvailableCouponFragment() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                super.onItemClick(parent, view, position, id);
                // The parent's click handling runs first, and then the opt-out box is cleared
                // because a coupon was picked.
                cb_not_use_coupon.setChecked(false);
            }
        };
        fragment.setExtra(extra);
        initFragment(fragment);

        // extra must be non-null here, and an id above zero means a coupon is already chosen.
        if (extra.getCouponID() > 0) {
            cb_not_use_coupon.setChecked(false);
        } else {
            cb_not_use_coupon.setChecked(true);
        }
    }

    public void unUseCoupon(View view) {
        cb_not_use_coupon.setChecked(true);
        Intent intent = new Intent("com.veldatia.damon.service.unusecoupon");
        // The choice is reported only by broadcast, and no activity result is set before
        // finishing.
        sendBroadcast(intent);
        finish();
    }
}
