package com.qihoo360.pe.entity;

/**
 * Server status of sending an SMS code, with the code it reports.
 */
public class OrderSmsSta {
	private String status;
	private String code;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
