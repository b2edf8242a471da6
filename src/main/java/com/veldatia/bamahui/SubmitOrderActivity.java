/*
 * Lets a user review an order, pick a delivery address or contact person, apply a coupon and
 * rebate points, and submit the order for payment. onCreate starts three requests: order detail,
 * address detail for item ID "0", and the user's rebate balance. Their callbacks write into one
 * OrderContent observable, and each notifying setter calls update(), which redraws prices, coupon
 * text and the address/contact panels. Coupon and address choices made on other screens come back
 * as broadcasts to mBroadcastReceiver, which is registered in onCreate and unregistered in
 * onDestroy. toPayActivity validates the form and calls confirmOrder, which opens the pay-success
 * screen or the payment screen depending on the amount still owed.
 */
package com.veldatia.bamahui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.activity.shopping.SelectAddressActivity;
import com.veldatia.bamahui.enumeration.OrderType;
import com.veldatia.bamahui.enumeration.RequestCode;
import com.veldatia.bamahui.extra.AvailableCouponActivityExtra;
import com.veldatia.bamahui.extra.PayOrderActivityExtra;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyPostRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.PreviewDetailManager;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.pay.PayOrderActivity;
import com.veldatia.bamahui.pay.UIPaySuccessActivity;
import com.veldatia.bamahui.response.AddressDetailResult;
import com.veldatia.bamahui.response.AvailableCouponResult;
import com.veldatia.bamahui.response.ConfirmOrderResult;
import com.veldatia.bamahui.response.OrderDetailResult;
import com.veldatia.bamahui.response.RebateAmountResult;
import com.veldatia.bamahui.response.UserInfoResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.utils.NSStringUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.annotation.DataType;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.GetIntentExtras;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.tools.builder.NSIntentBuilder;
import com.veldatia.tools.convert.ConvertUtility;
import com.veldatia.view.uilistview.UIListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 提交订单Activity
 */
@SetContentView(description = "提交订单", value = R.layout.activity_submit_order)
@UseNetWork(true)
@UseUIProgressDialog(true)
public class SubmitOrderActivity extends UIAnnotationActivity implements Observer {

	/**
	 * Declared to come from the launching intent's "orderID" string extra; used for the detail
	 * request and again when the order is confirmed.
	 */
	@GetIntentExtras(getDataType = DataType.STRING, keyName = "orderID")
	private String orderID;

	@FindViewById(R.id.ulv_content)
	private UIListView ulv_content;

	@FindViewById(R.id.et_name)
	public EditText et_name;

	@FindViewById(R.id.et_mobile)
	public EditText et_mobile;

	@FindViewById(R.id.tv_coupon_des)
	private TextView tv_coupon_des;

	@FindViewById(R.id.tv_bebate)
	private TextView tv_bebate;

	@FindViewById(R.id.tv_name)
	private TextView tv_name;

	@FindViewById(R.id.btn_add_address)
	private Button btn_add_address;

	@FindViewById(R.id.ll_contact)
	private View ll_contact;

	@FindViewById(R.id.tv_mobile)
	private TextView tv_mobile;

	@FindViewById(R.id.tv_address)
	private TextView tv_address;

	@FindViewById(R.id.ll_address)
	private View ll_address;

	@FindViewById(R.id.tv_order_drtail)
	private TextView tv_order_drtail;

	@FindViewById(R.id.ll_showing)
	private View ll_showing;

	@FindViewById(R.id.tv_total_price)
	private TextView tv_total_price;

	@FindViewById(R.id.cb_content)
	private CheckBox cb_content;

	@FindViewById(R.id.tv_detail_all_money)
	private TextView tv_detail_all_money;

	@FindViewById(R.id.tv_detail_coupon_money)
	private TextView tv_detail_coupon_money;

	@FindViewById(R.id.tv_detail_freight)
	private TextView tv_detail_freight;

	@FindViewById(R.id.ll_closing)
	private View ll_closing;

	/**
	 * Backing list shared with the adapter; it stays empty until the order detail arrives.
	 */
	private List<OrderDetailResult.OrderDetail.OrderProductItem> list_product = new ArrayList<OrderDetailResult.OrderDetail.OrderProductItem>();

