package com.veldatia.bamahui.response;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.BindView;

/**
 * Reply of api/personalCenter/RebateAmount: the user's mall rebate in points (1 point = 0.01元).
 */
public class RebateAmountResult {

	private int statusCode;

	private int count;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	@BindView(id = R.id.tv_rebate_amount)
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
