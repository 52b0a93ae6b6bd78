/*
 * Extends BusinessResult with a list of EngineerInfo that starts as an empty ArrayList and is
 * replaced by reference through its setter.
 */
package com.qihoo360.pe.entity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BusinessResult;

public class EngineerList extends BusinessResult {
	private List<EngineerInfo> enginnerList = new ArrayList<EngineerInfo>();

	public List<EngineerInfo> getEnginnerList() {
		return enginnerList;
	}

	public void setEnginnerList(List<EngineerInfo> enginnerList) {
		this.enginnerList = enginnerList;
	}

}
