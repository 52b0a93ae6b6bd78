package com.qihoo360.pe.entity;

/**
 * A district of a city and its area code.
 */
public class District {
	private String name;
	private String areaCode;

	public District(String name, String areaCode) {
		this.name = name;
		this.areaCode = areaCode;
	}
	public String getName() {
		return name;
	}
	public String getAreaCode() {
		return areaCode;
	}
}
