package com.veldatia.bamahui.response;

import com.veldatia.bamahui.beans.AgeSection;

import java.util.ArrayList;
import java.util.List;

/**
 * The age sections content can be filed under. The first entry stands for every age.
 */
public class AgeListResult {

	private int statusCode;

	private List<AgeSection> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public List<AgeSection> getList() {
		return List == null ? new ArrayList<AgeSection>() : List;
	}

	public void setList(List<AgeSection> list) {
		List = list;
	}
}
