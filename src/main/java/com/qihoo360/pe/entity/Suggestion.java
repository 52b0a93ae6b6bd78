/*
 * Serializable search suggestion carrying a keyword, a question id, a type code and a top flag.
 * The constructor chosen sets the type code, and setters can later change any field.
 */
package com.qihoo360.pe.entity;

import java.io.Serializable;

public class Suggestion implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 建议关键词
	 */
	private String query;
	
	/**
	 * 问题id
	 */
	private String sid;
	
	/**
	 * 类型，无参构造时为1，仅给出关键词时为2
	 */
	private int sType;
	
	/**
	 * 是否置顶
	 */
	private int isTop;

	/**
	 * Uses empty strings rather than null for query and sid, with sType 1 and isTop 0.
	 */
	public Suggestion() {
		this.query = "";
		this.sid = "";
		this.sType = 1;
		this.isTop = 0;
	}

	public Suggestion(String query) {
		this.query = query;
		this.sid = "";
		this.sType = 2;
		this.isTop = 0;
	}

	/**
	 * Works like the one-argument form but keeps the given sid; for example new Suggestion("wifi",
	 * "42") gives sType 2 and isTop 0.
	 */
	public Suggestion(String query, String sid) {
		this.query = query;
		this.sid = sid;
		this.sType = 2;
		this.isTop = 0;
	}

	/**
	 * The only constructor that sets sType and isTop freely; values are stored without range
	 * checks.
	 */
	public Suggestion(String query, int sType, int isTop, String sid) {
		this.query = query;
		this.sid = sid;
		this.sType = sType;
		this.isTop = isTop;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public int getsType() {
		return sType;
	}

	public void setsType(int sType) {
		this.sType = sType;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}
}
