/*
 * Reads one product from a JSONObject in its only constructor and keeps every value in a final
 * field. An instance never changes after construction, and the class offers getters only.
 */
package com.qihoo360.pe.entity;

import org.json.JSONObject;

/**
 * One product of the shop search, read from one item of the answer's "products" array. Every
 * value stays a string, as sent; absent keys give "".
 */
public class Product {
	private final String pName;
	private final String price;
	private final String salesNum;
	private final String scores;
	private final String shopName;
	private final String shopAddr;
	private final String distance;
	/**
	 * mapLat and mapLon stay strings, so a map must parse them before use; an empty string means
	 * the key was absent.
	 */
	private final String mapLat;
	private final String mapLon;
	private final String url;

	/**
	 * optString gives an empty string for a missing key and the string form of a non-string value,
	 * so numbers such as price arrive as text. A null json argument throws NullPointerException on
	 * the first read.
	 */
	public Product(JSONObject json) {
		pName = json.optString("pName");
		price = json.optString("price");
		salesNum = json.optString("salesNum");
		scores = json.optString("scores");
		shopName = json.optString("shopName");
		shopAddr = json.optString("shopAddr");
		distance = json.optString("distance");
		mapLat = json.optString("mapLat");
		mapLon = json.optString("mapLon");
		url = json.optString("url");
	}

	public String getpName() {
		return pName;
	}
	public String getPrice() {
		return price;
	}
	public String getSalesNum() {
		return salesNum;
	}
	public String getScores() {
		return scores;
	}
	public String getShopName() {
		return shopName;
	}
	public String getShopAddr() {
		return shopAddr;
	}
	public String getDistance() {
		return distance;
	}
	public String getMapLat() {
		return mapLat;
	}
	public String getMapLon() {
		return mapLon;
	}
	public String getUrl() {
		return url;
	}
}
