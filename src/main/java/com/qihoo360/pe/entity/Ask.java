/*
 * Serializable holder for one HTML source string, set through the one-argument constructor or the
 * setter; the no-argument constructor leaves it null.
 */
package com.qihoo360.pe.entity;

import java.io.Serializable;

public class Ask implements Serializable{
    private static final long serialVersionUID = 1L;
    private String askHtmlSrc;
	public Ask() {
		super();
	}
	public Ask(String askHtmlSrc) {
		super();
		this.askHtmlSrc = askHtmlSrc;
	}
	public String getAskHtmlSrc() {
		return askHtmlSrc;
	}
	public void setAskHtmlSrc(String askHtmlSrc) {
		this.askHtmlSrc = askHtmlSrc;
	}
}
