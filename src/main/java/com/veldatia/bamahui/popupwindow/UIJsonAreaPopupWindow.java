/*
 * Shows a full-screen popup with three linked wheels for province, city and district, filled from
 * the address.json asset parsed into an Area. The constructor loads the data, looks up the wheels
 * and buttons, makes this object their listener and fills the province wheel. Turning a higher
 * wheel makes onChanged rebuild the wheels below it and reset them to their first item, so the
 * city and district lists shown belong to the chosen province and city. On submit, the names at
 * the current positions go to the Listener and the window closes.
 */
package com.veldatia.bamahui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.veldatia.bamahui.R;
import com.veldatia.bamahui.area.Area;
import com.veldatia.bamahui.area.AreaWheelAdapter;
import com.veldatia.bamahui.area.CityWheelAdapter;
import com.veldatia.bamahui.area.Province;
import com.veldatia.bamahui.area.ProvinceWheelAdapter;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.tools.convert.ConvertUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class UIJsonAreaPopupWindow extends UIPopupWindow implements
		View.OnClickListener, OnWheelChangedListener {

	private TextView tv_submit;
	private TextView tv_cancel;
	private TextView tv_dismiss;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;

	private Activity context;
	private Listener listener;

	/**
	 * Names read from the wheels; updateCities and updateAreas refresh province and city, while
	 * onChanged and showSelectedResult refresh the district.
	 */
	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	/**
	 * Starts as an empty string, the same value showSelectedResult uses when a city has no
	 * district list.
	 */
	protected String mCurrentDistrictName = "";

	/**
	 * Parsed address tree of provinces, each with cities, each with a list of district names;
	 * every wheel index in this class indexes into it.
	 */
	private Area area;
	private View contentView;

	public UIJsonAreaPopupWindow(Activity context,
			Listener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_window_area, null);
		setContentView(contentView);
		autoInjectAllField(contentView);

		// 设置弹出窗体的宽高
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		setFocusable(true);
		// 设置弹出窗体的背景
		ColorDrawable dw = new ColorDrawable(0x50000000);
		setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		setAnimationStyle(R.style.PopupAnimation);

		// Order matters: the data must be loaded and the views found before listeners are attached
		// and adapters are built from area.
		initProvinceDatas();
		setUpViews();
		setUpListener();
		setUpData();
	}

	/**
	 * Reads address.json from the app assets as a string and parses it into area; on an
	 * IOException the trace is printed and area keeps its previous value, which is null on the
	 * first call.
	 */
	protected void initProvinceDatas()
	{
		AssetManager asset = context.getAssets();
		try
		{
			InputStream input = asset.open("address.json");
			area = NSGsonUtility.resultToBean(ConvertUtility.inputStream2String(input), Area.class);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 初始化界面控件
	 */
	private void setUpViews() {
		mViewProvince = (WheelView) contentView.findViewById(R.id.id_province);
		mViewCity = (WheelView) contentView.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) contentView.findViewById(R.id.id_district);
		tv_submit = (TextView) contentView.findViewById(R.id.tv_submit);
		tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		tv_dismiss = (TextView) contentView.findViewById(R.id.tv_dismiss);
	}
	
	/**
	 * Preselects a stored address by name. The wheels are set top-down because setting a wheel can
	 * trigger onChanged, which rebuilds and resets the wheels below it; setting the district first
	 * would be undone when the province or city is set afterwards.
	 */
	public void initAreaPopupWindow(String provinceName,String cityName,String districtName) {
		int mProvinceIndex = area.getSelectProvinceIndex(provinceName);
		int mCityIndex = area.getArea().get(mProvinceIndex).getSelectCityIndex(cityName);
		int mDistrictIndex = area.getArea().get(mProvinceIndex).getCityList().get(mCityIndex).getSelectDistrictIndex(districtName);
		mViewProvince.setCurrentItem(mProvinceIndex);
		mViewCity.setCurrentItem(mCityIndex);
		mViewDistrict.setCurrentItem(mDistrictIndex);
	}

	/**
	 * 初始化监听器
	 */
	private void setUpListener() {
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
		// 添加change事件
		mViewDistrict.addChangingListener(this);
		// 添加onclick事件
		tv_submit.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_dismiss.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void setUpData() {
		initProvinceDatas();
		// Only the province wheel gets its adapter here; city and district adapters depend on the
		// current province and are built by updateCities and updateAreas.
		mViewProvince.setViewAdapter(new ProvinceWheelAdapter(context, area
				.getArea()));
		// 设置可见条目数量
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		updateCities();
		updateAreas();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only the wheel that moved is handled; a province change cascades through updateCities
		// into updateAreas, so a city change only needs updateAreas.
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			// A district change only refreshes the district name; the province and city names were
			// set when those wheels last rebuilt.
			mCurrentDistrictName = area.getArea()
					.get(mViewProvince.getCurrentItem()).getCityList()
					.get(mViewCity.getCurrentItem()).getAreaList()
					.get(mViewDistrict.getCurrentItem());
		}
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		// Looks up the city at the current province and city positions, records its name and lists
		// its districts; a null list becomes an empty one so the adapter still gets a list, and
		// the district wheel returns to item 0.
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = area.getArea()
				.get(mViewProvince.getCurrentItem()).getCityList()
				.get(pCurrent).getName();
		List<String> areas = area.getArea()
				.get(mViewProvince.getCurrentItem()).getCityList()
				.get(pCurrent).getAreaList();
		if (areas == null) {
			areas = new ArrayList<String>();
		}
		mViewDistrict.setViewAdapter(new AreaWheelAdapter(context, areas));
		mViewDistrict.setCurrentItem(0);
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		// Rebuilds the city wheel for the current province and resets it to 0, then updateAreas
		// makes the district wheel follow; moving the province wheel to index 3, for example,
		// shows that province's cities with the first one selected and that city's districts from
		// the first.
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = area.getArea().get(pCurrent).getName();
		List<Province.City> cities = area.getArea()
				.get(pCurrent).getCityList();
		if (cities == null) {
			cities = new ArrayList<Province.City>();
		}
		mViewCity.setViewAdapter(new CityWheelAdapter(context, cities));
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Submit reports the selection before dismissing; cancel and the tv_dismiss area only
		// close.
		case R.id.tv_submit: {
			showSelectedResult();
			dismiss();
			break;
		}
		case R.id.tv_cancel: {
			dismiss();
			break;
		}
		case R.id.tv_dismiss: {
			dismiss();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 显示结果
	 */
	private void showSelectedResult() {
		// Re-reads all three positions instead of relying on the stored names, so the reported
		// names match what the wheels show at the moment of submit.
		int provicePosition = mViewProvince
				.getCurrentItem();
		int cityPosition = mViewCity.getCurrentItem();
		int districtPosition = mViewDistrict.getCurrentItem();
		mCurrentProviceName = area.getArea()
				.get(provicePosition).getName();
		mCurrentCityName = area.getArea().get(provicePosition)
				.getCityList().get(cityPosition).getName();
		List<String> areaList = area.getArea()
				.get(provicePosition).getCityList().get(cityPosition)
				.getAreaList();
		// A city with no district list yields an empty district name.
		mCurrentDistrictName = areaList == null ? "" : areaList.get(districtPosition);
		if (listener != null) {
			listener.selectCity(mCurrentProviceName, mCurrentCityName,
					mCurrentDistrictName);
		}
	}

	/**
	 * Receives the chosen province, city and district names; with a null listener submit only
	 * closes the window.
	 */
	public static interface Listener {

		public void selectCity(String provinceName,String cityName, String districtName);
	}

}
