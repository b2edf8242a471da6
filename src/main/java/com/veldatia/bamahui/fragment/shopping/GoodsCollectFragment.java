/*
 * Lists the user's favorite goods with cursor-style paging and lets the user select favorites and
 * remove them. Each request carries the goods content type, the user ID and a LastValue cursor.
 * The first load starts with an empty cursor, and setLastValue pulls the next cursor from each
 * response so that refresh and load-more continue from it. In edit mode, switched by setEditState,
 * taps toggle row selection in UIGoodsCollectAdapter; cancelSelect then posts the selected IDs and
 * reloads the list on success. Outside edit mode, a tap opens the product detail screen.
 */
package com.veldatia.bamahui.fragment.shopping;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.adapter.shopping.UIGoodsCollectAdapter;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.enumeration.ContentType;
import com.veldatia.bamahui.fragment.simplelist.SimpleLastValeRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.PreviewDetailManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.GoodsCollectListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Describe:商品收藏
 */
@ListViewConfig(showDivider = false)
public class GoodsCollectFragment extends SimpleLastValeRefreshListFragment<GoodsCollectListResult.GoodsCollectItem> {

	/**
	 * Sets the adapter's editing flag, then calls notifyDataSetChanged so every visible row
	 * rebinds with the new flag.
	 */
	public void setEditState(boolean state) {
		((UIGoodsCollectAdapter) adapter).editing = state;
		adapter.notifyDataSetChanged();
	}

	public void cancelSelect() {
		String idList = ((UIGoodsCollectAdapter) adapter).getSelectID();
		// When the selection is empty or null, no request is sent.
		if (!TextUtils.isEmpty(idList)) {
			ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
			params.put("userID", UserManager.getInstance().getUserID());
			params.put("IDList", idList);
			NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_FAVORITES, params, new NSVolleyResponseContent() {
				@Override
				public void responseSuccess(String response) {
					if (VerifyManager.verifyResponseCode(response)) {
						showToast("取消成功");
						// Reloads the list so that the removed favorites drop out of it.
						loadData();
					} else {
						showToast("取消失败");
					}
				}

				// A network failure shows no message and leaves the list unchanged.
				@Override
				public void responseFail() {

				}
			});
			requestQueue.add(request);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Click positions run one ahead of list_all indices, so position 1 maps to index 0, both
		// for toggling and for opening a detail screen.
		if (((UIGoodsCollectAdapter) adapter).editing) {
			((UIGoodsCollectAdapter) adapter).toggleState(position - 1);
		} else {
			String itemID = list_all.get(position - 1).getProductID() + "";
			PreviewDetailManager.previewProdcutDetail(mActivity,itemID);
		}
	}

	@Override
	public BaseAdapter initAdapter() {
		return new UIGoodsCollectAdapter(mActivity, list_all);
	}

	@Override
	public String getAPIAddress() {
		return HttpAddress.URL_FAVORITES_LIST;
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
		params.put("type", ContentType.Goods.getCode() + "");
		params.put("userID", UserManager.getInstance().getUserID());
		// An empty LastValue asks for the list from its start. Refresh and load-more send the
		// cursor that setLastValue saved.
		params.put("LastValue", "");
		params.put("pageSize", "10");
		return params;
	}

	@Override
	public ConcurrentHashMap<String, String> getRefreshDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
		params.put("type", ContentType.Goods.getCode() + "");
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("LastValue", lastValue);
		params.put("pageSize", "10");
		return params;
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
		params.put("type", ContentType.Goods.getCode() + "");
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("LastValue", lastValue);
		params.put("pageSize", "10");
		return params;
	}

	@Override
	public List<GoodsCollectListResult.GoodsCollectItem> parseResult(String response) {
		GoodsCollectListResult result = NSGsonUtility.resultToBean(response, GoodsCollectListResult.class);
		return result.getList();
	}

	@Override
	public void setLastValue(String result) {
		GoodsCollectListResult nsCollectResult = NSGsonUtility.resultToBean(result, GoodsCollectListResult.class);
		// The response is parsed a second time here, apart from parseResult, to keep the cursor
		// for the next request.
		lastValue = nsCollectResult.getLastValue();
	}
}
