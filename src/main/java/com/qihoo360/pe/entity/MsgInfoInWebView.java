/*
 * Pairs a message position with an answer type code. The field MsgType is capitalized, so the
 * two-argument constructor can assign it without this, while msgPos needs this because the
 * parameter has the same name.
 */
package com.qihoo360.pe.entity;

public class MsgInfoInWebView {
	private int msgPos;//所属msg的位置
	private int MsgType;//答案的类型
	
	
	public MsgInfoInWebView() {
		super();
	}

	public MsgInfoInWebView(int msgPos, int msgType) {
		super();
		this.msgPos = msgPos;
		MsgType = msgType;
	}

	public int getMsgPos() {
		return msgPos;
	}
	public void setMsgPos(int msgPos) {
		this.msgPos = msgPos;
	}
	public int getMsgType() {
		return MsgType;
	}
	public void setMsgType(int msgType) {
		MsgType = msgType;
	}
}
