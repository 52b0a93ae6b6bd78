package com.qihoo360.pe.entity;

/**
 * A piece of software on the bound PC; base of the boot and uninstall list items.
 */
public class PcSoftBaseInfo {
	private String softId;
	private String softName;
	private String softVersion;
	private String softPath;
	private String softIcon;

	public PcSoftBaseInfo(){
		this("", "", "", "", "");
	}

	public PcSoftBaseInfo(String softId, String softName, String softVersion, String softPath, String softIcon){
		this.softId = softId;
		this.softName = softName;
		this.softVersion = softVersion;
		this.softPath = softPath;
		this.softIcon = softIcon;
	}
}
