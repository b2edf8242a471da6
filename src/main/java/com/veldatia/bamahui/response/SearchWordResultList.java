package com.veldatia.bamahui.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended search words for one search type (SearchWord).
 */
public class SearchWordResultList {

	private int statusCode;

	private List<SearchWord> List;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Never null: a missing List gives a new empty list that is not stored.
	 */
	public List<SearchWord> getList() {
		return List == null ? new ArrayList<SearchWordResultList.SearchWord>() : List;
	}

	public void setList(List<SearchWord> list) {
		List = list;
	}

	public static class SearchWord {

		private String keyword;

		public String getKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}
	}
}
