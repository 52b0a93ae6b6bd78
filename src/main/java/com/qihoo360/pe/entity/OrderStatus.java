package com.qihoo360.pe.entity;

/**
 * Server status of placing or cancelling an appointment.
 */
public class OrderStatus {
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
