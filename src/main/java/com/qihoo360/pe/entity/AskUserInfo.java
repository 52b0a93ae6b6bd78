/*
 * Records who is talking about which question and answer, and is built by one of two constructors.
 * The five-argument constructor fills only the responder side and marks the question as the user's
 * own. The nine-argument constructor runs it first, then fills the asker side and overrides the
 * ownership flag. The responder fields and questionId have no setters, so after construction only
 * the asker fields, answerId and the ownership flag can change.
 */
package com.qihoo360.pe.entity;

import java.io.Serializable;

/**
 * The two sides of one conversation about a question, passed to the conversation screen as the
 * "ask_user_info" extra. An answer id of -1 means no answer exists yet.
 */
public class AskUserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long askerId;
	private String askerName;
	private String askerIcon;
	private long responserId;
	private String responserName;
	private String responseIcon;
	private long questionId;
	private long answerId;
	private boolean isMyQuestion;

	/**
	 * Leaves every id 0, every string null and isMyQuestion false.
	 */
	public AskUserInfo() {
	}

	/**
	 * A responder of the current user's own question.
	 */
	public AskUserInfo(long responserId, String responserName, String responseIcon,
			long questionId, long answerId) {
		this.responserId = responserId;
		this.responserName = responserName;
		this.responseIcon = responseIcon;
		this.questionId = questionId;
		this.answerId = answerId;
		// On this path the asker fields keep their defaults, 0 and null.
		this.isMyQuestion = true;
	}

	public AskUserInfo(long askerId, String askerName, String askerIcon, long responserId,
			String responserName, String responseIcon, long questionId, long answerId,
			boolean isMyQuestion) {
		// Because it delegates first, isMyQuestion is set to true and then overwritten by the
		// argument below, so the passed flag always wins.
		this(responserId, responserName, responseIcon, questionId, answerId);
		this.askerId = askerId;
		this.askerName = askerName;
		this.askerIcon = askerIcon;
		this.isMyQuestion = isMyQuestion;
	}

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

	public long getResponserId() {
		return responserId;
	}

	public String getResponserName() {
		return responserName;
	}

	public String getResponseIcon() {
		return responseIcon;
	}

	public long getQuestionId() {
		return questionId;
	}

	public long getAnswerId() {
		return answerId;
	}

	public void setAnswerId(long answerId) {
		this.answerId = answerId;
	}

	public boolean isMyQuestion() {
		return isMyQuestion;
	}

	public void setIsMyQuestion(boolean isMyQuestion) {
		this.isMyQuestion = isMyQuestion;
	}
}
