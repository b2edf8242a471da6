/*
 * Shows a paged product list for one module and opens a product's detail screen when a row is
 * tapped. Each request sends moduleID, the page index, a fixed page size of 10 and a begin time.
 * Responses are mapped to ShoppingProductResult, and their list feeds UIProductListAdapter.
 * initCtrolAndSkin creates a UIHalfImageView, and paddingTopView loads an image into it at screen
 * width, so paddingTopView only takes effect after the view setup has run. setmoduleID must be
 * called before the first request is built.
 */
package com.veldatia.bamahui.fragment.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.veldatia.bamahui.ProductDetailActivity;
import com.veldatia.bamahui.adapter.shopping.UIProductListAdapter;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.response.ShoppingProductResult;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.view.UIHalfImageView;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.tools.device.DeviceUtility;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleProductListFragment extends SimplePageRefreshListFragment<ShoppingProductResult.Product> {

    /**
     * Must be set before loading. ConcurrentHashMap rejects null values, so a null moduleID makes
     * put throw NullPointerException.
     */
    private String moduleID;

    private UIHalfImageView fiv_content;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions run one ahead of adapter indices, so position - 1 selects the tapped
        // product. Its item ID is passed to ProductDetailActivity as a string extra named itemID.
        Intent i = new NSIntentBuilder(mActivity)
                .setIntentActivity(ProductDetailActivity.class)
                .putString("itemID", adapter.getItemId(position - 1) + "")
                .build();
        startActivity(i);
    }

    @Override
    protected void initCtrolAndSkin(View v) {
        super.initCtrolAndSkin(v);
        fiv_content = new UIHalfImageView(mActivity);
        // FIT_XY stretches the image to fill the view in both directions and ignores its aspect
        // ratio.
        fiv_content.setScaleType(ImageView.ScaleType.FIT_XY);
        rlv_content.getHeaderViewsCount();
    }

    public void paddingTopView(String imageUrl) {
        // Does nothing if called before initCtrolAndSkin has created the image view.
        if (fiv_content != null) {
            // Sizes the view from the device screen width before the image is displayed in it.
            fiv_content.initAbsListView(DeviceUtility.getScreenSize(mActivity).width());
            ImageLoaderUtility.displayImage720x360(imageUrl, fiv_content);
        }
    }

    @Override
    public BaseAdapter initAdapter() {
        return new UIProductListAdapter(mActivity, list_all);
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_GET_MODULE_PURCHASE_PROBLEM_LIST;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("moduleID", getmoduleID());
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        // First load and refresh take beginTime from setBeginTime(), while load-more reads it with
        // getBeginTime().
        params.put("beginTime", setBeginTime());
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("moduleID", getmoduleID());
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        params.put("beginTime", setBeginTime());
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("moduleID", getmoduleID());
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        params.put("beginTime", getBeginTime());
        return params;
    }

    @Override
    public List<ShoppingProductResult.Product> parseResult(String result) {
        ShoppingProductResult productResult = NSGsonUtility.resultToBean(result, ShoppingProductResult.class);
        // Only the product list goes back to the base class as the page's rows.
        return productResult.getList();
    }

    public String getmoduleID() {
        return moduleID;
    }

    public void setmoduleID(String moduleID) {
        this.moduleID = moduleID;
    }
}
