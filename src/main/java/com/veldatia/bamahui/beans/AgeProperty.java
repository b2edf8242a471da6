/*
 * Holds an age code and description, renders the code as display text, and resets both from
 * AgeManager's first entries.
 */
package com.veldatia.bamahui.beans;

import com.veldatia.bamahui.manager.AgeManager;

public class AgeProperty {
	
	private String ageDescription;
	
	private int ageParams;

	public String getAgeDescription() {
		return ageDescription;
	}

	public void setAgeDescription(String ageDescription) {
		this.ageDescription = ageDescription;
	}

	public int getAgeParams() {
		return ageParams;
	}

	public void setAgeParams(int ageParams) {
		this.ageParams = ageParams;
	}
	
	public String getTextViewAge(){
		// -1, 99 and -2 get fixed labels, with -2 giving an empty one; any other n becomes n plus
		// the year suffix, e.g. 5 gives 5岁.
		return ageParams == -1 ? "暂时没孩子" : (ageParams == 99 ? "18岁以上" : (ageParams == -2 ? "" :ageParams + "岁"));
	}
	
	public void init(){

		ageParams = AgeManager.getInstance().getAgeParams()[0];
		ageDescription = AgeManager.getInstance().getAgeDescription()[0];
	}
}