	private ECFSimpleAdapter<OrderDetailResult.OrderDetail.OrderProductItem> adapter;
	private OrderDetailResult orderDetailResult;
	/**
	 * Single holder of the pricing, coupon, rebate and address state; this activity is its only
	 * observer, so every notifying change ends in update().
	 */
	private OrderContent orderContent = new OrderContent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView();

		// Each product row binds four views; the addListener override restyles the price text
		// after the base binding has filled it.
		adapter = new ECFSimpleAdapter<OrderDetailResult.OrderDetail.OrderProductItem>(//
				mActivity, //
				list_product, //
				R.layout.adapter_submit_order_product, //
				new int[] { //
						R.id.iv_content, //
						R.id.tv_title, //
						R.id.tv_price, //
						R.id.tv_number //
				}) {
			@Override
			public void addListener(View convertView, OrderDetailResult.OrderDetail.OrderProductItem data, int pos) {
				super.addListener(convertView, data, pos);
				TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				NSStringUtility.formatPriceStyle(tv_price);
			}

		};

		ulv_content.setAdapter(adapter);
		// A tap previews the product by its sale ID, passed as a string.
		ulv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PreviewDetailManager.previewProdcutDetail(mActivity, ((OrderDetailResult.OrderDetail.OrderProductItem) adapter.getItem(position)).getSaleID() + "");
			}
		});

		// The three requests are independent and may finish in any order; because every result
		// goes through orderContent, update() recomputes totals from whatever has arrived so far.
		getOrderDetail(this.orderID);
		// Item ID "0" is the same value the receiver sends after a new address is added; a
		// response without objData clears the address instead.
		getAddressDetail("0");

		// Prefills the contact fields with the signed-in user's name and mobile; toContact can
		// later overwrite both.
		UserInfoResult.UserInfo userInfo = UserManager.getInstance().getUserInfo();
		if (userInfo != null) {
			et_name.setText(userInfo.getUserName());
			et_mobile.setText(userInfo.getMobile());
		}

		orderContent.addObserver(this);
		this.registerBroadcastReceiver();

		// Toggling the checkbox flips useRebeat, which notifies and recomputes the payable total,
		// the discount and the used points.
		cb_content.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				orderContent.setUseRebeat(isChecked);
				
			}
		});

		// 初始化返利信息
		getRebateAmount();
	}

	public void toContact(View v) {
		// Opens the system contact picker; the result is matched in onActivityResult by this same
		// request code.
		startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), RequestCode.OK.getCode());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Reads the picked contact's display name and ID, then queries the phone table for rows
		// with that contact ID.
		if (requestCode == RequestCode.OK.getCode() && resultCode == Activity.RESULT_OK) {
			ContentResolver contentResolver = getContentResolver();
			Uri contactData = intent.getData();
			Cursor cursor = contentResolver.query(contactData, null, null, null, null);
			// A null or empty result leaves both fields as they were.
			if (cursor == null || cursor.getCount() == 0) {
				if (cursor != null) {
					cursor.close();
				}
				return;
			}
			cursor.moveToFirst();
			String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			cursor.close();
			Cursor phone = contentResolver.query(

			ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);

			// Each phone row overwrites the fields, so the last number wins; spaces are removed
			// first, e.g. "138 0000 0000" becomes "13800000000". With no phone rows, nothing
			// changes.
			while (phone.moveToNext()) {
				String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				usernumber = usernumber.replace(" ", "");
				et_mobile.setText(usernumber);
				et_name.setText(username);
			}
			phone.close();
		}
	}

	public void toPayActivity(View view) {

		// An address is required for physical and mixed orders, and a name plus a mobile that
		// passes VerifyManager are required for virtual and mixed orders; a failed mobile check
		// returns without a toast here.
		int orderType = orderContent.getOrderType();
		if (TextUtils.isEmpty(orderContent.getAddressID()) && (orderType == OrderType.PhysicalGood.getCode() || orderType == OrderType.MixtureGood.getCode())) {
			showToast("请添加收货地址");
			return;
		}

		if (orderType == OrderType.VirtualGood.getCode() || orderType == OrderType.MixtureGood.getCode()) {

			String username = et_name.getText().toString();
			String mobile = et_mobile.getText().toString();
			if (TextUtils.isEmpty(username)) {
				showToast("请输入联系人姓名");
				return;
			}
			if (!VerifyManager.verifyMobile(mobile)) {
				return;
			}
		}

		// The coupon ID is 0 when none is chosen; getUsedRebateIntegral recomputes the points to
		// spend, and the payable total is rounded before being sent as a string.
		confirmOrder(orderID, orderContent.getCouponID() + "", orderContent.getUsedRebateIntegral() + "", NSStringUtility.roundPrice(orderContent.getPayTotalPrice()) + "", orderContent.getAddressID());
	}

	/**
	 * 获取返利金额信息
	 */
	public void getRebateAmount() {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		// On success the user's point balance goes into rebateIntegral, which notifies and
		// refreshes the rebate label; a failure only closes the progress dialog.
		params.put("userID", UserManager.getInstance().getUserID());
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_REBATE_AMOUNT, params, new NSVolleyResponseContent() {
			@Override
			@SuppressLint("DefaultLocale")
			public void responseSuccess(String result) {
				dismissUIProgressDialog();
				if (VerifyManager.verifyResponseCode(result)) {
					RebateAmountResult rebateAmountResult = NSGsonUtility.resultToBean(result, RebateAmountResult.class);
					orderContent.setRebateIntegral(rebateAmountResult.getCount());
				}
			}

			@Override
			public void responseFail() {
				dismissUIProgressDialog();
			}
		});
		// 请求数据
		executeVolleyRequest(request, true);
	}

	/**
	 * 获取订单详情
	 */
	public void getOrderDetail(String orderID) {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("orderID", orderID);
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_ORDER_DETAIL,//
				params, new NSVolleyResponseContent() {
					@Override
					public void responseSuccess(String result) {
						dismissUIProgressDialog();
						// 验证是否返回成功码
						if (VerifyManager.verifyResponseCode(result)) {
							OrderDetailResult mOrderDetailResult = NSGsonUtility.resultToBean(result, OrderDetailResult.class);
							// Without objData the method returns early, so prices stay at zero and
							// the product list stays empty.
							if (mOrderDetailResult == null || mOrderDetailResult.getObjData() == null) {
								return;
							}
							paddingData(mOrderDetailResult.getObjData());
							orderDetailResult = mOrderDetailResult;

							// 设置初始订单内容
							orderContent.setTotalPrice(mOrderDetailResult.getObjData().getTotalAmount());
							orderContent.setOrderType(mOrderDetailResult.getObjData().getOrderType());
							orderContent.setFreight(mOrderDetailResult.getObjData().getFreight());

							if (mOrderDetailResult != null && mOrderDetailResult.getObjData() != null) {
								// Products are appended, not replaced, so each successful response
								// adds its rows to the list.
								list_product.addAll(mOrderDetailResult.getObjData().getDetailList());
								adapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void responseFail() {
						dismissUIProgressDialog();
					}
				});

		executeVolleyRequest(request, true);
	}

	/**
	 * Visibility table: with an address, physical shows only the address, virtual only the
	 * contact, and mixed both; without one, physical shows only the add button, virtual only the
	 * contact, and mixed the contact plus the add button. Other order types leave visibility
	 * unchanged.
	 */
	public void initAddressView() {
		int orderType = orderContent.getOrderType();

		if (!TextUtils.isEmpty(orderContent.getAddressID())) {
			// 实物商品
			if (orderType == OrderType.PhysicalGood.getCode()) {
				ll_address.setVisibility(View.VISIBLE);
				ll_contact.setVisibility(View.GONE);
				btn_add_address.setVisibility(View.GONE);
			}
			// 虚拟商品
			if (orderType == OrderType.VirtualGood.getCode()) {
				ll_address.setVisibility(View.GONE);
				ll_contact.setVisibility(View.VISIBLE);
				btn_add_address.setVisibility(View.GONE);
			}
			// 两者都有
			if (orderType == OrderType.MixtureGood.getCode()) {
				ll_address.setVisibility(View.VISIBLE);
				ll_contact.setVisibility(View.VISIBLE);
				btn_add_address.setVisibility(View.GONE);
			}
		} else {
			// 实物商品
			if (orderType == OrderType.PhysicalGood.getCode()) {
				ll_address.setVisibility(View.GONE);
				ll_contact.setVisibility(View.GONE);
				btn_add_address.setVisibility(View.VISIBLE);
			}
			// 虚拟商品
			if (orderType == OrderType.VirtualGood.getCode()) {
				ll_address.setVisibility(View.GONE);
				ll_contact.setVisibility(View.VISIBLE);
				btn_add_address.setVisibility(View.GONE);
			}
			// 两者都有
			if (orderType == OrderType.MixtureGood.getCode()) {
				ll_address.setVisibility(View.GONE);
				ll_contact.setVisibility(View.VISIBLE);
				btn_add_address.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 获取收货地址详情
	 */
	public void getAddressDetail(String itemID) {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());
		params.put("itemID", itemID);
		NSVolleyGetRequest request = new NSVolleyGetRequest(HttpAddress.URL_GET_ADDRESS_DETAIL,//
				params, new NSVolleyResponseContent() {
					@Override
					public void responseSuccess(String result) {
						dismissUIProgressDialog();
						// 验证是否返回成功码
						if (VerifyManager.verifyResponseCode(result)) {
							AddressDetailResult addressDetailResult = NSGsonUtility.resultToBean(result, AddressDetailResult.class);
							// No objData means the user has no address, so the ID becomes "" and
							// the panels are redrawn to show the add button where the type needs
							// one.
							if (addressDetailResult.getObjData() == null) {
								orderContent.setAddressID("");
								initAddressView();
							} else {
								String addressID = addressDetailResult.getObjData().getItemID() + "";
								// setAddressID notifies, so update() switches the panels before
								// paddingAddress fills the text views.
								orderContent.setAddressID(addressID);
								paddingAddress(addressDetailResult.getObjData());
							}
						}
					}

					@Override
					public void responseFail() {
						dismissUIProgressDialog();
					}
				});

		executeVolleyRequest(request, true);
	}

	public void paddingAddress(AddressDetailResult.AddressDetail addressDetail) {
		if (addressDetail != null) {
			tv_name.setText(addressDetail.getUserName());
			tv_mobile.setText(addressDetail.getHideMobile());
			// The displayed address is the two strings joined with no separator.
			tv_address.setText(addressDetail.getDisplayAddress() + addressDetail.getDetail());
		}
	}

	public void selectAddress(View v) {
		// With no address the user goes to the add screen, otherwise to the selection screen with
		// the current ID; both report back through broadcasts rather than activity results.
		if (TextUtils.isEmpty(orderContent.getAddressID())) {
			Intent intent = new NSIntentBuilder(mActivity)//
					.setIntentActivity(AddReceiveGoodsAddressActivity.class)//
					.build();
			startActivity(intent);
		} else {
			Intent intent = new NSIntentBuilder(mActivity)//
					.setIntentActivity(SelectAddressActivity.class)//
					.putString("addressID", orderContent.getAddressID())//
					.build();
			startActivity(intent);
		}
	}

	public void confirmOrder(final String orderID, final String couponID, final String rebate, final String totalPrice, String addressID) {
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("orderID", orderID);// 订单ID
		params.put("couponID", couponID); // 优惠券ID
		params.put("rebate", rebate); // 返利积分
		params.put("totalPrice", totalPrice); // 总金额

		// An empty address ID is sent as "0".
		if (TextUtils.isEmpty(addressID)) {
			params.put("addressID", "0");
		} else {
			params.put("addressID", addressID);
		}

		// Contact name and mobile are read from the form only for virtual and mixed orders; other
		// types send empty strings for both keys.
		if (orderContent.getOrderType() == OrderType.VirtualGood.getCode() || orderContent.getOrderType() == OrderType.MixtureGood.getCode()) {
			String username = et_name.getText().toString();
			String mobile = et_mobile.getText().toString();
			params.put("contractName", username);// 联系人姓名
			params.put("contract", mobile); // 联系人手机号码
		} else {
			params.put("contractName", "");// 联系人姓名
			params.put("contract", ""); // 联系人手机号码
		}

		NSVolleyPostRequest request = new NSVolleyPostRequest(HttpAddress.URL_CONFIRM_ORDER,//
				params, new NSVolleyResponseContent() {
					@Override
					public void responseSuccess(String result) {
						dismissUIProgressDialog();
						// 验证是否返回成功码
						if (VerifyManager.verifyResponseCode(result)) {
							ConfirmOrderResult confirmOrderResult = NSGsonUtility.resultToBean(result, ConfirmOrderResult.class);

							PayOrderActivityExtra extra = new PayOrderActivityExtra();
							extra.setOrderID(orderID);
							extra.setAmount(confirmOrderResult.getNeedNum());

							// needNum is the amount the server says is still owed. When it is zero
							// or less, for example when the coupon and rebate cover the whole
							// total, the payment screen is skipped and the pay-success screen
							// opens with the order ID.
							if (confirmOrderResult.getNeedNum() <= 0) {
								Intent intent = new NSIntentBuilder(mActivity)//
										.setIntentActivity(UIPaySuccessActivity.class)//
										.putString("orderID", extra.getOrderID())//
										.build();
								startActivity(intent);
							} else {
								Intent intent = new NSIntentBuilder(mActivity)//
										.setIntentActivity(PayOrderActivity.class)//
										.putSerializableObject(extra)//
										.build();
								startActivity(intent);
							}
						}
					}

					@Override
					public void responseFail() {
						dismissUIProgressDialog();
					}
				});

		executeVolleyRequest(request, true);

	}

	/**
	 * 使用优惠券
	 */
	public void useCoupon(View view) {
		// Works only after the order detail has loaded. It sends the seller, the goods amount
		// without freight (total 58 with freight 8 gives 50) and the current coupon ID, so the
		// coupon list can mark the current one.
		if (orderDetailResult != null) {
			AvailableCouponActivityExtra extra = new AvailableCouponActivityExtra();
			extra.setSellerID(orderDetailResult.getObjData().getSellerID() + "");
			extra.setTotalAmount(orderContent.getGetCouponPrice() + "");
			extra.setCouponID(orderContent.getCouponID());
			Intent intent = new NSIntentBuilder(mActivity)//
					.setIntentActivity(AvailableCouponActivity.class)//
					.putSerializableObject(extra)//
					.build();
			startActivity(intent);
		}
	}

	/**
	 * Handles four actions: using a coupon, dropping a coupon, picking an address and adding an
	 * address. Each branch changes orderContent or starts an address fetch.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null && TextUtils.equals(intent.getAction(), "com.veldatia.damon.service.usecoupon")) {
				AvailableCouponResult.AvailableCoupon availableCoupon = (AvailableCouponResult.AvailableCoupon) intent.getSerializableExtra("AvailableCoupon");
				if (availableCoupon != null) {
					// setCouponID does not notify; the setCouponPrice call that follows does, so
					// update() sees both new values.
					orderContent.setCouponID(availableCoupon.getId());
					orderContent.setCouponPrice(availableCoupon.getPrice());
				}

			}

			if (intent != null && TextUtils.equals(intent.getAction(), "com.veldatia.damon.service.unusecoupon")) {
				orderContent.clearCoupon();
			}

			if (intent != null && TextUtils.equals(intent.getAction(), "com.veldatia.damon.service.selectaddress")) {
				String addressID = intent.getStringExtra("addressID");
				if (!TextUtils.isEmpty(addressID)) {
					// The new ID is stored and notified at once, and the fetch then fills the
					// name, mobile and address text.
					orderContent.setAddressID(addressID);
					getAddressDetail(addressID);
				}
			}

			if (intent != null && TextUtils.equals(intent.getAction(), "com.veldatia.damon.service.addreceiveaddress")) {
				// After a new address is saved, the request for item "0" is sent again to reload
				// the address.
				getAddressDetail("0");
			}
		}
	};

	/**
	 * Ignores both arguments and redraws every price field from orderContent. The rebate label
	 * shows the full point balance and its capped value in yuan, e.g. 500 points shows 5.00 when
	 * the order is large enough.
	 */
	@Override
	public void update(Observable observable, Object data) {

		// 更新返利信息
		String text = String.format("商城返利:%d(抵用%s元)", orderContent.getRebateIntegral(), NSStringUtility.formatDisplayPrice(orderContent.getRebatePrice()));
		tv_bebate.setText(text);

		// 更新底部总计
		tv_total_price.setText("￥" + NSStringUtility.formatDisplayPrice(orderContent.getPayTotalPrice()));
		NSStringUtility.formatPriceStyle(tv_total_price);

		// 更新优惠券信息
		if (orderContent.getCouponPrice() > 0) {
			// The coupon line shows only when a positive coupon price is set.
			tv_coupon_des.setText("已抵用" + NSStringUtility.formatDisplayPrice(orderContent.getCouponPrice()) + "元");
		} else {
			tv_coupon_des.setText("");
		}

		// 更新订单详情
		tv_detail_all_money.setText("￥" + NSStringUtility.formatDisplayPrice(orderContent.getGoodsPrice()));
		// The discount line includes the rebate only while the checkbox is on.
		tv_detail_coupon_money.setText("￥" + NSStringUtility.formatDisplayPrice(orderContent.getDiscountPrice()));
		tv_detail_freight.setText("￥" + NSStringUtility.formatDisplayPrice(orderContent.getFreight()));

		// 更新收件地址信息
		initAddressView();

	}

	/**
	 * 注册系统广播
	 */
	public void registerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// These four actions must match the ones onReceive tests, or a broadcast will never reach
		// it.
		myIntentFilter.addAction("com.veldatia.damon.service.unusecoupon");
		myIntentFilter.addAction("com.veldatia.damon.service.usecoupon");
		myIntentFilter.addAction("com.veldatia.damon.service.selectaddress");
		myIntentFilter.addAction("com.veldatia.damon.service.addreceiveaddress");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * 注销系统广播
	 */
	public void unRegisterBroadcastReceiver() {
		// The receiver field is set where it is declared, so this unregisters the instance that
		// registerBroadcastReceiver added.
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterBroadcastReceiver();
	}

	public void dismissDetailDialog(View v) {
		// ll_showing is the price-breakdown panel; this handler and showDetailDialog only toggle
		// its visibility.
		ll_showing.setVisibility(View.GONE);
	}

	public void showDetailDialog(View v) {
		ll_showing.setVisibility(View.VISIBLE);
	}

	/**
	 * Money is held in yuan as doubles, and 100 rebate points count as one yuan. The setters for
	 * total, coupon price, point balance, rebate flag, address, freight and used points notify
	 * observers. setCouponID and setOrderType do not, so their values show only on the next
	 * notifying change.
	 */
	public class OrderContent extends Observable {

		// 总金额
		private double totalPrice = 0;

		// 优惠券金额
		private double couponPrice = 0;

		// 优惠券ID
		private int couponID = 0;

		// 账户返利总积分
		private int rebateIntegral = 0;

		// 是否使用返利
		private boolean useRebeat = false;

		// 订单类型
		private int orderType;

		// 收货地址ID
		private String addressID;

		// 运费
		private double freight;

		// 使用返利积分
		private int usedRebateIntegral = 0;

		/**
		 * 实际支付优惠券的钱= 总钱数 - 运费
		 */
		public double getGetCouponPrice() {
			// Coupon base is the goods amount: total 58 with freight 8 gives 50.00; when freight
			// is equal to or greater than the total it returns 0.
			double payPrice = totalPrice - freight;
			if (payPrice > 0) {
				return NSStringUtility.roundPrice(payPrice);
			} else {
				return 0;
			}
		}

		/**
		 * 需要支付的金钱
		 */
		public double getPayTotalPrice() {
			double needMoney;
			if (isUseRebeat()) {
				// Example: total 50, coupon 10 and 1500 points give 50 - 10 - 15 = 25; with 5000
				// points the result would be -10 and is set to 0. The floor at zero is applied
				// only in this rebate branch.
				needMoney = totalPrice - couponPrice - rebateIntegral * (0.01);
				// 如果抵消价格
				if (needMoney < 0) {
					needMoney = 0;
				}
			} else {
				needMoney = totalPrice - couponPrice;
			}
			return needMoney;
		}

		/**
		 * 原价金额(未打折)
		 */
		public double getOriginalPrice() {
			return totalPrice;
		}

		/**
		 * @return 总商品总额 = 总金额 - 运费
		 */
		public double getGoodsPrice() {
			// Not rounded, unlike getGetCouponPrice.
			return totalPrice - freight;
		}

		/**
		 * 优惠(打折)总金额
		 */
		public double getDiscountPrice() {
			double discountPrice = couponPrice;
			if (useRebeat) {
				// The used points are recomputed on each call; coupon 10 plus 1500 used points
				// gives 25.00.
				discountPrice = discountPrice + getUsedRebateIntegral() / (100.0);
			}
			return NSStringUtility.roundPrice(discountPrice);
		}

		/**
		 * 设置总金额
		 * 
		 * @param totalPrice
		 */
		public void setTotalPrice(double totalPrice) {
			this.totalPrice = totalPrice;
			// setChanged must come before notifyObservers, or java.util.Observable skips the
			// observers.
			setChanged();
			notifyObservers();
		}

		/**
		 * 清除优惠券
		 */
		public void clearCoupon() {
			// setCouponPrice already notifies, so clearing a coupon runs update() once for the
			// price and again at the end with the ID cleared too.
			setCouponPrice(0);
			setCouponID(0);
			setChanged();
			notifyObservers();
		}

		/**
		 * 清除返利积分
		 */
		public void clearRebeat() {
			// setUsedRebateIntegral notifies as well, so observers run twice.
			setUsedRebateIntegral(0);
			setChanged();
			notifyObservers();
		}

		/**
		 * @return 优惠券扣除金额
		 */
		public double getCouponPrice() {
			return couponPrice;
		}

		/**
		 * 设置优惠券扣除金额
		 * 
		 * @param couponPrice
		 */
		public void setCouponPrice(double couponPrice) {
			this.couponPrice = couponPrice;
			setChanged();
			notifyObservers();
		}

		/**
		 * @return 获取优惠券ID
		 */
		public int getCouponID() {
			return couponID;
		}

		/**
		 * 设置优惠券ID
		 * 
		 * @param couponID
		 */
		public void setCouponID(int couponID) {
			// Does not notify; callers follow it with a notifying setter, as the receiver and
			// clearCoupon do.
			this.couponID = couponID;
		}

		/**
		 * @return 返利抵用金额 (不能超出订单总金额)
		 */
		public double getRebatePrice() {
			// 返利抵用金额(1个返利积分=1分钱=0.01元)
			if (rebateIntegral / (100.0) > totalPrice - couponPrice) {
				// Caps the point value at the total minus the coupon. With total 50, coupon 10 and
				// 5000 points, 50.00 > 40 gives 40.00, while 1500 points give 15.00. It ignores
				// useRebeat, so the label shows the available value even when the box is
				// unchecked.
				return NSStringUtility.roundPrice(totalPrice - couponPrice);
			} else {
				return NSStringUtility.roundPrice(rebateIntegral / (100.0));
			}
		}

		/**
		 * @return 获取返利总积分
		 */
		public int getRebateIntegral() {
			return rebateIntegral;
		}

		public void setRebateIntegral(int rebateIntegral) {
			this.rebateIntegral = rebateIntegral;
			setChanged();
			notifyObservers();
		}

		public boolean isUseRebeat() {
			return useRebeat;
		}

		public void setUseRebeat(boolean useRebeat) {
			this.useRebeat = useRebeat;
			setChanged();
			notifyObservers();
		}

		public int getOrderType() {
			return orderType;
		}

		public void setOrderType(int orderType) {
			this.orderType = orderType;
		}

		public String getAddressID() {
			return addressID;
		}

		public void setAddressID(String addressID) {
			this.addressID = addressID;
			setChanged();
			notifyObservers();
		}

		public double getFreight() {
			return freight;
		}

		public void setFreight(double freight) {
			this.freight = freight;
			setChanged();
			notifyObservers();
		}

		public int getUsedRebateIntegral() {
			// Recomputes and caches the points to spend without notifying. With total 50, coupon
			// 10 and 5000 points, the remainder is negative, so (50 - 10) * 100 = 4000 is rounded
			// and converted through its string form by ConvertUtility.StrToInt.
			if (isUseRebeat()) {
				double price = rebateIntegral * (0.01);
				double needMoney = totalPrice - couponPrice - price;
				if (needMoney < 0) {
					// 如果返利积分过多不能超出订单最大的钱值
					usedRebateIntegral = ConvertUtility.StrToInt(NSStringUtility.roundPrice((totalPrice - couponPrice) * 100.0) + "");
				} else {
					// When the balance does not exceed what is still owed, every point is spent.
					usedRebateIntegral = rebateIntegral;
				}
			} else {
				// With the rebate off, no points are spent, so confirmOrder sends "0".
				usedRebateIntegral = 0;
			}

			return usedRebateIntegral;
		}

		public void setUsedRebateIntegral(int usedRebateIntegral) {
			// The stored value lasts only until the next getUsedRebateIntegral call, which always
			// recomputes it from the balance, the total and the coupon.
			this.usedRebateIntegral = usedRebateIntegral;
			setChanged();
			notifyObservers();

		}

	}
}
