/*
 * A plain holder with a getter and setter for each of its seven values and no logic. Only price
 * stays text; score, rating, distanceScore and dealCount are numeric, so comparisons can read them
 * directly.
 */
package com.qihoo360.pe.entity;

/**
 * One commodity of the commodity list: what is shown, and the keys the list sorts by.
 */
public class CommodityInfo {
	private String name;
	private String shopName;
	/**
	 * price is a string, not a number, so ordering by price needs parsing first.
	 */
	private String price;
	private double score;
	private int rating;
	private double distanceScore;
	/**
	 * dealCount is held as a double, like the two scores, and is stored exactly as passed.
	 */
	private double dealCount;

	public String getName() {
		return name;
	}
	public String getShopName() {
		return shopName;
	}
	public String getPrice() {
		return price;
	}
	public double getScore() {
		return score;
	}
	public int getRating() {
		return rating;
	}
	public double getDistanceScore() {
		return distanceScore;
	}
	public double getDealCount() {
		return dealCount;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setScore(double score) {
		this.score = score;
	}
	public void setRating(int rating) {
		this.rating = rating;
	}
	public void setDistanceScore(double distanceScore) {
		this.distanceScore = distanceScore;
	}
	public void setDealCount(double dealCount) {
		this.dealCount = dealCount;
	}
}
