/*
 * Shows a two-option payment picker, inflating its layout into itself and listening for taps on
 * each option row. A tap goes through onClick to setPayMethod, which stores the choice in
 * payMethod and marks exactly one option's icon as selected, so the field and the icons stay in
 * step; the first option starts selected to match payMethod's initial value.
 */
package com.veldatia.bamahui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldatia.bamahui.R;

public class UIPayView extends LinearLayout implements View.OnClickListener {
	private View contentView;
	private View ll_alipay;
	private View ll_weixin;

	private ImageView iv_alipay;
	private ImageView iv_weixin;

	public UIPayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contentView = LayoutInflater.from(context).inflate(R.layout.view_choose_pay_method, this);
		ll_alipay = findViewById(R.id.ll_alipay);
		ll_weixin = findViewById(R.id.ll_weixin);

		iv_alipay = (ImageView) findViewById(R.id.iv_alipay);
		iv_weixin = (ImageView) findViewById(R.id.iv_weixin);

		ll_alipay.setOnClickListener(this);
		ll_weixin.setOnClickListener(this);
		// Matches the default of payMethod, so the view starts in the same state that
		// setPayMethod(Alipay) would produce.
		iv_alipay.setSelected(true);
	}

	public PayMethod getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(PayMethod payMethod) {
		this.payMethod = payMethod;
		switch (payMethod) {
		case Alipay:
			iv_alipay.setSelected(true);
			iv_weixin.setSelected(false);
			break;

		case WeiXin:
			iv_alipay.setSelected(false);
			iv_weixin.setSelected(true);
			break;
		}

	}

	public PayMethod payMethod = PayMethod.Alipay;

	/**
	 * Each constant supplies its own numeric code, 1 or 2, and a display label.
	 */
	public static enum PayMethod {

		Alipay {
			@Override
			public int getCode() {
				return 1;
			}

			@Override
			public String getMessage() {
				return "支付宝";
			}
		},
		WeiXin {
			@Override
			public int getCode() {
				return 2;
			}

			@Override
			public String getMessage() {
				return "微信";
			}
		};

		public abstract int getCode();

		public abstract String getMessage();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_alipay:
			setPayMethod(PayMethod.Alipay);
			break;
		case R.id.ll_weixin:
			setPayMethod(PayMethod.WeiXin);
			break;
		default:
			break;
		}
	}

}
