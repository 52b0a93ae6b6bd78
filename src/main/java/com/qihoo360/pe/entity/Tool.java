/*
 * A plain Serializable holder of one tool's id, name, link, parameters and description, with a
 * getter and setter each and no logic.
 */
package com.qihoo360.pe.entity;

import java.io.Serializable;

/**
 * One tool of a search answer. toolDesc carries the launch route ("1" built-in, "2" external,
 * "3" benchmark app).
 */
public class Tool implements Serializable {
	/**
	 * The explicit version id ties serialized Tool objects to this value, not to a computed
	 * default that changes whenever the class members change.
	 */
	private static final long serialVersionUID = 1L;
	private int toolId;
	private String toolName;
	private String toolLink;
	private String params;
	/**
	 * toolDesc is free text; this class does not check that it holds one of the route codes.
	 */
	private String toolDesc;

	public int getToolId() {
		return toolId;
	}
	public void setToolId(int toolId) {
		this.toolId = toolId;
	}
	public String getToolName() {
		return toolName;
	}
	public void setToolName(String toolName) {
		this.toolName = toolName;
	}
	public String getToolLink() {
		return toolLink;
	}
	public void setToolLink(String toolLink) {
		this.toolLink = toolLink;
	}
	public String getParams() {
		return params;
	}
	public void setParams(String params) {
		this.params = params;
	}
	public String getToolDesc() {
		return toolDesc;
	}
	public void setToolDesc(String toolDesc) {
		this.toolDesc = toolDesc;
	}
}
