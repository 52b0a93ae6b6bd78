package com.qihoo360.pe.entity;

/**
 * Server status of an SMS code check or of a remote connection request.
 */
public class OrderCodeSta {
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
