/*
 * A plain holder with a getter and setter for each of its eleven fields and no logic. Every value
 * is whatever its setter last stored; an id, time or count that was never set stays 0, and a
 * string that was never set stays null.
 */
package com.qihoo360.pe.entity;

/**
 * A question the user has answered, with its asker and the user's answer.
 */
public class AskMyReplyInfo {
	private long askerId;
	private String askerName;
	private String askerIcon;
	/**
	 * The accessors of qId are named getqId and setqId, with a lowercase q after get and set, and
	 * callers must use those exact names; qStatus follows the same pattern.
	 */
	private long qId;
	private String title;
	private String pic;
	/**
	 * Both times are stored exactly as given; the class neither checks nor converts their unit.
	 */
	private long askTime;
	private long answerTime;
	private long answerId;
	private int answerCount;
	private int qStatus;

	public long getAskerId() {
		return askerId;
	}
	public void setAskerId(long askerId) {
		this.askerId = askerId;
	}
	public String getAskerName() {
		return askerName;
	}
	public void setAskerName(String askerName) {
		this.askerName = askerName;
	}
	public String getAskerIcon() {
		return askerIcon;
	}
	public void setAskerIcon(String askerIcon) {
		this.askerIcon = askerIcon;
	}
	public long getqId() {
		return qId;
	}
	public void setqId(long qId) {
		this.qId = qId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public long getAskTime() {
		return askTime;
	}
	public void setAskTime(long askTime) {
		this.askTime = askTime;
	}
	public long getAnswerTime() {
		return answerTime;
	}
	public void setAnswerTime(long answerTime) {
		this.answerTime = answerTime;
	}
	public long getAnswerId() {
		return answerId;
	}
	public void setAnswerId(long answerId) {
		this.answerId = answerId;
	}
	public int getAnswerCount() {
		return answerCount;
	}
	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}
	public int getqStatus() {
		return qStatus;
	}
	public void setqStatus(int qStatus) {
		this.qStatus = qStatus;
	}
}
