/*
 * Shows the shopping cart as a list of sellers, and each seller row holds a nested swipe list of
 * that seller's products. Check state lives on the shared BusinessProduct and CartProduct objects,
 * and the totals methods read it back. Tapping a product calls toggleState, which allows checked
 * products from only one seller at a time, and then sends a broadcast so the listener can
 * recompute totals. Quantity changes update the model and post the new count to the server.
 * Swipe-to-delete only hands the item to DeleteListener.
 */
package com.veldatia.bamahui.adapter.shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.adapter.UIBaseAdapter;
import com.veldatia.bamahui.adapter.UISimpleBaseAdapter;
import com.veldatia.bamahui.enumeration.ProductType;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.response.ShoppingCartListResult.BusinessProduct;
import com.veldatia.bamahui.response.ShoppingCartListResult.BusinessProduct.CartProduct;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.bamahui.view.UINumberPicker;
import com.veldatia.bamahui.view.UISwipeMenuListView;
import com.veldatia.tools.adapter.UIViewHolder;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.convert.ConvertUtility;
import com.veldatia.view.swipemenulistview.SwipeMenu;
import com.veldatia.view.swipemenulistview.SwipeMenuCreator;
import com.veldatia.view.swipemenulistview.SwipeMenuItem;
import com.veldatia.view.swipemenulistview.SwipeMenuListView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class UIBusinessCartAdapter extends UIBaseAdapter
{

	/**
	 * The caller's list, held by reference, so check flags and quantities changed here are visible
	 * to the caller and to the totals methods.
	 */
	private List<BusinessProduct> list_all;
	/**
	 * May be null, in which case the swipe delete button does nothing.
	 */
	private DeleteListener mDeleteListener;
	/**
	 * Shared by every instance and created lazily on the first quantity change. It is built from
	 * the application context so the static field does not hold an Activity.
	 */
	private static RequestQueue sRequestQueue;

	public UIBusinessCartAdapter(Context mContext, List<BusinessProduct> list, DeleteListener deleteListener)
	{
		super(mContext);

		this.list_all = list;
		this.mDeleteListener = deleteListener;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public int getCount()
	{
		return list_all.size();
	}

	/**
	 * Always null, so callers cannot fetch rows through the adapter and must read list_all by
	 * position.
	 */
	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public View getView(final int parentPosition, View convertView, ViewGroup parent)
	{

		ViewHolder viewHolder;

		if(convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_business_shopping_cart, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		viewHolder.tv_business_name.setText(list_all.get(parentPosition).getSellerName().toString());

		// A fresh child adapter, click listener and swipe menu are set on every bind, so a
		// recycled row never keeps another seller's products or positions.
		final UIProductShoppingCartAdapter adapter = new UIProductShoppingCartAdapter(mContext, list_all.get(parentPosition).getDetail());

		UISwipeMenuListView lv_content = (UISwipeMenuListView)convertView.findViewById(R.id.lv_content);

		lv_content.setAdapter(adapter);

		// Clicking a product row toggles its check state and then sends the totals broadcast.
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int childrenPosition, long id)
			{

				adapter.toggleState(parentPosition, childrenPosition);

				totalPriceChanged();
			}
		});

		// Builds a single red delete button 90dp wide, so index 0 is the only menu index that can
		// arrive below.
		SwipeMenuCreator creator = new SwipeMenuCreator()
		{

			@Override
			public void create(SwipeMenu menu)
			{

				SwipeMenuItem openItem = new SwipeMenuItem(mContext);
				openItem.setBackground(new ColorDrawable(0xFFFF3B30));
				openItem.setWidth(ConvertUtility.dip2px(mContext, 90));
				openItem.setTitle("删除");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};

		lv_content.setMenuCreator(creator);

		lv_content.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
		{

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index)
			{

				switch(index)
				{
					case 0:

						if(mDeleteListener != null)
						{
							// Here position is the product index inside this seller's list, not
							// the seller index.
							int itemID = list_all.get(parentPosition).getDetail().get(position).getItemID();

							int number = list_all.get(parentPosition).getDetail().get(position).getNumber();

							// Only the item id and quantity are passed on. Removing the entry from
							// list_all and refreshing the view are left to the listener.
							mDeleteListener.delete(itemID, number);

						}

						break;
				}
			}
		});

		return convertView;
	}

	/**
	 * Sums the total prices of the checked products of the first checked seller and then stops.
	 * toggleState keeps at most one seller checked, so this is the selected seller's subtotal, or
	 * 0.00 if none is checked.
	 */
	public double getTotolPrice()
	{

		double totolPrice = 0.00;

		for (int i = 0; i < list_all.size(); i++)
		{
			if(list_all.get(i).isCheck())
			{
				for (int j = 0; j < list_all.get(i).getDetail().size(); j++)
				{
					if(list_all.get(i).getDetail().get(j).isCheck())
					{
						double temp_price = list_all.get(i).getDetail().get(j).getTotalPrice();

						totolPrice = totolPrice + temp_price;
					}
				}

				break;
			}
		}

		return totolPrice;
	}

	/**
	 * Joins the item ids of checked products in the first checked seller with commas, for example
	 * ids 12 and 15 give "12,15,", and the last character is then trimmed to "12,15". Returns an
	 * empty string when no seller is checked.
	 */
	public String getSelectID()
	{

		String result = "";

		for (int i = 0; i < list_all.size(); i++)
		{
			if(list_all.get(i).isCheck())
			{
				for (int j = 0; j < list_all.get(i).getDetail().size(); j++)
				{
					if(list_all.get(i).getDetail().get(j).isCheck())
					{
						String temp_id = list_all.get(i).getDetail().get(j).getItemID() + "";

						result = result + temp_id + ",";
					}
				}

				return NSStringUtility.removeLastChar(result);
			}
		}

		return "";
	}

	/**
	 * Adds up quantities, not product count, for the checked products of the first checked seller.
	 * For example, quantities 2 and 3 give 5.
	 */
	public int getTotolGoodsNumber()
	{

		int number = 0;

		for (int i = 0; i < list_all.size(); i++)
		{
			if(list_all.get(i).isCheck())
			{
				for (int j = 0; j < list_all.get(i).getDetail().size(); j++)
				{
					if(list_all.get(i).getDetail().get(j).isCheck())
					{
						int temp_number = list_all.get(i).getDetail().get(j).getNumber();

						number = number + temp_number;
					}
				}

				break;
			}
		}

		return number;
	}

	class ViewHolder extends UIViewHolder
	{
		@FindViewById(R.id.tv_business_name)
		TextView tv_business_name;

		public ViewHolder(View contentView)
		{
			super(contentView);
		}
	}

	/**
	 * Inner class, so it can reach list_all and the shared request queue when enforcing
	 * single-seller selection and posting quantity changes.
	 */
	public class UIProductShoppingCartAdapter extends UISimpleBaseAdapter<CartProduct>
	{

		public UIProductShoppingCartAdapter(Context mContext, List<CartProduct> list)
		{

			super(mContext, list);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(final int childrenPosition, View convertView, ViewGroup parent)
		{

			ViewHolder viewHolder;

			if(convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_shopping_cart, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder)convertView.getTag();
			}

			viewHolder.tv_desc.setText(list.get(childrenPosition).getSaleName());

			viewHolder.tv_price.setText("￥" + list.get(childrenPosition).getDisplayPrice());

			viewHolder.tv_total_price.setText("￥" + list.get(childrenPosition).getDisplayTotalPrice());

			NSStringUtility.formatPriceStyle(viewHolder.tv_price);
			NSStringUtility.formatPriceStyle(viewHolder.tv_total_price);

			// The checkbox image reflects the model flag on every bind, so recycled rows do not
			// keep an old selection.
			viewHolder.iv_check.setSelected(list.get(childrenPosition).isCheck());

			final UINumberPicker np_content = (UINumberPicker)convertView.findViewById(R.id.np_content);

			// Online courses have no quantity picker. Other types show it again, because a
			// recycled view may have hidden it.
			if(ProductType.OnlineCourse.getCode() == list.get(childrenPosition).getType())
			{
				np_content.setVisibility(View.GONE);
			}
			else
			{
				np_content.setVisibility(View.VISIBLE);
			}

			np_content.init(list.get(childrenPosition).getNumber());

			// The picker is capped at the product's remaining stock.
			np_content.setLimitCount(list.get(childrenPosition).getRemainNum());

			// Copied to a final local so the anonymous listener can update this row's total price.
			final ViewHolder holder = viewHolder;

			np_content.setNumberCilckListener(new UINumberPicker.NumberCilckListener()
			{

				@Override
				public void reduce()
				{

					// The request and the model both use the picker's current number, so sending
					// before or after the model update sends the same value.
					updateShoppingCart(list.get(childrenPosition).getItemID(), np_content.getCurrentNumber());

					list.get(childrenPosition).setNumber(np_content.getCurrentNumber());

					holder.tv_total_price.setText("￥" + list.get(childrenPosition).getDisplayTotalPrice());

					Intent intent = new Intent("com.veldatia.damon.service.addatuser");

					mContext.sendBroadcast(intent);
				}

				@Override
				public void add()
				{

					// Saves the new quantity to the model first, so getDisplayTotalPrice and the
					// broadcast listeners see the new count.
					list.get(childrenPosition).setNumber(np_content.getCurrentNumber());

					holder.tv_total_price.setText("￥" + list.get(childrenPosition).getDisplayTotalPrice());

					Intent intent = new Intent("com.veldatia.damon.service.addatuser");

					mContext.sendBroadcast(intent);

					updateShoppingCart(list.get(childrenPosition).getItemID(), np_content.getCurrentNumber());

				}
			});

			ImageLoaderUtility.displayImage200x200(list.get(childrenPosition).getImgURL(), viewHolder.iv_content);

			return convertView;
		}

		class ViewHolder extends UIViewHolder
		{
			@FindViewById(R.id.iv_check)
			ImageView iv_check;

			@FindViewById(R.id.iv_content)
			ImageView iv_content;

			@FindViewById(R.id.tv_desc)
			TextView tv_desc;

			@FindViewById(R.id.tv_price)
			TextView tv_price;

			@FindViewById(R.id.tv_total_price)
			TextView tv_total_price;

			public ViewHolder(View contentView)
			{
				super(contentView);
			}
		}

		/**
		 * Posts the item id, the new quantity and operType "1" to the cart update endpoint. The
		 * response body is passed to VerifyManager.verifyResponseCode. Nothing on this path rolls
		 * back the local quantity.
		 */
		public void updateShoppingCart(int itemID, int number)
		{
			if(sRequestQueue == null)
			{
				sRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
			}

			ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();

			params.put("itemID", itemID + "");
			params.put("number", number + "");
			params.put("operType", "1");

			NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_UPDATE_SHOPPING_CAR, params, new NSVolleyResponseContent()
			{

				@Override
				public void responseSuccess(String result)
				{
					VerifyManager.verifyResponseCode(result);
				}

				@Override
				public void responseFail()
				{

				}
			});

			sRequestQueue.add(request);
		}

		/**
		 * If the clicked product's seller is not checked, every seller and product is cleared and
		 * only that seller and product are checked. Otherwise only the clicked product flips. For
		 * example, with seller A checked, a tap on B's second product leaves only B and that
		 * product checked. Unchecking A's last product leaves A itself still checked.
		 */
		public void toggleState(int parentPosition, int childrenPosition)
		{

			if(!list_all.get(parentPosition).isCheck())
			{
				for (int i = 0; i < list_all.size(); i++)
				{
					list_all.get(i).setCheck(false);

					for (int j = 0; j < list_all.get(i).getDetail().size(); j++)
					{
						list_all.get(i).getDetail().get(j).setCheck(false);
					}
				}

				list_all.get(parentPosition).setCheck(true);
				list_all.get(parentPosition).getDetail().get(childrenPosition).setCheck(true);
			}
			else
			{
				if(list.get(childrenPosition).isCheck())
				{
					list.get(childrenPosition).setCheck(false);

				}
				else
				{
					list.get(childrenPosition).setCheck(true);
				}
			}

			// Redraws only this seller's nested list. Other sellers' rows are not refreshed here.
			notifyDataSetChanged();
		}

	}

	/**
	 * Called from the swipe delete button with the swiped product's item id and quantity.
	 */
	public interface DeleteListener
	{
		public void delete(int itemID, int number);
	}

	/**
	 * Sends the same broadcast action as the quantity picker callbacks, so one receiver can react
	 * to both selection and quantity changes.
	 */
	public void totalPriceChanged()
	{
		Intent intent = new Intent("com.veldatia.damon.service.addatuser");

		mContext.sendBroadcast(intent);
	}

}
