/*
 * The base record for a push message about a PC task. It holds the task id, action, result, PC id,
 * phone id, an unread flag and a push time. The no-arg constructor starts an object as unread,
 * with empty strings and a push time of 0. The copy constructor copies an object field by field.
 */
package com.qihoo360.pe.entity;

public class PcPushBaseInfo {
	private String taskId;
	private String action;
	private String phoneMid;
	private String pcMid;
	private String result;
	/**
	 * Defaults to true in the no-arg constructor; the other constructors take the value from their
	 * argument.
	 */
	private boolean unread;
	private long pushTime;
	
	public PcPushBaseInfo(){
		taskId = "";
		action = "";
		phoneMid = "";
		pcMid = "";
		result = "";
		unread = true;
	}

	/**
	 * Copy constructor. The string fields are shared with the source, which is harmless because
	 * String is immutable. A null argument throws NullPointerException.
	 */
	public PcPushBaseInfo(PcPushBaseInfo pcScanSuccessRequest){
		taskId = pcScanSuccessRequest.taskId;
		action = pcScanSuccessRequest.action;
		result = pcScanSuccessRequest.result;
		pcMid = pcScanSuccessRequest.pcMid;
		phoneMid = pcScanSuccessRequest.phoneMid;
		unread = pcScanSuccessRequest.unread;
		pushTime = pcScanSuccessRequest.pushTime;
	}
	
	/**
	 * Takes no phoneMid, so that field stays null here.
	 */
	public PcPushBaseInfo(String taskId, String action, String result, String pcMid, boolean unread, long pushTime) {
		this.taskId = taskId;
		this.action = action;
		this.result = result;
		this.pcMid = pcMid;
		this.unread = unread;
		this.pushTime = pushTime;
	}

	public long getPushTime() {
		return pushTime;
	}

	public void setPushTime(long pushTime) {
		this.pushTime = pushTime;
	}

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getPhoneMid() {
		return phoneMid;
	}

	public void setPhoneMid(String phoneMid) {
		this.phoneMid = phoneMid;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getPcMid() {
		return pcMid;
	}

	public void setPcMid(String pcMid) {
		this.pcMid = pcMid;
	}
}
