package com.qihoo360.pe.entity;

/**
 * One message of a question's conversation. type picks the row layout (0 to 3); status is 0
 * sending, 1 sent, 2 failed.
 */
public class AskConverInfo {
	private int type;
	private int status;
	private long time;
	private String content;

	public AskConverInfo() {
	}

	public AskConverInfo(int type, int status, long time, String content) {
		this.type = type;
		this.status = status;
		this.time = time;
		this.content = content;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
