package com.qihoo360.pe.entity;

/**
 * The daily push shown as a notification that opens its web page.
 */
public class DailyPushInfo {
	private String id;
	private String head;
	private String title;
	private String content;
	private String url;

	public String getId() {
		return id;
	}
	public String getHead() {
		return head;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getUrl() {
		return url;
	}
}
