/*
 * A plain holder of one link's id, name, address and description, each with a getter and setter
 * and no checks. urlId defaults to 0 and the strings to null.
 */
package com.qihoo360.pe.entity;

/**
 * One link of a search answer.
 */
public class Url {
	private int urlId;
	private String urlName;
	private String urlLink;
	private String urlDesc;

	public int getUrlId() {
		return urlId;
	}
	public void setUrlId(int urlId) {
		this.urlId = urlId;
	}
	public String getUrlName() {
		return urlName;
	}
	public void setUrlName(String urlName) {
		this.urlName = urlName;
	}
	public String getUrlLink() {
		return urlLink;
	}
	public void setUrlLink(String urlLink) {
		this.urlLink = urlLink;
	}
	public String getUrlDesc() {
		return urlDesc;
	}
	public void setUrlDesc(String urlDesc) {
		this.urlDesc = urlDesc;
	}
}
