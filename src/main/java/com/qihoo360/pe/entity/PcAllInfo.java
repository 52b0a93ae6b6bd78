/*
 * Groups one PC's status with its list of uninstall entries and its list of boot entries.
 */
package com.qihoo360.pe.entity;

import java.util.ArrayList;
import java.util.List;

public class PcAllInfo {
	private PcStatusInfo statusInfo;
	private List<PcUninstallInfo> uninstallList;
	private List<PcBootInfo> bootList;
	
	/**
	 * Starts with a new status object and empty mutable lists, so callers can read or add to them
	 * without null checks. The setters store whatever is passed, null included.
	 */
	public PcAllInfo(){
		statusInfo = new PcStatusInfo();
		setUninstallList(new ArrayList<PcUninstallInfo>());
		setBootList(new ArrayList<PcBootInfo>());
	}

	public PcStatusInfo getStatusInfo() {
		return statusInfo;
	}

	public void setStatusInfo(PcStatusInfo statusInfo) {
		this.statusInfo = statusInfo;
	}

	public List<PcUninstallInfo> getUninstallList() {
		return uninstallList;
	}

	public void setUninstallList(List<PcUninstallInfo> uninstallList) {
		this.uninstallList = uninstallList;
	}

	public List<PcBootInfo> getBootList() {
		return bootList;
	}

	public void setBootList(List<PcBootInfo> bootList) {
		this.bootList = bootList;
	}
}
