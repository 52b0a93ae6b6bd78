/*
 * A plain bean for one bookable time slot. It holds the count of places left, the count already
 * booked, the display text and a time code, all read and written through accessors.
 */
package com.qihoo360.pe.entity;

/**
 * 可预约时间段
 */
public class OrderTimeInfo {
	//剩余可预约数
	private int numLeft;
	//已预约数
	private int numOrdered;
	//显示的文字
	private String txt;
	//时间代码
	private String tVal;
	
	public int getNumLeft() {
		return numLeft;
	}
	public void setNumLeft(int numLeft) {
		this.numLeft = numLeft;
	}
	public int getNumOrdered() {
		return numOrdered;
	}
	public void setNumOrdered(int numOrdered) {
		this.numOrdered = numOrdered;
	}
	public String getTxt() {
		return txt;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
	/**
	 * The accessor names keep the lowercase t of the field, so they are gettVal and settVal.
	 */
	public String gettVal() {
		return tVal;
	}
	public void settVal(String tVal) {
		this.tVal = tVal;
	}
}
