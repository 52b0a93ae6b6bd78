package com.qihoo360.pe.entity;

/**
 * One numbered step of the remote help guide: its text and the address of its picture.
 */
public class TuWen {
	private int step;
	private String text;
	private String url;

	public TuWen(int step, String text, String url) {
		this.step = step;
		this.text = text;
		this.url = url;
	}

	public int getStep() {
		return step;
	}

	public String getText() {
		return text;
	}

	public String getUrl() {
		return url;
	}
}
