/*
 * Serializable wrapper around a list of district names. The no-argument constructor leaves the
 * list null, and the other constructor stores the given list by reference through the setter.
 */
package com.qihoo360.pe.entity;

import java.io.Serializable;
import java.util.List;

public class Districts implements Serializable{
    private static final long serialVersionUID = 1L;
    private List<String> disNameList;

	public Districts() {
		super();
	}

	public Districts(List<String> disNameList) {
		super();
		setDisNameList(disNameList);
	}

	public List<String> getDisNameList() {
		return disNameList;
	}

	public void setDisNameList(List<String> disNameList) {
		this.disNameList = disNameList;
	}

	

}
