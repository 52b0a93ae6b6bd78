package com.qihoo360.pe.entity;

/**
 * One phone band (brand) the asker can pick.
 */
public class AskBandInfo {
	private int id;
	private String des;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}

	/**
	 * The band spinner shows this text.
	 */
	@Override
	public String toString() {
		return des;
	}
}
