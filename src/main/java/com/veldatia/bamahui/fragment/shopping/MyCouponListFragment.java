/*
 * Shows a paged list of the user's coupons for one coupon type and styles every row by that type.
 * setType picks the type. The type is sent as a request parameter along with the user ID, the page
 * index, a page size of 10 and a begin time, and the response is mapped to MyCouponListResult. The
 * anonymous ECFSimpleAdapter fills four text fields per row. In addListener it then sets the row
 * background and the visibility of iv_content from the same type. Tapping a row does nothing.
 */
package com.veldatia.bamahui.fragment.shopping;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.veldatia.bamahui.ECFSimpleAdapter;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.MyCouponListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Describe:优惠券列表
 */
@ListViewConfig(dividerHeight = 10, showDivider = false)
public class MyCouponListFragment extends SimplePageRefreshListFragment<MyCouponListResult.MyCouponItem> {

    /**
     * Defaults to 0. It is read both for the request parameter and for row styling, so all rows in
     * one fragment share one style.
     */
    private int type;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public BaseAdapter initAdapter() {
        return new ECFSimpleAdapter<MyCouponListResult.MyCouponItem>(mActivity, list_all, R.layout.adapter_my_unuse_coupon_list, new int[]{R.id.tv_price, R.id.tv_platform, R.id.tv_limit_price, R.id.tv_out_date_time}) {

            @Override
            public void addListener(View convertView, MyCouponListResult.MyCouponItem data, int pos) {
                // Keeps the base adapter's listener setup, then adds the type-specific styling on
                // top.
                super.addListener(convertView, data, pos);
                ImageView iv_content = (ImageView) convertView.findViewById(R.id.iv_content);

                // Each case sets both the background and the visibility of iv_content, because
                // convertView may be a recycled row left in another state. Type 0 uses the
                // usable-coupon background with the image hidden. Type 1 uses the out-of-date
                // background with the image shown. Type 2 uses the out-of-date background with the
                // image hidden. Any other type changes neither.
                switch (MyCouponListFragment.this.getType()) {
                    case 0:
                        convertView.findViewById(R.id.ll_coupon_desc).setBackgroundResource(R.drawable.bg_can_use_coupon);
                        iv_content.setVisibility(View.GONE);
                        break;
                    case 1:
                        convertView.findViewById(R.id.ll_coupon_desc).setBackgroundResource(R.drawable.bg_out_date_coupon);
                        iv_content.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        convertView.findViewById(R.id.ll_coupon_desc).setBackgroundResource(R.drawable.bg_out_date_coupon);
                        iv_content.setVisibility(View.GONE);
                        break;
                }
            }
        };
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_COUPONS_LIST;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        // The user ID comes from UserManager. A null ID would make ConcurrentHashMap.put throw
        // NullPointerException.
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        params.put("beginTime", setBeginTime());
        // getType() + "" turns the int into its string form, so 1 becomes "1".
        params.put("type", getType() + "");
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        params.put("beginTime", setBeginTime());
        params.put("type", getType() + "");
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        // Load-more reads the begin time with getBeginTime(), while first load and refresh call
        // setBeginTime().
        params.put("beginTime", getBeginTime());
        params.put("type", getType() + "");
        return params;
    }

    @Override
    public List<MyCouponListResult.MyCouponItem> parseResult(String result) {
        // Only the coupon list goes back to the base class. Other fields of the parsed result are
        // not used here.
        MyCouponListResult myCouponListResult = NSGsonUtility.resultToBean(result, MyCouponListResult.class);
        return myCouponListResult.getList();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
