/*
 * Data holder for a session record keyed by its first reply: the responder's id, name and icon,
 * the question id, the first reply's time and text, the answer id and an isAccepted value.
 */
package com.qihoo360.pe.entity;

public class AskSessionInfo2 {
	private long responserId;
	private String responserName;
	private String responserIcon;
	private long questionId;
	private long firstReplyTime;
	private String firstReplyContent;
	private long answerId;
	private int isAccepted;

	/**
	 * Sets the Strings to empty and the numbers to 0 but does not assign isAccepted, so it starts
	 * at 0, unlike the 3 in AskSessionInfo's no-argument constructor.
	 */
	public AskSessionInfo2() {
		super();
		this.responserId = 0;
		this.responserName = "";
		this.responserIcon = "";
		this.questionId = 0;
		this.firstReplyTime = 0;
		this.firstReplyContent = "";
		this.answerId = 0;
	}

	public long getResponserId() {
		return responserId;
	}

	public void setResponserId(long userId) {
		this.responserId = userId;
	}

	public String getResponserName() {
		return responserName;
	}

	public void setResponserName(String responserName) {
		this.responserName = responserName;
	}

	public String getResponserIcon() {
		return responserIcon;
	}

	public void setResponserIcon(String responserIcon) {
		this.responserIcon = responserIcon;
	}

	public long getFirstReplyTime() {
		return firstReplyTime;
	}

	public void setFirstReplyTime(long firstReplyTime) {
		this.firstReplyTime = firstReplyTime;
	}

	public String getFirstReplyContent() {
		return firstReplyContent;
	}

	public void setFirstReplyContent(String firstReplyContent) {
		this.firstReplyContent = firstReplyContent;
	}

	public long getAnswerId() {
		return answerId;
	}

	public void setAnswerId(long answerId) {
		this.answerId = answerId;
	}

	public int getIsAccepted() {
		return isAccepted;
	}

	public void setIsAccepted(int isAccepted) {
		this.isAccepted = isAccepted;
	}

}
