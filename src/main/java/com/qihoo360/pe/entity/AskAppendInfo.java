package com.qihoo360.pe.entity;

/**
 * Reply to one sent message: the message id echoes the client's send time, and the answer id is
 * the one the message was filed under.
 */
public class AskAppendInfo {
	private long msgId;
	private long answerId;

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	public long getAnswerId() {
		return answerId;
	}

	public void setAnswerId(long answerId) {
		this.answerId = answerId;
	}
}
