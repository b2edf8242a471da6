/*
 * Stand-in for the mrwujay cascade XML parser (outside code not served by any registry; a small
 * working replacement): one <province> of the province XML with its cities.
 */
package com.mrwujay.cascade.model;

import java.util.ArrayList;
import java.util.List;

public class ProvinceModel {

	private List<CityModel> cityList = new ArrayList<CityModel>();

	public List<CityModel> getCityList() {
		return cityList;
	}
}
