package com.veldatia.bamahui.area;

import android.text.TextUtils;

import java.util.List;

/**
 * One province of the bundled address.json, with its cities, each with its districts.
 */
public class Province {

	private String name;

	private List<City> cityList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<City> getCityList() {
		return cityList;
	}

	public void setCityList(List<City> cityList) {
		this.cityList = cityList;
	}

	/**
	 * Like Area.getSelectProvinceIndex: 0 both when nothing matches and when index 0 matches.
	 */
	public int getSelectCityIndex(String mCity) {
		for (int i = 0; i < cityList.size(); i++) {
			if (TextUtils.equals(cityList.get(i).getName(), mCity)) {
				return i;
			}
		}
		return 0;
	}

	public static class City {

		private String name;

		// 区/县 names
		private List<String> areaList;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<String> getAreaList() {
			return areaList;
		}

		/**
		 * 0 both when nothing matches and when index 0 matches.
		 */
		public int getSelectDistrictIndex(String mDistrict) {
			for (int i = 0; i < areaList.size(); i++) {
				if (TextUtils.equals(areaList.get(i), mDistrict)) {
					return i;
				}
			}
			return 0;
		}
	}
}
