package com.qihoo360.pe.entity;

/**
 * An ask push: new replies waiting for the user.
 */
public class AskPushInfo {
	private String id;
	private int count;

	public void setId(String id) {
		this.id = id;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
