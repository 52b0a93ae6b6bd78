/*
 * A plain holder of five strings with a getter and setter each and no checks; any value that was
 * never set is null.
 */
package com.qihoo360.pe.entity;

/**
 * The daily push (type 5, LaunchInfoParser) shown as a notification that opens its web page.
 */
public class DailyPushInfo {
	private String id;
	private String head;
	private String title;
	private String content;
	/**
	 * The url is stored as given; nothing here checks that it is a well-formed address.
	 */
	private String url;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
