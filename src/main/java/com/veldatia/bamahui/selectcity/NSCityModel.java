package com.veldatia.bamahui.selectcity;

/**
 * A city of the city list with its index letter: "A" to "Z" from the pinyin of its name, "#" for
 * any other.
 */
public class NSCityModel {

	private String name;

	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
