/*
 * Wraps a list of provinces and looks up a province's position by name.
 */
package com.veldatia.bamahui.area;

import android.text.TextUtils;

import java.util.List;

public class Area {
	
	private List<Province> area;
	
	public List<Province> getArea() {
		return area;
	}
	
	/**
	 * Returns the first index whose name equals mProvince, else 0; area must be set first.
	 */
	public int getSelectProvinceIndex(String mProvince){
		
		for (int i = 0; i < area.size(); i++) {
			if (TextUtils.equals(area.get(i).getName(), mProvince)) {
				return i;
			}
		}
		
		return 0;
	}

	public void setArea(List<Province> area) {
		this.area = area;
	}
}
