/*
 * Source codes for tools, kept as the strings "0" to "3", so they must be compared with equals.
 */
package com.qihoo360.pe.entity;

/**
 * 工具类型
 *
 */
public class ToolType {

	public static final String FROM_OTHER = "0";
	public static final String FROM_SAFEGUARD = "1";

	public static final String FROM_SELF = "2";
	
	public static final String FROM_LUDASHI = "3";
}
