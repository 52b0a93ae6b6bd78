/*
 * Serializable record of an integer type, a name and an HTML source string; MsgEntity keeps a list
 * of these.
 */
package com.qihoo360.pe.entity;

import java.io.Serializable;

public class HtmlOneBox implements Serializable{
    private static final long serialVersionUID = 1L;
    private int obType;
	private String obName;
	private String htmlSrc;
	
	/**
	 * Leaves obType at 0 and both Strings null, which is the state HtmlOneBoxFactory hands out.
	 */
	public HtmlOneBox() {
		super();
	}
	public HtmlOneBox(int obType, String obName, String htmlSrc) {
		super();
		this.obType = obType;
		this.obName = obName;
		this.htmlSrc = htmlSrc;
	}
	public int getObType() {
		return obType;
	}
	public void setObType(int obType) {
		this.obType = obType;
	}
	public String getObName() {
		return obName;
	}
	public void setObName(String obName) {
		this.obName = obName;
	}
	public String getHtmlSrc() {
		return htmlSrc;
	}
	public void setHtmlSrc(String htmlSrc) {
		this.htmlSrc = htmlSrc;
	}	
	
}
