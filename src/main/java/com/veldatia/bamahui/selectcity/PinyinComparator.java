package com.veldatia.bamahui.selectcity;

import java.util.Comparator;

/**
 * Orders cities by their index letter A to Z, with "#" after "Z". Cities of the same letter keep
 * their order, since Collections.sort is stable.
 */
public class PinyinComparator implements Comparator<NSCityModel> {

	@Override
	public int compare(NSCityModel o1, NSCityModel o2) {
		boolean other1 = o1.getSortLetters().equals("#");
		boolean other2 = o2.getSortLetters().equals("#");
		if (other1 || other2) {
			return (other1 ? 1 : 0) - (other2 ? 1 : 0);
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
