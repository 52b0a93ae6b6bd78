/*
 * Plain data holder for one session record: the responder's id, name and icon, the question and
 * answer ids, the latest reply's time and text, an unread count, an isAccepted value and a type. A
 * record is either built empty, as AskSessionListFactory does, and filled through setters, or
 * built at once through one of the two argument constructors. The constructors disagree on
 * defaults, so the one chosen decides what an unset isAccepted reads as.
 */
package com.qihoo360.pe.entity;

public class AskSessionInfo {
	private long responserId;
	private String responserName;
	private String responserIcon;
	private long questionId;
	private long lastReplyTime;
	private String lastReplyContent;
	private int unreadCount;
	private long answerId;
	private int isAccepted;
	/**
	 * type starts at 0 through this initializer; only the ten-argument constructor and setType
	 * change it.
	 */
	private int type = 0;

	/**
	 * Sets every String to empty rather than null and isAccepted to 3, so a record from
	 * AskSessionListFactory can be read before it is filled without null checks on its strings.
	 */
	public AskSessionInfo() {
		super();
		this.responserId = 0;
		this.responserName = "";
		this.responserIcon = "";
		this.questionId = 0;
		this.lastReplyTime = 0;
		this.lastReplyContent = "";
		this.unreadCount = 0;
		this.answerId = 0;
		this.isAccepted = 3;
	}

	/**
	 * Leaves isAccepted at 0, not the 3 the no-argument constructor uses, and type at 0.
	 * questionId, answerId and lastReplyTime are all long, so passing them in the wrong order
	 * compiles without any warning; answerId comes before lastReplyTime here.
	 */
	public AskSessionInfo(long responserId, String responserName,
			String responserIcon, long questionId, long answerId,
			long lastReplyTime, String lastReplyContent, int unreadCount) {
		super();
		this.responserId = responserId;
		this.responserName = responserName;
		this.responserIcon = responserIcon;
		this.questionId = questionId;
		this.lastReplyTime = lastReplyTime;
		this.lastReplyContent = lastReplyContent;
		this.unreadCount = unreadCount;
		this.answerId = answerId;
	}

	/**
	 * Takes the eight arguments of the constructor above plus isAccepted and type, which makes it
	 * the only constructor that sets every field from its arguments.
	 */
	public AskSessionInfo(long responserId, String responserName,
			String responserIcon, long questionId, long answerId,
			long lastReplyTime, String lastReplyContent, int unreadCount,
			int isAccepted, int type) {
		super();
		this.responserId = responserId;
		this.responserName = responserName;
		this.responserIcon = responserIcon;
		this.questionId = questionId;
		this.lastReplyTime = lastReplyTime;
		this.lastReplyContent = lastReplyContent;
		this.unreadCount = unreadCount;
		this.answerId = answerId;
		this.type = type;
		this.isAccepted = isAccepted;
	}

	public long getResponserId() {
		return responserId;
	}

	public void setResponserId(long responserId) {
		this.responserId = responserId;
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

	public long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}

	public long getLastReplyTime() {
		return lastReplyTime;
	}

	public void setLastReplyTime(long lastReplyTime) {
		this.lastReplyTime = lastReplyTime;
	}

	public String getLastReplyContent() {
		return lastReplyContent;
	}

	public void setLastReplyContent(String lastReplyContent) {
		this.lastReplyContent = lastReplyContent;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
