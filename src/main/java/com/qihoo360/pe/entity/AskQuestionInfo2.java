/*
 * Carries one question between screens as a Serializable value. Every field but categoryId and
 * anonymous has a getter and a setter. Those two have getters only, so code outside the class
 * cannot change them through its methods, and nothing inside the class assigns them.
 */
package com.qihoo360.pe.entity;

import java.io.Serializable;

/**
 * A question of the public list, with its asker. Passed between screens as a Serializable.
 */
public class AskQuestionInfo2 implements Serializable {
	/**
	 * The explicit serialVersionUID keeps the stream identity from depending on the default that
	 * the JVM computes from the class members. That default would change whenever a member is
	 * added or removed.
	 */
	private static final long serialVersionUID = 1L;
	private long userId;
	private String userName;
	private String userIcon;
	private long questionId;
	private String title;
	private String picUrl;
	private long askTime;
	private int answerCount;
	private int status;
	/**
	 * categoryId has no setter, unlike every field above it.
	 */
	private int categoryId;
	private int anonymous;

	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserIcon() {
		return userIcon;
	}
	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
	public long getQuestionId() {
		return questionId;
	}
	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public long getAskTime() {
		return askTime;
	}
	public void setAskTime(long askTime) {
		this.askTime = askTime;
	}
	public int getAnswerCount() {
		return answerCount;
	}
	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * No parser reads a category; it stays 0.
	 */
	public int getCategoryId() {
		return categoryId;
	}
	/**
	 * No parser reads the anonymous flag either; it stays 0.
	 */
	public int getAnonymous() {
		return anonymous;
	}
}
