/*
 * Shows the sellers the user follows, paged by a server-supplied cursor, and lets the user
 * unfollow several at once. The hosting screen switches edit mode with setEditState. In edit mode
 * a tap toggles a row's selection; otherwise it opens the seller's detail preview. cancelSelect
 * posts the adapter's selection to the attention-update endpoint and, on a verified reply, shows a
 * toast and calls loadData again.
 */
package com.veldatia.bamahui.fragment.shopping;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.adapter.shopping.UIBusinessAttentionAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.fragment.simplelist.SimpleLastValeRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.PreviewDetailManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.BusinessAttentionListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ListViewConfig(showDivider = false)
public class BusinessAttentionFragment extends
        SimpleLastValeRefreshListFragment<BusinessAttentionListResult.BusinessAttentionItem> {

    public void setEditState(boolean state) {
        // Writes the flag straight into the adapter and redraws, so rows change mode at once
        // without fetching again.
        UIBusinessAttentionAdapter uiAdapter = (UIBusinessAttentionAdapter) adapter;
        uiAdapter.editing = state;
        adapter.notifyDataSetChanged();
    }

    public void cancelSelect() {
        UIBusinessAttentionAdapter uiAdapter = (UIBusinessAttentionAdapter) adapter;
        String ID = uiAdapter.getSelectID();
        // An empty selection sends nothing. Otherwise the adapter's selection string is sent as-is
        // in the IDList field along with the user ID.
        if (!TextUtils.isEmpty(ID)) {
            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
            params.put("userID", UserManager.getInstance().getUserID());
            params.put("IDList", ID);
            NSVolleyPostRequest request = new NSVolleyPostRequest(
                    HttpAddress.URL_UPDATE_ATTENTION, params,
                    new NSVolleyResponseContent() {

                        @Override
                        public void responseSuccess(String result) {
                            if (VerifyManager.verifyResponseCode(result)) {
								showToast("取消成功");
								// Loading again after success lets the list reflect the server's
								// state instead of being edited locally.
								loadData();
							} else {
								showToast("取消失败");
							}
                        }

                        @Override
                        public void responseFail() {

                        }
                    });
            requestQueue.add(request);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        UIBusinessAttentionAdapter uiAdapter = (UIBusinessAttentionAdapter) adapter;
        // position - 1 maps the tapped row to the adapter index. Outside edit mode, the seller's
        // user ID and name go to the preview.
        if (uiAdapter.editing) {
            uiAdapter.toggleState(position - 1);
        } else {
            String sellerID = uiAdapter.getItem(position - 1).getUserID() + "";
            String sellerName = uiAdapter.getItem(position - 1).getUserName();
            PreviewDetailManager.previewBusinessDetail(mActivity, sellerID,
                    sellerName);
        }
    }

    @Override
    public BaseAdapter initAdapter() {
        return new UIBusinessAttentionAdapter(mActivity, list_all);
    }

    @Override
    public String getAPIAddress() {
        return HttpAddress.URL_ATTENTION_LIST;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("type", ContentType.Business.getCode() + "");
        params.put("userID", UserManager.getInstance().getUserID());
        // The first load sends an empty LastValue, while refresh and load-more send the cursor
        // kept in lastValue.
        params.put("LastValue", "");
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getRefreshDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("type", ContentType.Business.getCode() + "");
        params.put("userID", UserManager.getInstance().getUserID());
        // Refresh also sends the stored cursor, so its parameters are built the same way as
        // load-more.
        params.put("LastValue", lastValue);
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("type", ContentType.Business.getCode() + "");
        params.put("userID", UserManager.getInstance().getUserID());
        params.put("LastValue", lastValue);
        params.put("pageSize", "10");
        return params;
    }

    @Override
    public List<BusinessAttentionListResult.BusinessAttentionItem> parseResult(String result) {
        BusinessAttentionListResult attentionListResult = NSGsonUtility
                .resultToBean(result, BusinessAttentionListResult.class);
        return attentionListResult.getList();
    }

    @Override
    public void setLastValue(String result) {
        BusinessAttentionListResult attentionListResult = NSGsonUtility
                .resultToBean(result, BusinessAttentionListResult.class);
        lastValue = attentionListResult.getLastValue();
    }
}
