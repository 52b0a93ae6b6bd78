/*
 * A plain holder of five strings with getters and setters and no logic; values that were never set
 * stay null.
 */
package com.qihoo360.pe.entity;

/**
 * One repair shop on the map. The coordinates stay strings; the map parses them.
 */
public class ShopInfo {
	private String name;
	private String address;
	/**
	 * Latitude and longitude are kept as text, so a value that is not a number fails only where it
	 * is parsed, not when it is set here.
	 */
	private String latitude;
	private String longitude;
	private String moreUrl;

	public String getName() {
		return name;
	}
	public String getAddress() {
		return address;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getMoreUrl() {
		return moreUrl;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setMoreUrl(String moreUrl) {
		this.moreUrl = moreUrl;
	}
}
