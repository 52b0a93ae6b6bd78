package com.qihoo360.pe.entity;

/**
 * One cell of a tool grid: its label and icon.
 */
public class ToolGridInfoEntity {
	private String name;
	private int drawableId;

	public ToolGridInfoEntity(String name, int drawableId) {
		this.name = name;
		this.drawableId = drawableId;
	}
	public String getName() {
		return name;
	}
	public int getDrawableId() {
		return drawableId;
	}
}
