/*
 * A boot-item record that extends the shared software fields with a rate, a description and the
 * current boot status, all as strings.
 */
package com.qihoo360.pe.entity;

public class PcBootInfo extends PcSoftBaseInfo{
	/**
	 * BOOT_SUGGEST_FORBID and BOOT_CURRENT_FORBID both hold "0", so a status string compared
	 * against them cannot tell which of the two was meant.
	 */
	public static String BOOT_SUGGEST_FORBID = "0";
	public static String BOOT_CURRENT_FORBID = "0";
	public static String BOOT_CURRENT_UNFORBID = "1";
	/**
	 * These are the display labels for forbidding start-up and for restoring start-up.
	 */
	public static String BOOT_FOBID = "禁止启动";
	public static String BOOT_RECOVERY = "恢复启动";
	private String rate;
	private String desc;
	private String curBootStatus;
	
	/**
	 * Runs the base no-arg constructor, then sets the three fields of its own to empty strings.
	 */
	public PcBootInfo(){
		super();
		rate = "";
		setCurBootStatus("");
		setDesc("");
	}
	
	public PcBootInfo(String softId, String softName, String softVersion, String softPath, String softIcon, String rate, String curBootStatus, String desc){
		super(softId, softName, softVersion, softPath, softIcon);
		this.rate = rate;
		this.setCurBootStatus(curBootStatus);
		this.setDesc(desc);
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCurBootStatus() {
		return curBootStatus;
	}

	public void setCurBootStatus(String curBootStatus) {
		this.curBootStatus = curBootStatus;
	}
}
