/*
 * Shows a server-paged list of messages of a single type, and builds a different row layout and
 * click behaviour for each type. `initAdapter` compares `messageType` with the `MessageType`
 * codes. Clicking a row usually opens the item through `PreviewDetailManager` and then posts a
 * state request through `readNormalMessage` or `readBroadcastMessage`. When the server verifies
 * that request, `loadData()` reloads the list so the status-based colours update. `messageType` is
 * written to the saved state and restored in `onCreate`, so it must be set before the adapter is
 * built. The three param builders differ only in how they get `beginTime`.
 */
package com.veldatia.bamahui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldatia.bamahui.ECFSimpleAdapter;
import com.veldatia.bamahui.R;
import com.veldatia.bamahui.annotation.ListViewConfig;
import com.veldatia.bamahui.enumeration.MessageType;
import com.veldatia.bamahui.extra.WebViewActivityExtra;
import com.veldatia.bamahui.fragment.simplelist.SimplePageRefreshListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.PreviewDetailManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.CommonMessageListResult;
import com.veldatia.bamahui.response.CommonMessageListResult.CommonMessageItem;
import com.veldatia.bamahui.utils.ImageLoaderUtility;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * `UIAnnotationFragment.configListView` reads this annotation from the runtime class; `showDivider
 * = false` makes it set the list divider to null.
 */
