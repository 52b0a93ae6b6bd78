/*
 * Pairs a list of AskConverInfo with an isAccepted value and an answer id.
 */
package com.qihoo360.pe.entity;

import java.util.ArrayList;
import java.util.List;

public class AskConverInfo2 {
	private int isAccepted;
	private List<AskConverInfo> converList;
	private long answerId= 0;

	public AskConverInfo2() {
		super();
		// Sets isAccepted to 3, the same default the no-argument AskSessionInfo uses, and starts
		// converList empty so callers can add to it at once; answerId stays 0.
		setIsAccepted(3);
		setConverList(new ArrayList<AskConverInfo>());
	}
	public int getIsAccepted() {
		return isAccepted;
	}
	public void setIsAccepted(int isAccepted) {
		this.isAccepted = isAccepted;
	}
	public List<AskConverInfo> getConverList() {
		return converList;
	}
	public void setConverList(List<AskConverInfo> converList) {
		this.converList = converList;
	}
	public long getAnswerId() {
		return answerId;
	}
	public void setAnswerId(long answerId) {
		this.answerId = answerId;
	}
	

}
