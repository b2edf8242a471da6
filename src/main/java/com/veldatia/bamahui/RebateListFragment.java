/*
 * Supplies the details of the rebate list to the generic paged list fragment: the endpoint, the
 * request parameters, how to parse a response and how to read the next page cursor. Each request
 * sends the user ID, the current LastValue cursor and a page size of 10. setLastValue stores the
 * cursor from each response so the next request continues from it. Each row colours its score by
 * the record's operType.
 */
package com.veldatia.bamahui;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.fragment.simplelist.SimpleLastValeRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.RebateListResult;
import com.veldatia.bamahui.response.RebateListResult.RebateListItem;
import com.veldatia.bamahui.utils.NSGsonUtility;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@ListViewConfig(showDivider = false, dividerHeight = 10)
class RebateListFragment extends SimpleLastValeRefreshListFragment<RebateListItem> {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public BaseAdapter initAdapter() {
		return new ECFSimpleAdapter<RebateListItem>(mActivity, list_all,
				R.layout.adapter_shopping_mall_rebate_list, new int[] {
						R.id.tv_title, R.id.tv_create_time, R.id.tv_score }) {
			
			@Override
			public void addListener(View convertView, RebateListItem data,int pos) {
				// Colour depends on operType: 1 uses the red colour resource, 2 uses a fixed
				// green, and any other value sets no colour here.
				TextView tv_score = (TextView)convertView.findViewById(R.id.tv_score);
				if (data.getOperType() == 1) {// 红色
					tv_score.setTextColor(getResources().getColor(
							R.color.text_color_red));
				}
				if (data.getOperType()== 2) {// 绿色
					tv_score.setTextColor(Color.parseColor("#ff08a757"));
				}
			}
		};
	}

	// 网络接口地址
	@Override
	public String getAPIAddress() {
		return HttpAddress.URL_REBATE_LIST;
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadDataParams() {
		// Load, refresh and load-more all send the same three parameters, including the current
		// lastValue cursor rather than a reset one.
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance()
				.getUserID());
		params.put("LastValue", lastValue);
		params.put("pageSize", "10");
		return params;
	}

	@Override
	public ConcurrentHashMap<String, String> getRefreshDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance()
				.getUserID());
		params.put("LastValue", lastValue);
		params.put("pageSize", "10");
		return params;
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance()
				.getUserID());
		params.put("LastValue", lastValue);
		params.put("pageSize", "10");
		return params;
	}

	
	@Override
	public List<RebateListItem> parseResult(String result) {
		// Only the list is taken from the response here; the cursor is read by a separate parse of
		// the same string in setLastValue.
		RebateListResult rebateListResult = NSGsonUtility.resultToBean(result,
				RebateListResult.class);
		return rebateListResult.getList();
	}

	@Override
	public void setLastValue(String result) {
		RebateListResult rebateListResult = NSGsonUtility.resultToBean(result,
				RebateListResult.class);
		// Whatever cursor the response holds replaces the old one and is sent as LastValue in the
		// next request.
		lastValue = rebateListResult.getLastValue();
	}
}
