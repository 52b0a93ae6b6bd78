/*
 * Describes one operation on a PC: the user id, PC id and phone id involved, an action string and
 * a list of items to operate on. The four ACTION_ constants are the action values this class
 * defines.
 */
package com.qihoo360.pe.entity;

import java.util.ArrayList;
import java.util.List;

public class PcInstructInfo {
	public static String ACTION_CLEAR = "clear";
	public static String ACTION_SPEED = "speed";
	public static String ACTION_UNINSTALL = "uninstall";
	public static String ACTION_FORBID = "forbid";
	private String userId;
	private String pcMid;
	private String phoneMid;
	private String action;
	private List<PcOperateItems> operateItems;

	/**
	 * Sets the ids and the action to empty strings and creates a new empty list, so
	 * getOperateItems is non-null until setOperateItems replaces it.
	 */
	public PcInstructInfo(){
		userId = "";
		this.setPcMid("");
		phoneMid = "";
		action = "";
		operateItems = new ArrayList<PcOperateItems>();
	}
	
	/**
	 * Creates its own empty list. The five-argument constructor keeps the caller's list object
	 * instead, so a later change made through either reference shows in both.
	 */
	public PcInstructInfo(String userId, String pcMid, String phoneMid, String action){
		this.userId = userId;
		this.setPcMid(pcMid);
		this.phoneMid = phoneMid;
		this.action = action;
		operateItems = new ArrayList<PcOperateItems>();
	}
	
	public PcInstructInfo(String userId, String pcMid, String phoneMid, String action, List<PcOperateItems> operateItems){
		this.userId = userId;
		this.setPcMid(pcMid);
		this.phoneMid = phoneMid;
		this.action = action;
		this.operateItems = operateItems;
	}
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public List<PcOperateItems> getOperateItems() {
		return operateItems;
	}

	public void setOperateItems(List<PcOperateItems> operateItems) {
		this.operateItems = operateItems;
	}

	public String getPcMid() {
		return pcMid;
	}

	public void setPcMid(String pcMid) {
		this.pcMid = pcMid;
	}

	public String getPhoneMid() {
		return phoneMid;
	}

	public void setPhoneMid(String phoneMid) {
		this.phoneMid = phoneMid;
	}
}
