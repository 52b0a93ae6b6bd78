/*
 * Holds one update answer as plain fields. Only getContentString does any work, joining the
 * content lines into one block of text.
 */
package com.qihoo360.pe.entity;

import java.util.List;

/**
 * The update service's answer, read by Gson: the JSON keys are the field names.
 */
public class UpdateDetail {
	private String title;
	private List<String> content;
	private String apkUrl;
	private int versionCode;
	private String versionName;
	/**
	 * versionCode, versionName and forceUpdate have getters but no setters, so they are filled
	 * only by reflection-based reading such as Gson's.
	 */
	private boolean forceUpdate;
	private boolean thirdpartyPackage;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setContent(List<String> content) {
		this.content = content;
	}
	/**
	 * The content lines, one per line; "" when there are none.
	 */
	public String getContentString() {
		StringBuilder sb = new StringBuilder();
		// The null check in the loop condition makes a missing list yield an empty string instead
		// of throwing. For ["a", "b"] the result is "a\nb": the separator goes only before the
		// second and later lines, so there is no trailing newline.
		for (int i = 0; content != null && i < content.size(); i++) {
			sb.append(i > 0 ? "\n" : "").append(content.get(i));
		}
		return sb.toString();
	}
	public String getApkUrl() {
		return apkUrl;
	}
	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public boolean isForceUpdate() {
		return forceUpdate;
	}
	public boolean isThirdpartyPackage() {
		return thirdpartyPackage;
	}
	public void setThirdpartyPackage(boolean thirdpartyPackage) {
		this.thirdpartyPackage = thirdpartyPackage;
	}
}
