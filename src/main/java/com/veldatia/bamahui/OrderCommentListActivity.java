/*
 * Lists the products of one order that are waiting for a review, identified by the "orderID"
 * string extra. An anonymous SimpleListFragment supplies the endpoint, the request params and the
 * parsing of the reply, and it reloads on every resume. Each row binds image, title and price
 * through ECFSimpleAdapter and formats the price. Its comment view opens CommentProductActivity
 * with the order and product details packed into a serializable extra.
 */
package com.veldatia.bamahui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.extra.CommentProductActivityExtra;
import com.veldatia.bamahui.fragment.simplelist.SimpleListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.response.OrderCommentListResult;
import com.veldatia.bamahui.response.OrderCommentListResult.OrderCommentListItem;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.builder.NSIntentBuilder;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value = R.layout.activity_order_comment_list, description = "待评价商品列表")
public class OrderCommentListActivity extends UIAnnotationActivity
{

	/**
	 * Used both as the request parameter and in each product's comment extra, so a missing extra
	 * affects both.
	 */
	@GetIntentExtras(getDataType = DataType.STRING, keyName = "orderID")
	private String orderID;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView();

		SimpleListFragment<OrderCommentListItem> fragment = new SimpleListFragment<OrderCommentListItem>()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
			}

			@Override
			public BaseAdapter initAdapter()
			{
				// list_all is the fragment's item list; the int array gives the views the adapter
				// fills for each item.
				return new ECFSimpleAdapter<OrderCommentListItem>(mActivity, list_all,
						R.layout.adapter_order_comment_list, new int[]
						{ R.id.iv_content, R.id.tv_title, R.id.tv_price })
				{
					@Override
					public void addListener(View convertView, final OrderCommentListItem data, final int pos)
					{
						super.addListener(convertView, data, pos);

						// The price view is restyled on every bind, after super has set its text.
						TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
						NSStringUtility.formatPriceStyle(tv_price);

						convertView.findViewById(R.id.tv_comment).setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Carries everything the review screen needs, so it does not have
								// to reload the product: order ID, image URL, name, price and
								// product ID.
								CommentProductActivityExtra extra = new CommentProductActivityExtra();
								extra.setOrderID(orderID);
								extra.setProductImageUrl(data.getImgURL());
								extra.setProductName(data.getProductName());
								extra.setProductPrice(data.getPrice());
								extra.setProductID(data.getProductID());

								Intent intent = new NSIntentBuilder(mActivity)
										.setIntentActivity(CommentProductActivity.class)
										.putSerializableObject(extra).build();
								startActivity(intent);
							}
						});
					}
				};
			}

			// Loading in onResume means that returning from the review screen refetches the list,
			// so a product that has just been reviewed can drop out.
			@Override
			public void onResume()
			{
				super.onResume();

				loadData();
			}

			@Override
			public String getAPIAddress()
			{
				return HttpAddress.URL_GET_ORDER_COMMENT_LIST;
			}

			@Override
			public ConcurrentHashMap<String, String> getLoadDataParams()
			{
				ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
				// The order ID is the only parameter the endpoint receives.
				params.put("orderID", orderID);
				return params;
			}

			@Override
			public List<OrderCommentListItem> parseResult(String result)
			{
				// Returns the list field of the parsed reply as the fragment's items.
				OrderCommentListResult orderCommentListResult = NSGsonUtility.resultToBean(result,
						OrderCommentListResult.class);

				return orderCommentListResult.getList();
			}
		};

		initFragment(fragment);
	}
}
