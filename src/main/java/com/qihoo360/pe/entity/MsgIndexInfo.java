/*
 * Pairs a message position, which its field comment says is where the owning msg sits, with an
 * answer index; both start at 0 and are set only through setters.
 */
package com.qihoo360.pe.entity;

public class MsgIndexInfo {
	private int msgPos;//所属msg的位置
	private int answerIndex;
	
	public int getMsgPos() {
		return msgPos;
	}
	public void setMsgPos(int msgPos) {
		this.msgPos = msgPos;
	}
	public int getAnswerIndex() {
		return answerIndex;
	}
	public void setAnswerIndex(int answerIndex) {
		this.answerIndex = answerIndex;
	}
	
}
