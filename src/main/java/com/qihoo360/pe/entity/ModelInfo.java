/*
 * Serializable record of four String fields, nickName, band, serviceId and commonName. Each starts
 * as the empty string, so an unset field prints as empty in toString rather than as null.
 */
package com.qihoo360.pe.entity;

import java.io.Serializable;

public class ModelInfo  implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nickName = "";
	private String band = "";
	private String serviceId = "";
	private String commonName = "";

	public ModelInfo() {
		super();
	}

	public ModelInfo(String nickName) {
		super();
		setNickName(nickName);
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getBand() {
		return band;
	}

	public void setBand(String band) {
		this.band = band;
	}

	public String getCommonName() {
		return commonName;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}
	
	/**
	 * Produces modelInfo(nickName,band,serviceId,commonName) in that field order; a field that a
	 * setter set to null prints as "null".
	 */
	@Override
	public String toString(){
		return "modelInfo(" + nickName + "," + band + "," +serviceId + "," + commonName + ")";
	}
}
