package com.qihoo360.pe.entity;

/**
 * A push of type 1000-1999 shown as a notification. index is the main screen tab it opens.
 */
public class UniversalPushInfo {
	private String id;
	private int type;
	private String title;
	private String content;
	private int index;

	public void setId(String id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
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
	public int getIndex() {
		return index;
	}
}
