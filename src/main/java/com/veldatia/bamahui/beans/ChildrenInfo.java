package com.veldatia.bamahui.beans;

/**
 * One child as sent to the server in a JSON list; the field names are the keys.
 * operType is an NSChildrenView.OperateType code.
 */
public class ChildrenInfo {

	private int itemID;

	private int age;

	private String school;

	private int sex;

	private int operType;

	public void setItemID(int itemID) {
		this.itemID = itemID;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setOperType(int operType) {
		this.operType = operType;
	}
}
