/*
 * Stand-in for the mrwujay cascade XML parser (outside code not served by any registry; a small
 * working replacement): one <province name=".."> of the province XML with its cities.
 */
package com.mrwujay.cascade.model;

import java.util.ArrayList;
import java.util.List;

public class ProvinceModel {

	private String name;
	private List<CityModel> cityList = new ArrayList<CityModel>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}
}
