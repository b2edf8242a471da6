/*
 * Shows the user's coupons in three pages, with a radio group acting as tabs above a ViewPager.
 * Each page is a MyCouponListFragment built with its own type. A page swipe checks the matching
 * radio button, and checking a button moves the pager. At start it also fetches the coupon counts
 * from the server and hands them to paddingData.
 */
package com.veldatia.bamahui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.veldatia.bamahui.activity.UIAnnotationActivity;
import com.veldatia.bamahui.adapter.TabPageIndicatorAdapter;
import com.veldatia.bamahui.fragment.shopping.MyCouponListFragment;
import com.veldatia.bamahui.http.HttpAddress;
import com.veldatia.bamahui.http.NSVolleyGetRequest;
import com.veldatia.bamahui.http.NSVolleyResponseContent;
import com.veldatia.bamahui.manager.UserManager;
import com.veldatia.bamahui.response.CouponsNumberResult;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.verify.VerifyManager;
import com.veldatia.tools.annotation.FindViewById;
import com.veldatia.tools.annotation.SetContentView;
import com.veldatia.tools.annotation.UseNetWork;
import com.veldatia.tools.annotation.UseUIProgressDialog;
import com.veldatia.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@SetContentView(value = R.layout.activity_my_coupon_list, description = "我的优惠券")
@UseNetWork(true)
@UseUIProgressDialog(true)
public class MyCouponListActivity extends UIAnnotationActivity implements
		OnPageChangeListener, OnCheckedChangeListener {

	@FindViewById(R.id.indicator_main)
	public TabPageIndicator indicator;

	@FindViewById(R.id.vp_content)
	public ViewPager vp_content;

	@FindViewById(R.id.rg_content)
	private RadioGroup rg_content;

	@FindViewById(R.id.rb_content0)
	private RadioButton rb_content0;
	@FindViewById(R.id.rb_content1)
	private RadioButton rb_content1;
	@FindViewById(R.id.rb_content2)
	private RadioButton rb_content2;
	// 存放fragment
	public List<Fragment> fragmentList = new ArrayList<Fragment>();

	/**
	 * Page titles passed to the adapter, in pager order: unused, expired, used.
	 */
	private String[] orderingRule = new String[] { "未使用", "已过期", "已使用" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView();

		// The fragments are added in the order type 0, type 2, type 1, so pager position 1 shows
		// type 2 and position 2 shows type 1; the radio buttons and titles follow positions, not
		// types.
		MyCouponListFragment fragment0 = new MyCouponListFragment();
		fragment0.setType(0);

		MyCouponListFragment fragment2 = new MyCouponListFragment();
		fragment2.setType(2);

		MyCouponListFragment fragment1 = new MyCouponListFragment();
		fragment1.setType(1);

		fragmentList.add(fragment0);
		fragmentList.add(fragment2);
		fragmentList.add(fragment1);

		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(
				getSupportFragmentManager(), orderingRule, fragmentList);
		vp_content.setAdapter(adapter);
		// Both listeners are needed to keep tabs and pages in step. Each one echoes the other, and
		// the echo stops because checking a button that is already checked, or selecting the page
		// already shown, fires no further callback.
		vp_content.setOnPageChangeListener(this);
		rg_content.setOnCheckedChangeListener(this);

		// Checking the first button runs onCheckedChanged, which sets the pager to position 0.
		rb_content0.setChecked(true);
		
		getCouponsNumber();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Positions outside 0 to 2 match no case and leave the radio group unchanged.
		switch (arg0) {
		case 0:
			rb_content0.setChecked(true);
			break;
		case 1:
			rb_content1.setChecked(true);
			break;
		case 2:
			rb_content2.setChecked(true);
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_content0:
			vp_content.setCurrentItem(0);
			break;
		case R.id.rb_content1:
			vp_content.setCurrentItem(1);
			break;
		case R.id.rb_content2:
			vp_content.setCurrentItem(2);
			break;
		}
	}
	
	/**
	 * Requests the coupon counts for the current user; on a valid reply the parsed
	 * CouponsNumberResult goes to paddingData.
	 */
	@SuppressWarnings("unchecked")
	public void getCouponsNumber()
	{
		ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
		params.put("userID", UserManager.getInstance().getUserID());

		NSVolleyGetRequest request = new NSVolleyGetRequest(
				HttpAddress.URL_COUPONS_NUMBER, params,
				new NSVolleyResponseContent()
				{
					@Override
					public void responseSuccess(String result)
					{
						// The dialog is closed before the code is checked, so it also closes when
						// the server reports an error.
						dismissUIProgressDialog();

						if (VerifyManager.verifyResponseCode(result))
						{
							CouponsNumberResult rebateAmountResult = NSGsonUtility
									.resultToBean(result,
											CouponsNumberResult.class);

							paddingData(rebateAmountResult);
						}
					}

					@Override
					public void responseFail()
					{
						dismissUIProgressDialog();
					}
				});
		executeVolleyRequest(request, true);
	}
}
