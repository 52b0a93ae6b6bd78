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
	/**
	 * Set while a command on this item waits for the PC's answer, shown beside its name; the
	 * pushed result clears it.
	 */
	private String tag = "";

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

	public String getSoftId() {
		return softId;
	}

	public void setSoftId(String softId) {
		this.softId = softId;
	}

	public String getSoftName() {
		return softName;
	}

	public void setSoftName(String softName) {
		this.softName = softName;
	}

	public String getSoftIcon() {
		return softIcon;
	}

	public void setSoftIcon(String softIcon) {
		this.softIcon = softIcon;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
