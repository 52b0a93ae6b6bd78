/*
 * A bean linking a user id to a PC id, with a bind time and a bind id, all held as strings.
 */
package com.qihoo360.pe.entity;

public class PcBindInfo {

	private String useId;
	private String pcMid;
	private String bindTime;
	private String bindId;
	
	/**
	 * The no-arg constructor sets all four fields to empty strings.
	 */
	public PcBindInfo(){
		useId = "";
		pcMid = "";
		setBindId("");
		setBindTime("");
	}
	
	/**
	 * This constructor leaves bindTime and bindId null, and the three-argument one leaves bindId
	 * null, rather than empty.
	 */
	public PcBindInfo(String useId, String pcMid){
		this.useId = useId;
		this.pcMid = pcMid;
	}
	
	public PcBindInfo(String useId, String pcMid, String bindTime){
		this.useId = useId;
		this.pcMid = pcMid;
		this.bindTime = bindTime;
	}

	public String getUseId() {
		return useId;
	}

	public void setUseId(String useId) {
		this.useId = useId;
	}

	public String getPcMid() {
		return pcMid;
	}

	public void setPcMid(String pcMid) {
		this.pcMid = pcMid;
	}

	public String getBindTime() {
		return bindTime;
	}

	public void setBindTime(String bindTime) {
		this.bindTime = bindTime;
	}

	public String getBindId() {
		return bindId;
	}

	public void setBindId(String bindId) {
		this.bindId = bindId;
	}
	
}
