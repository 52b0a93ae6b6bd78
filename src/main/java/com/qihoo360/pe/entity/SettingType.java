/*
 * Plain holder for one row of a settings tool list: a description text, an icon Drawable and an
 * instruction URL, each read and written through getters and setters with no checks.
 */
package com.qihoo360.pe.entity;

import android.graphics.drawable.Drawable;

public class SettingType {

	private String typeDesc;
	private Drawable icon;
	private String instructionUrl;

	public String getInstructionUrl() {
		return instructionUrl;
	}

	public void setInstructionUrl(String instructionUrl) {
		this.instructionUrl = instructionUrl;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
}
