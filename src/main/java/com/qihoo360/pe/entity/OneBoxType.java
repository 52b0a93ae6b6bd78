/*
 * Integer codes for kinds of one-box, numbered from 0.
 */
package com.qihoo360.pe.entity;

public class OneBoxType{
	public static final int OTHERS = 0;
	public static final int TONG_CHENG_BANG = 1;
	//客服
	public static final int KE_FU = 2;
}
