/*
 * Shows a paged, pull-to-refresh list of consultation questions and answers for one sale item,
 * built on SimplePageRefreshListFragment. It gives the base class the API address, the request
 * parameters for first load, refresh and load-more, and a parser that turns the raw response into
 * rows. The rows in list_all are drawn by a four-field ECFSimpleAdapter. The caller must call
 * setItemID before the first request is built.
 */
package com.veldatia.bamahui.fragment.shopping;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.veldatia.bamahui.ECFSimpleAdapter;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.ShowDivider;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.response.ConsultListResult;
import com.veldatia.bamahui.utils.NSGsonUtility;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Describe:咨询列表
 */
@ShowDivider(false)
public class ConsultListFragment extends SimplePageRefreshListFragment<ConsultListResult.ConsultListItem> {

	/**
	 * Sent as saleID in every request. ConcurrentHashMap rejects null values, so this must be set
	 * before loading or put throws NullPointerException.
	 */
	private String itemID;

	@Override
	protected void initCtrolAndSkin(View v) {
		super.initCtrolAndSkin(v);
		// The background is recolored only when the base setup has produced a content view.
		if (contentView != null) {
			contentView.setBackgroundColor(getResources().getColor(R.color.white));
		}

	}

	/**
	 * A tap on a row has no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public BaseAdapter initAdapter() {
		// The four view IDs are passed to ECFSimpleAdapter in this order, and it fills them from
		// each ConsultListItem in list_all.
		return new ECFSimpleAdapter<>(mActivity, list_all, R.layout.adapter_consult_list_item, new int[] { R.id.tv_username, R.id.tv_time, R.id.tv_ask_content, R.id.tv_answer_content });
	}

	@Override
	public String getAPIAddress() {
		return HttpAddress.URL_GET_PURCHASE_PROBLEM_LIST;
	}

	@Override
	public List<ConsultListResult.ConsultListItem> parseResult(String result) {
		// The whole response is mapped to ConsultListResult, and only its list goes back to the
		// base class as the page's rows.
		ConsultListResult consultListResult = NSGsonUtility.resultToBean(result, ConsultListResult.class);
		return consultListResult.getList();
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadDataParams() {
		// Page size is fixed at 10. pageIndex becomes a string, so 2 becomes "2", because every
		// map value must be a String.
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
		params.put("saleID", getItemID());
		// First load and refresh take beginTime from setBeginTime(), while load-more reads it with
		// getBeginTime().
		params.put("beginTime", setBeginTime());
		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", "10");
		return params;
	}

	@Override
	public ConcurrentHashMap<String, String> getRefreshDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
		params.put("saleID", getItemID());
		params.put("beginTime", setBeginTime());
		params.put("pageSize", "10");
		params.put("pageIndex", pageIndex + "");
		return params;
	}

	@Override
	public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
		params.put("saleID", getItemID());
		params.put("beginTime", getBeginTime());
		params.put("pageSize", "10");
		params.put("pageIndex", pageIndex + "");
		return params;
	}

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

}
