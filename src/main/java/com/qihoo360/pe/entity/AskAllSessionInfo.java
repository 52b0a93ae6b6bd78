/*
 * Holds two lists of AskSessionInfo, each starting as an empty ArrayList, so the getters return a
 * usable list until a setter is handed null.
 */
package com.qihoo360.pe.entity;

import java.util.ArrayList;
import java.util.List;

public class AskAllSessionInfo {
	private List<AskSessionInfo> list1 = new ArrayList<AskSessionInfo>();
	private List<AskSessionInfo> list2 = new ArrayList<AskSessionInfo>();

	public List<AskSessionInfo> getList1() {
		return list1;
	}

	public void setList1(List<AskSessionInfo> list1) {
		this.list1 = list1;
	}

	public List<AskSessionInfo> getList2() {
		return list2;
	}

	public void setList2(List<AskSessionInfo> list2) {
		this.list2 = list2;
	}


}
