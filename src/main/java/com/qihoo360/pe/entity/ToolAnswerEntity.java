/*
 * Mutable holder for one tool answer: a name, a command name, an int answer type and an ImageView,
 * set through the constructors or the setters.
 */
package com.qihoo360.pe.entity;

import android.widget.ImageView;

/**
 * 工具答案实体类
 *
 */
public class ToolAnswerEntity {
	
	private String toolName;
	private String toolNameCmd;
	private int toolAnswerType;
	/**
	 * Holds an ImageView object, not a Drawable. Neither constructor sets it, so it stays null
	 * until setToolImageDrawable is called.
	 */
	private ImageView toolImageDrawable;
	
	public ToolAnswerEntity(){
		super();
	}
	
	public ToolAnswerEntity(String toolName, String toolNameCmd, int toolAnswerType){
		super();
		this.toolName = toolName;
		this.toolAnswerType = toolAnswerType;
		this.toolNameCmd = toolNameCmd;
	}
	
	public String getToolName(){
		return toolName;
	}
	
	public void setToolName(String toolName){
		this.toolName = toolName;
	}
	
	/**
	 * Returns toolNameCmd; its setter is named setToolNameCmd, so the two names differ.
	 */
	public String getNameCmd(){
		return toolNameCmd;
	}
	
	
	public void setToolNameCmd(String toolNameCmd){
		this.toolNameCmd = toolNameCmd;
	}
	
	public int getToolAnswerType(){
		return toolAnswerType;
	}
	
	public void setToolAnswerType(int toolAnswerType){
		this.toolAnswerType = toolAnswerType;
	}
	
	public ImageView getToolImageDrawable() {
		return toolImageDrawable;
	}
	
	public void setToolImageDrawable(ImageView toolImageDrawable){
		this.toolImageDrawable = toolImageDrawable;
	}

}
