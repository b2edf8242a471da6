/*
 * Lists the comments on one sale item, page by page, in a list whose rows do nothing when clicked.
 * The inherited list machinery calls the params methods to build each request from itemID, type
 * and the cursor in lastValue. It then calls parseResult to get the rows and setLastValue to store
 * the next cursor. setItemID and setType must both be called before the first load, because the
 * params maps cannot hold null values.
 */
package com.veldatia.bamahui.fragment.shopping;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.adapter.shopping.UIProductCommentAdapter;
import com.veldatia.bamahui.annotation.ShowDivider;
import com.veldatia.bamahui.fragment.simplelist.SimpleLastValeRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.response.ProductCommentListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ShowDivider(false)
public class ProductCommentListFragment extends
        SimpleLastValeRefreshListFragment<ProductCommentListResult.ProductCommentItem> {

    /**
     * Sent to the server under the key "saleID", not "itemID".
     */
    private String itemID;
    /**
     * A string sent unchanged as "type", so unlike the int type in OrderListFragment it needs no
     * conversion.
     */
    private String type;

    /**
     * Rows are for display only, so clicks are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public BaseAdapter initAdapter() {
        return new UIProductCommentAdapter(mActivity, list_all);
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_GET_PRODUCT_COMMENT_LIST;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        // ConcurrentHashMap throws NullPointerException on a null value, so an unset itemID or
        // type, or a null lastValue, fails here before any request is made.
        params.put("saleID", getItemID());
        params.put("LastValue", lastValue);
        params.put("pageSize", "10");
        params.put("type", getType());
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        // Same four values as getLoadDataParams; keep the three params methods in step when one
        // changes.
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("saleID", getItemID());
        params.put("LastValue", lastValue);
        params.put("pageSize", "10");
        params.put("type", getType());
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("saleID", getItemID());
        params.put("LastValue", lastValue);
        params.put("pageSize", "10");
        params.put("type", getType());
        return params;
    }

    @Override
    public List<ProductCommentListResult.ProductCommentItem> parseResult(String result) {
        // parseResult and setLastValue each parse the whole reply, one for its rows and the other
        // for its cursor.
        ProductCommentListResult productCommentListResult = NSGsonUtility.resultToBean(result,
                ProductCommentListResult.class);
        return productCommentListResult.getList();
    }

    @Override
    public void setLastValue(String result) {
        ProductCommentListResult productCommentListResult = NSGsonUtility.resultToBean(result,
                ProductCommentListResult.class);
        // The stored cursor goes back out as "LastValue" in the next request.
        lastValue = productCommentListResult.getLastValue();
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