@ListViewConfig(showDivider = false)
public class MessageListFragment extends
		SimplePageRefreshListFragment<CommonMessageItem> {

	/**
	 * Chooses the row layout in `initAdapter` and is sent as the `messageType` request parameter;
	 * if it equals none of the `MessageType` codes, `initAdapter` returns null.
	 */
	private int messageType;

	/**
	 * Bundle key under which `messageType` is saved and restored.
	 */
	private static final String KEY_MESSAGE_TYPE = "messageType";

	/**
	 * The value passed here is lost when the framework recreates the fragment through the no-arg
	 * constructor, unless `onSaveInstanceState` stored it first.
	 */
	public MessageListFragment(int messageType) {
		this.messageType = messageType;
	}

	/**
	 * For the framework, which makes the fragment again when its activity is recreated;
	 * messageType then comes back from the saved state.
	 */
	public MessageListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bundle is null on first creation, so the constructor's value is kept; on recreation
		// the saved value replaces the default 0 left by the no-arg constructor.
		if (savedInstanceState != null) {
			messageType = savedInstanceState.getInt(KEY_MESSAGE_TYPE);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with `onCreate`: without this put, a recreated fragment would have `messageType` 0
		// and could match no adapter branch.
		outState.putInt(KEY_MESSAGE_TYPE, messageType);
	}

	/**
	 * Left empty because every adapter below attaches its own click listener to the row, or to one
	 * child view, in `addListener`.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public BaseAdapter initAdapter() {

		// Stays null if no branch below matches `messageType`.
		ECFSimpleAdapter<CommonMessageItem> adapter = null;

		getActivity();

		// At-me rows bind title, content and create time; a click opens the target named by
		// `action`/`actionType`, then marks the message read.
		if (messageType == MessageType.AtMe.getCode()) {
			adapter = new ECFSimpleAdapter<CommonMessageItem>(mActivity,
					list_all, R.layout.adapter_at_me_message, new int[] {
							R.id.tv_title, R.id.tv_content,
							R.id.tv_create_time }) {
				@Override
				public void addListener(View convertView,
						final CommonMessageItem data,
						int pos) {
					convertView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// `action` is turned into a String by concatenation because
							// `previewMessageDetail` takes the item ID as text.
							String itemID = data.getAction() + "";
							int actionType = data.getActionType();
							PreviewDetailManager.previewMessageDetail(
									mActivity, actionType, itemID);

							// Runs after the preview call; a verified response triggers
							// `loadData()`, which redraws this row with `status` 1.
							readNormalMessage(data.getId() + "");
						}
					});

					// `status` 1 gets the read colour on all four texts; any other value gets
					// black or gray. Both branches set every view, so a row view filled for
					// another item does not keep that item's colours.
					if (data.getStatus() == 1) {
						((TextView) convertView.findViewById(R.id.tv_title))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));
						((TextView) convertView
								.findViewById(R.id.tv_create_time))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));
						((TextView) convertView.findViewById(R.id.tv_content))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));
						((TextView) convertView.findViewById(R.id.tv_view_detail))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));
					} else {
						((TextView) convertView.findViewById(R.id.tv_title))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_black));
						((TextView) convertView
								.findViewById(R.id.tv_create_time))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_light_gray));
						((TextView) convertView.findViewById(R.id.tv_content))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_light_gray));
						((TextView) convertView.findViewById(R.id.tv_view_detail))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_gray));
					}
				}
			};
		}
		// Broadcast rows bind an image view; its URL goes through the `setViewImage` override.
		// Clicks pass a `WebViewActivityExtra` and mark the item read through
		// `readBroadcastMessage`.
		if (messageType == MessageType.Broadcast.getCode()) {
			adapter = new ECFSimpleAdapter<CommonMessageItem>(mActivity,
					list_all, R.layout.adapter_broadcast_message, new int[] {
							R.id.tv_title, R.id.tv_content, R.id.iv_content }) {
				@Override
				public void setViewImage(ImageView v, String value) {
					// Loads every broadcast image through the 720x240 helper instead of the
					// adapter's default image binding.
					ImageLoaderUtility.displayImage720x240(value, v);
				}

				@Override
				public void addListener(View convertView,
						final CommonMessageItem data,
						int pos) {

					convertView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							String itemID = data.getAction() + "";
							int actionType = data.getActionType();

							// Carries `action` and `title` as the extra, alongside the plain item
							// ID and action type given to the preview call.
							WebViewActivityExtra extra = new WebViewActivityExtra(
									data.getAction(), data.getTitle());

							PreviewDetailManager.previewMessageDetail(
									mActivity, actionType, itemID, extra);

							readBroadcastMessage(data.getId() + "");

						}
					});

					// The broadcast layout is not bound to a create-time field, so only title,
					// content and view-detail are recoloured.
					if (data.getStatus() == 1) {
						((TextView) convertView.findViewById(R.id.tv_title))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));

						((TextView) convertView.findViewById(R.id.tv_content))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));
						((TextView) convertView.findViewById(R.id.tv_view_detail))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));
					} else {
						((TextView) convertView.findViewById(R.id.tv_title))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_black));
						((TextView) convertView.findViewById(R.id.tv_content))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_gray));
						((TextView) convertView.findViewById(R.id.tv_view_detail))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_gray));
					}
				}
			};
		}

		// System rows open no detail screen: only the content text is clickable, and a click only
		// marks the message read.
		if (messageType == MessageType.System.getCode()) {
			adapter = new ECFSimpleAdapter<CommonMessageItem>(mActivity,
					list_all, R.layout.adapter_system_message, new int[] {
							R.id.tv_title, R.id.tv_content,
							R.id.tv_create_time }) {
				@Override
				public void addListener(View convertView,
						final CommonMessageItem data,
						int pos) {

					convertView.findViewById(R.id.tv_content).setOnClickListener(
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									readNormalMessage(data.getId() + "");

								}
							});

					TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
					// Clears all four compound drawables so the title shows text only, including
					// on a row view that had drawables set before.
					tv_title.setCompoundDrawables(null, null, null, null);

					// Read rows use the read colour on all three texts; unread rows use gray on
					// all three, title included.
					if (data.getStatus() == 1) {

						tv_title.setTextColor(mContext
								.getResources().getColor(
										R.color.text_color_read));

						((TextView) convertView.findViewById(R.id.tv_content))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));
						((TextView) convertView
								.findViewById(R.id.tv_create_time))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));
					} else {

						((TextView) convertView.findViewById(R.id.tv_title))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_gray));
						((TextView) convertView.findViewById(R.id.tv_content))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_gray));
						((TextView) convertView
								.findViewById(R.id.tv_create_time))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_gray));
					}
				}
			};
		}
		// Logistics rows follow the same flow as at-me rows: open the item by
		// `actionType`/`action`, then mark it read.
		if (messageType == MessageType.Logistics.getCode()) {
			adapter = new ECFSimpleAdapter<CommonMessageItem>(mActivity,
					list_all, R.layout.adapter_logistics_message, new int[] {
							R.id.tv_title, R.id.tv_content,
							R.id.tv_create_time }) {
				@Override
				public void addListener(View convertView,
						final CommonMessageItem data,
						int pos) {
					convertView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							String itemID = data.getAction() + "";
							int actionType = data.getActionType();
							{
								PreviewDetailManager.previewMessageDetail(
										mActivity, actionType, itemID);

								readNormalMessage(data.getId() + "");
							}
						}
					});

					if (data.getStatus() == 1) {

						((TextView) convertView.findViewById(R.id.tv_title))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));
						((TextView) convertView
								.findViewById(R.id.tv_create_time))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));
						((TextView) convertView.findViewById(R.id.tv_content))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));
						((TextView) convertView.findViewById(R.id.tv_view_detail))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));
					} else {

						((TextView) convertView.findViewById(R.id.tv_title))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_black));
						((TextView) convertView
								.findViewById(R.id.tv_create_time))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_gray));
						((TextView) convertView.findViewById(R.id.tv_content))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_gray));
						((TextView) convertView.findViewById(R.id.tv_view_detail))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_gray));
					}
				}
			};
		}
		// My-assets rows bind six views, adding price, limit price and coupon state to title,
		// content and create time.
		if (messageType == MessageType.MyAssets.getCode()) {
			adapter = new ECFSimpleAdapter<CommonMessageItem>(mActivity,
					list_all, R.layout.adapter_my_assets_message, new int[] {
							R.id.tv_title, R.id.tv_content,
							R.id.tv_create_time, R.id.tv_price,
							R.id.tv_limit_price, R.id.tv_coupon_state }) {
				@Override
				public void addListener(View convertView,
						final CommonMessageItem data,
						int pos) {

					// Despite its name, this holds the coupon-state view; it is shown only when
					// `sourceType` is 2. Both branches set visibility so a reused row does not
					// keep the previous value.
					TextView tv_content = (TextView) convertView.findViewById(R.id.tv_coupon_state);

					if (data.getSourceType() == 2) {
						tv_content.setVisibility(View.VISIBLE);
					} else {
						tv_content.setVisibility(View.GONE);
					}

					convertView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							String itemID = data.getAction() + "";
							int actionType = data.getActionType();
							{
								PreviewDetailManager.previewMessageDetail(
										mActivity, actionType, itemID);

								readNormalMessage(data.getId() + "");
							}
						}
					});

					// Only title and content change colour here; price, limit price and coupon
					// state keep their layout colours.
					if (data.getStatus() == 1) {

						((TextView) convertView.findViewById(R.id.tv_title))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));

						((TextView) convertView.findViewById(R.id.tv_content))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));
					} else {

						((TextView) convertView.findViewById(R.id.tv_title))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_black));

						((TextView) convertView.findViewById(R.id.tv_content))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_gray));
					}
				}
			};
		}

		// Order rows pick the title background from `sourceType`, then open and mark read on click
		// like the logistics rows.
		if (messageType == MessageType.Order.getCode()) {

			adapter = new ECFSimpleAdapter<CommonMessageItem>(mActivity,
					list_all, R.layout.adapter_order_message, new int[] {
							R.id.tv_title, R.id.tv_content,
							R.id.tv_create_time }) {
				@Override
				public void addListener(View convertView,
						final CommonMessageItem data,
						int pos) {
					// Named `tv_content` but bound to the title view, whose background the switch
					// sets.
					TextView tv_content = (TextView) convertView
							.findViewById(R.id.tv_title);
					// `sourceType` 1 gives `bg_red_order`, 2 gives `bg_blue_order`, and any other
					// value, including 0, gives `bg_gray_order`.
					switch (data.getSourceType()) {
					case 1:
						tv_content.setBackgroundResource(R.drawable.bg_red_order);
						break;
					case 2:
						tv_content.setBackgroundResource(R.drawable.bg_blue_order);
						break;
					default:
						tv_content.setBackgroundResource(R.drawable.bg_gray_order);
						break;
					}

					convertView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							String itemID = data.getAction() + "";
							int actionType = data.getActionType();
							{
								PreviewDetailManager.previewMessageDetail(
										mActivity, actionType, itemID);

								readNormalMessage(data.getId() + "");
							}
						}
					});

					// Order rows recolour view-detail, create time and content; the title's colour
					// is left alone because its background carries the state.
					if (data.getStatus() == 1) {
						((TextView) convertView.findViewById(R.id.tv_view_detail))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));

						((TextView) convertView.findViewById(R.id.tv_create_time))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));
						((TextView) convertView.findViewById(R.id.tv_content))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_read));
					} else {
						((TextView) convertView.findViewById(R.id.tv_view_detail))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_gray));

						((TextView) convertView.findViewById(R.id.tv_create_time))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_gray));
						((TextView) convertView.findViewById(R.id.tv_content))
								.setTextColor(mContext.getResources().getColor(
										R.color.text_color_gray));
					}
				}
			};
		}
		// Each check is a separate `if`, so if two codes were equal the last matching branch would
		// win; with no match this is null.
		return adapter;
	}

	/**
	 * 根据是否已读设置右侧箭头图标
	 */
	private void setNotReadNumberDetail(TextView tv, int isRead) {

		// `isRead` 1 picks `ic_right_arrow` and any other value `ic_right_arrow_notread`.
		// `setBounds` is required because `setCompoundDrawables` draws nothing for a drawable
		// without bounds.
		if (isRead == 1) {
			Drawable nav_up = getResources().getDrawable(
					R.drawable.ic_right_arrow);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			tv.setCompoundDrawables(null, null, nav_up, null);
		} else {
			Drawable nav_up = getResources().getDrawable(
					R.drawable.ic_right_arrow_notread);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			tv.setCompoundDrawables(null, null, nav_up, null);
		}
	}

	/**
	 * Same choice as the `TextView` overload, but `setImageResource` needs no explicit bounds.
	 */
	private void setNotReadNumberDetail(ImageView iv, int isRead) {

		if (isRead == 1) {
			iv.setImageResource(R.drawable.ic_right_arrow);
		} else {
			iv.setImageResource(R.drawable.ic_right_arrow_notread);
		}
	}

	/**
	 * Always shows the not-read arrow, whatever the item's state.
	 */
	private void setNotReadNumberDetail(ImageView imgView) {

		imgView.setImageResource(R.drawable.ic_right_arrow_notread);
	}

	@Override
	public String getAPIAddress() {
		return HttpAddress.URL_GET_MESSAGE_LIST;
	}

	/**
	 * `pageIndex` comes from the base class; pages are fixed at 10 items, and `beginTime` comes
	 * from `getBeginTime()`.
	 */
	@Override
	public ConcurrentHashMap<String, String> getLoadDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("messageType", messageType + "");
		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", "10");
		params.put("beginTime", getBeginTime());
		return params;
	}

	/**
	 * Matches the load params except that `beginTime` comes from `setBeginTime()`.
	 */
	@Override
	public ConcurrentHashMap<String, String> getRefreshDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("messageType", messageType + "");
		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", "10");
		params.put("beginTime", setBeginTime());
		return params;
	}

	/**
	 * Identical to `getLoadDataParams`, including the use of `getBeginTime()`.
	 */
	@Override
	public ConcurrentHashMap<String, String> getLoadMoreDataParams() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("messageType", messageType + "");
		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", "10");
		params.put("beginTime", getBeginTime());
		return params;
	}

	/**
	 * Deserialises the whole response into `CommonMessageListResult` and hands its list to the
	 * base class.
	 */
	@Override
	public List<CommonMessageItem> parseResult(String result) {
		CommonMessageListResult commonMessageListResult = NSGsonUtility
				.resultToBean(result, CommonMessageListResult.class);
		return commonMessageListResult.getList();
	}

	public int getMessageType() {
		return messageType;
	}

	/**
	 * Changing the type after `initAdapter` has run does not rebuild the adapter; it changes only
	 * the `messageType` sent in later list requests.
	 */
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	/**
	 * Posts a state change for one message ID with `messageType` fixed at "1", whatever this
	 * fragment's type. A verified reply reloads the list, and a failure does nothing.
	 */
	public void readNormalMessage(String itemID) {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("operType", "1");
		params.put("messageType", "1");
		params.put("IDList", itemID);

		NSVolleyPostRequest request = new NSVolleyPostRequest(
				HttpAddress.URL_SET_MESSAGE_STATE, params,
				new NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String result) {
						if (VerifyManager.verifyResponseCode(result)) {
							loadData();

						}

					}

					@Override
					public void responseFail() {


					}
				});
		// `requestQueue` comes from the base class; the request runs asynchronously, so the click
		// handler returns before the reload.
		requestQueue.add(request);
	}

	/**
	 * Same as `readNormalMessage` except that `messageType` is fixed at "3"; only the broadcast
	 * adapter calls it.
	 */
	public void readBroadcastMessage(String itemID) {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("operType", "1");
		params.put("messageType", "3");
		params.put("IDList", itemID);

		NSVolleyPostRequest request = new NSVolleyPostRequest(
				HttpAddress.URL_SET_MESSAGE_STATE, params,
				new NSVolleyResponseContent() {

					@Override
					public void responseSuccess(String result) {
						if (VerifyManager.verifyResponseCode(result)) {
							loadData();

						}

					}

					@Override
					public void responseFail() {


					}
				});
		requestQueue.add(request);
	}

}
