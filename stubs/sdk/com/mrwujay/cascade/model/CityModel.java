/*
 * Stand-in for the mrwujay cascade XML parser (outside code not served by any registry; a small
 * working replacement): one <city name=".."> of the province XML with its districts.
 */
package com.mrwujay.cascade.model;

import java.util.ArrayList;
import java.util.List;

public class CityModel {

	private String name;
	private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<DistrictModel> districtList) {
		this.districtList = districtList;
	}
}
