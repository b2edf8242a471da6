/*
 * Shows the products of one category, paged by page number rather than by a cursor. The inherited
 * list machinery calls getAPIAddress, the params methods and parseResult. Each request carries
 * categoryID, pageIndex, a fixed page size of 10 and a begin time. A tapped row opens the product
 * detail screen with the adapter's item ID, and paddingTopView loads an image into a half-image
 * view that initCtrolAndSkin creates.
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

public class ProductListFragment extends
        SimplePageRefreshListFragment<ShoppingProductResult.Product> {

    /**
     * Set through setCategoryID before the first load. ConcurrentHashMap rejects null values, so a
     * null categoryID makes building the params throw.
     */
    private String categoryID;

    private UIHalfImageView fiv_content;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Subtracts one from the list position, so row 1 asks the adapter for index 0; the
        // adapter's long ID is turned into decimal text for the "itemID" extra.
        Intent intent = new NSIntentBuilder(mActivity)
        .setIntentActivity(ProductDetailActivity.class)
        .putString("itemID", adapter.getItemId(position - 1) + "")
        .build();
        startActivity(intent);

    }

    @Override
    protected void initCtrolAndSkin(View v) {
        super.initCtrolAndSkin(v);

        // The view is created only here, so paddingTopView does nothing when it is called before
        // this method has run.
        fiv_content = new UIHalfImageView(mActivity);
        fiv_content.setScaleType(ImageView.ScaleType.FIT_XY);
        rlv_content.getHeaderViewsCount();
    }

    public void paddingTopView(String imageUrl){
        // The null check covers calls made before initCtrolAndSkin has created the view.
        if(fiv_content != null){
            // Sizes the view from the screen width before the image is requested.
            fiv_content.initAbsListView(DeviceUtility.getScreenSize(mActivity).width());
            ImageLoaderUtility.displayImage720x360(imageUrl, fiv_content);
        }

    }

    @Override
    public BaseAdapter initAdapter() {
        return new UIProductListAdapter(mActivity,list_all);
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_GET_PRODUCT_LIST;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("categoryID", categoryID);
        // pageIndex comes from the inherited paging state and is sent as decimal text.
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        // First load and refresh send the value returned by setBeginTime(), while
        // getLoadMoreDataParams sends getBeginTime(); both methods are inherited.
        params.put("beginTime", setBeginTime());
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("categoryID", categoryID);
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        params.put("beginTime", setBeginTime());
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("categoryID", categoryID);
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        // Uses getBeginTime() here, where the other two params methods call setBeginTime().
        params.put("beginTime", getBeginTime());
        return params;
    }

    @Override
    public List<ShoppingProductResult.Product> parseResult(String result) {
        // There is no setLastValue here: this fragment pages by pageIndex, so only the rows are
        // read from the reply.
        ShoppingProductResult shoppingProductResult = NSGsonUtility.resultToBean(result,
                ShoppingProductResult.class);
        return shoppingProductResult.getList();
    }


    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }
}
