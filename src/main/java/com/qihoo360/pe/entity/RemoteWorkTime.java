/*
 * A plain holder of a toast text and the start and end of a daily window, split into hours and
 * minutes, with a getter and setter each and no checks.
 */
package com.qihoo360.pe.entity;

/**
 * Working hours of the remote help service, and the toast shown outside them.
 */
public class RemoteWorkTime {
	private String toastString;
	/**
	 * Hours and minutes are not range-checked. Values that were never set stay 0, which reads as
	 * 00:00.
	 */
	private int startHour;
	private int startMinute;
	private int endHour;
	private int endMinute;

	public String getToastString() {
		return toastString;
	}

	public void setToastString(String toastString) {
		this.toastString = toastString;
	}

	public int getStartHour() {
		return startHour;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public int getStartMinute() {
		return startMinute;
	}

	public void setStartMinute(int startMinute) {
		this.startMinute = startMinute;
	}

	public int getEndHour() {
		return endHour;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public int getEndMinute() {
		return endMinute;
	}

	public void setEndMinute(int endMinute) {
		this.endMinute = endMinute;
	}
}
