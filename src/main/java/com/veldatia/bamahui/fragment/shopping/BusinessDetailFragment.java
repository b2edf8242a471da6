/*
 * Lists one seller's products ten per page and opens a product's detail screen on tap. The seller
 * comes from setSellerID, which must be called before loading because every parameter builder
 * reads it. Each response is parsed into a ShoppingProductResult and its list is returned to the
 * base class.
 */
package com.veldatia.bamahui.fragment.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.ProductDetailActivity;
import com.veldatia.bamahui.adapter.shopping.UIProductListAdapter;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.response.ShoppingProductResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BusinessDetailFragment extends
        SimplePageRefreshListFragment<ShoppingProductResult.Product> {
    private String sellerID;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter's item ID for position - 1 becomes the itemID string extra, so the product
        // screen gets whatever ID UIProductListAdapter reports for that row.
        Intent intent = new NSIntentBuilder(mActivity)
                .setIntentActivity(ProductDetailActivity.class)
                .putString("itemID", adapter.getItemId(position - 1) + "")
                .build();
        startActivity(intent);
    }

    @Override
    protected void initCtrolAndSkin(View v) {
        super.initCtrolAndSkin(v);
    }

    @Override
    public BaseAdapter initAdapter() {
        return new UIProductListAdapter(mActivity, list_all);
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_GET_PRODUCT_LIST_BY_SELLER;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("sellerID", getSellerID());
        // pageIndex is inherited and never assigned in this fragment.
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        // First-page and refresh requests call setBeginTime(), while load-more sends
        // getBeginTime().
        params.put("beginTime", setBeginTime());
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("sellerID", getSellerID());
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        params.put("beginTime", setBeginTime());
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("sellerID", getSellerID());
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        params.put("beginTime", getBeginTime());
        return params;
    }

    @Override
    public List<ShoppingProductResult.Product> parseResult(String result) {
        ShoppingProductResult productResult = NSGsonUtility.resultToBean(
                result, ShoppingProductResult.class);
        return productResult.getList();
    }

    public String getSellerID() {
        return sellerID;
    }

    public void setSellerID(String sellerID) {
        this.sellerID = sellerID;
    }
}
