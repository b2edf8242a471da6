/*
 * Stand-in for the mrwujay cascade XML parser (outside code not served by any registry; a small
 * working replacement): one <city name=".."> of the province XML.
 */
package com.mrwujay.cascade.model;

public class CityModel {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
