/*
 * Shows a product's models in a grid with a price label and a quantity picker, and reports the
 * chosen model id and count. The constructor fills the annotated fields, sets a starting quantity
 * limit of 1 and then builds the grid through paddingData. Tapping a model toggles it in the
 * adapter, resets the picker, limits it to that model's remaining stock and refreshes the price.
 * Submit passes the adapter's selected model id and the picker's number to the Listener; every
 * other clicked view only dismisses.
 */
package com.veldatia.bamahui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.shopping.UISelectProductModelAdapter;
import com.veldatia.bamahui.response.ProductDetailResult;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.bamahui.view.UINumberPicker;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.view.uigridview.UIGridView;

import java.util.Observable;

public class UIGoodsModelPopupWindow extends UIPopupWindow implements
		View.OnClickListener {

	@FindViewById(R.id.tv_price)
	private TextView tv_price;
	@FindViewById(R.id.ugv_content)
	private UIGridView ugv_content;
	@FindViewById(R.id.np_content)
	private UINumberPicker np_content;
	@FindViewById(R.id.btn_submit)
	private Button btn_submit;
	@FindViewById(R.id.iv_close)
	private ImageView iv_close;

	@FindViewById(R.id.ll_dismiss)
	private View ll_dismiss;
	private Activity context;
	private Listener mListener;
	private View contentView;
	private ProductDetailResult productDetailResult;
	private UISelectProductModelAdapter selectModelAdapter;

	public UIGoodsModelPopupWindow(Activity context,
			ProductDetailResult productDetailResult, Listener Listener) {
		super(context);
		this.context = context;
		this.mListener = Listener;
		this.productDetailResult = productDetailResult;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_window_goods_model, null);
		setContentView(contentView);
		autoInjectAllField(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x50000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.PopupAnimation);
		ll_dismiss.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		// Sets a starting limit before paddingData; if the adapter's first checked model has
		// stock, initFirstOne raises it to that stock.
		np_content.setLimitCount(1);
		paddingData();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
	}

	/**
	 * The adapter and the click handler both read productDetailResult.getDetailList(), so a grid
	 * position indexes the same list entry in both.
	 */
	public void paddingData() {
		selectModelAdapter = new UISelectProductModelAdapter(context,
				this.productDetailResult.getDetailList()) {
			
			// After the adapter's own first-item handling, scans for the first item that is both
			// checked and in stock and limits the picker to its remaining count; if none matches,
			// the earlier limit stays.
			@Override
			public void initFirstOne() {
				super.initFirstOne();
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getRemainNum() > 0 && list.get(i).isCheck()) {
						np_content.setLimitCount(list.get(i).getRemainNum());
						break;
					}
				}
			}
		};

		ugv_content.setAdapter(selectModelAdapter);
		ugv_content.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// toggleState runs before the price is read, so getSelectPrice() reflects the tap.
				// reset() clears the old count before the new model's stock limit is applied.
				selectModelAdapter.toggleState(position);
				np_content.reset();
				np_content.setLimitCount(productDetailResult.getDetailList()
						.get(position).getRemainNum());
				tv_price.setText("￥"
						+ NSStringUtility.formatPrice(selectModelAdapter
								.getSelectPrice() + ""));
				NSStringUtility.formatPriceStyle(tv_price);
			}
		});

		// Sets the price once at build time from the adapter's starting selection; it is only
		// refreshed again on a grid tap.
		tv_price.setText("￥"
				+ NSStringUtility.formatPrice(selectModelAdapter
						.getSelectPrice() + ""));
		NSStringUtility.formatPriceStyle(tv_price);
	}

	public class ModelObserver extends Observable {
		private int count;
		private double price;
	}

	public interface Listener {
		void slectProductModel(int modelId, int count);
	}

	/**
	 * The close icon has its own listener; ll_dismiss and any other view routed here fall to the
	 * default case and dismiss without telling the listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			if (mListener != null) {
				mListener.slectProductModel(selectModelAdapter
						.getSelectModelID(), np_content.getCurrentNumber());
			}
			dismiss();
			break;

		default:
			dismiss();
			break;
		}
	}
}
