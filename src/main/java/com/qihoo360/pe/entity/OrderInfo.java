/*
 * A plain holder of one appointment with a getter and setter for each of its eight fields and no
 * logic. The two times stay unparsed strings, so any date comparison must parse them first.
 */
package com.qihoo360.pe.entity;

/**
 * The user's appointment. Times are "yyyy-MM-dd HH:mm:ss"; used and expired are 1 or 0.
 */
public class OrderInfo {
	private boolean valid;
	private boolean phoneAppoint;
	/**
	 * used and expired are ints rather than booleans, so callers compare them against 1 or 0
	 * themselves.
	 */
	private int used;
	private int expired;
	/**
	 * The field and its accessors are spelled moblie, as are getbTime and geteTime with their
	 * lowercase letter; they must be called by those names.
	 */
	private String moblie;
	private String bTime;
	private String eTime;
	private String proName;

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public boolean isPhoneAppoint() {
		return phoneAppoint;
	}

	public void setPhoneAppoint(boolean phoneAppoint) {
		this.phoneAppoint = phoneAppoint;
	}

	public int getUsed() {
		return used;
	}

	public void setUsed(int used) {
		this.used = used;
	}

	public int getExpired() {
		return expired;
	}

	public void setExpired(int expired) {
		this.expired = expired;
	}

	public String getMoblie() {
		return moblie;
	}

	public void setMoblie(String moblie) {
		this.moblie = moblie;
	}

	public String getbTime() {
		return bTime;
	}

	public void setbTime(String bTime) {
		this.bTime = bTime;
	}

	public String geteTime() {
		return eTime;
	}

	public void seteTime(String eTime) {
		this.eTime = eTime;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}
}
