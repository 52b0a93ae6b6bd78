/*
 * Serializable result of an update check: whether an update exists, whether it is forced, and the
 * new version's name, download address, size and change log.
 */
package com.qihoo360.pe.entity;

import java.io.Serializable;

/**
 * 升级信息实体类
 *
 */
public class UpdateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 是否需要升级 **/
	private boolean isUpdated;

	/** 是否强制更新 **/
	private boolean isMustUpdated;

	/** 最新版本号 **/
	private String versionName;

	/** apk 文件的下载地址 **/
	private String newApkUrl;
	
	/** apk文件的大小**/
	private long newApkSize;
	
	/** 升级的描述 **/
	private String updateLogDes;
	
	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Stays 0 until it is set, since a long field defaults to 0.
	 */
	public long getNewApkSize() {
		return newApkSize;
	}

	public void setNewApkSize(long newApkSize) {
		this.newApkSize = newApkSize;
	}

	public String getUpdateLogDes() {
		return updateLogDes;
	}

	public boolean isMustUpdated() {
		return isMustUpdated;
	}

	public void setMustUpdated(boolean isMustUpdated) {
		this.isMustUpdated = isMustUpdated;
	}

	public void setUpdateLogDes(String updateLogDes) {
		this.updateLogDes = updateLogDes;
	}

	public String getNewApkUrl() {
		return newApkUrl;
	}

	public void setNewApkUrl(String newApkUrl) {
		this.newApkUrl = newApkUrl;
	}

	/**
	 * The boolean fields use isX getters with setters that drop the is prefix, such as isUpdated
	 * with setUpdated.
	 */
	public boolean isUpdated() {
		return isUpdated;
	}

	public void setUpdated(boolean isUpdated) {
		this.isUpdated = isUpdated;
	}

	@Override
	public String toString() {
		// Prints only the two flags, versionName and newApkUrl; size and change log are left out.
		// For example, true, false, version 2.0 and no URL print as "UpdateInfo( isUpdated:true;
		// isMustUpdated:false; versionName:2.0; newApkUrlnull)".
		String info = "UpdateInfo( " + "isUpdated:" + isUpdated
				+ "; isMustUpdated:" + isMustUpdated + "; versionName:"
				+ versionName + "; newApkUrl" + newApkUrl + ")";
		return info;
	}

}
