/*
 * Serializable record of one question: id, title, picture URL, ask time, answer count, a status
 * code and an anonymous flag. Values are set through the two constructors and the setters and read
 * back through the getters.
 */
package com.qihoo360.pe.entity;

import java.io.Serializable;

public class AskQuestionInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private long qId;
	private String title;
	private String picUrl;
	private long askTime;
	private int answerCount;
	private int qStatus;
	private int anonymous;
	
	/**
	 * Fills every String field with an empty string rather than null and sets qStatus to 20;
	 * anonymous is not assigned and stays 0.
	 */
	public AskQuestionInfo(){
		qId = 0;
		title = "";
		setPicUrl("");
		askTime = 0;
		answerCount = 0;
		setqStatus(20);
	}
	
	/**
	 * Sets only four fields, so picUrl stays null and qStatus stays 0, unlike the no-argument
	 * constructor's empty string and 20.
	 */
	public AskQuestionInfo(long qId, String title, long askTime, int answerCount) {
		super();
		this.qId = qId;
		this.title = title;
		this.askTime = askTime;
		this.answerCount = answerCount;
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

	public int getqStatus() {
		return qStatus;
	}

	public void setqStatus(int qStatus) {
		this.qStatus = qStatus;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setAnonymous(int anonymous) {
		this.anonymous = anonymous;
	}
	

}
