package com.veldatia.bamahui.beans;

/**
 * One age section of the server's age list (GetAgeList), with its selection state on the screen.
 */
public class AgeSection {

	private int itemID;

	private String name;

	/**
	 * Not sent by the server; every section starts unselected.
	 */
	private boolean check;

	public int getItemID() {
		return itemID;
	}

	public void setItemID(int itemID) {
		this.itemID = itemID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
