/*
 * Stand-in for the mrwujay cascade XML parser (outside code not served by any registry; a small
 * working replacement): one <district name=".." zipcode=".."/> of the province XML.
 */
package com.mrwujay.cascade.model;

public class DistrictModel {

	private String name;
	private String zipcode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
