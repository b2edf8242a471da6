/*
 * Mutable pair of a plate name and a checked flag, set together by the constructor and changed
 * through setters.
 */
package com.veldatia.bamahui.beans;

public class RegisterPlate {
	
	private boolean check;
	
	private String plateName;
	
	

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public String getPlateName() {
		return plateName;
	}

	public void setPlateName(String plateName) {
		this.plateName = plateName;
	}
	
	public RegisterPlate(boolean check, String plateName) {
		super();
		this.check = check;
		this.plateName = plateName;
	}
}
