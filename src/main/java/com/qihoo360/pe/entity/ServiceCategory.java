/*
 * Holds one first-level category name and the names of the second-level categories under it, as a
 * Serializable value object. The list is held by reference, so a caller that gets it and adds to
 * it changes this object.
 */
package com.qihoo360.pe.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceCategory implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * 一级分类名称
	 */
	private String fCateName;
	
	/**
	 * 二级分类名称，指属于该一级分类下的二级分类名称。
	 */
	private List<String> sCateNameList;
	
	/**
	 * Starts with an empty list, so objects built this way never return null from
	 * getsCateNameList; fCateName stays null.
	 */
	public ServiceCategory() {
		sCateNameList = new ArrayList<String>();
	}
	
	/**
	 * Keeps the given list itself without copying it; passing null leaves the list null.
	 */
	public ServiceCategory(String fCateName, List<String> sCateNameList) {
		this.setfCateName(fCateName);
		this.setsCateNameList(sCateNameList);
	}

	public String getfCateName() {
		return fCateName;
	}

	public void setfCateName(String fCateName) {
		this.fCateName = fCateName;
	}

	public List<String> getsCateNameList() {
		return sCateNameList;
	}

	public void setsCateNameList(List<String> sCateNameList) {
		this.sCateNameList = sCateNameList;
	}

}
