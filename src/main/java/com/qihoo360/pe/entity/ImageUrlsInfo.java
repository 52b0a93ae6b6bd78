/*
 * Splits an image URL whose last seven characters are three single-digit step markers followed by
 * a four-character extension. The parts kept are the prefix, the three step numbers, the extension
 * and the character just before the markers. Only the String constructor parses anything; the
 * no-argument constructor and the setters set fields one at a time.
 */
package com.qihoo360.pe.entity;

public class ImageUrlsInfo {

	private String imageUrlPreFix;// 图片URL前缀，不包括特征码
	private int curStepIndex;// 当前步骤值
	private int curStepCount;// 当前总步骤值
	private int curStepSubIndex;// 当前步骤的子步骤值
	private char lastEightChar;
	private String imageType;// 图片类型，如.jpg

	public ImageUrlsInfo() {
		super();
	}

	/**
	 * Example: "img_q231.png" (length 12) gives prefix "img_q", step index 2, count 3, sub-index
	 * 1, type ".png" and last-eight char 'q'. A URL shorter than eight characters throws
	 * StringIndexOutOfBoundsException, and null throws NullPointerException.
	 */
	public ImageUrlsInfo(String imgUrl) {
		super();
		// The prefix stops at length minus 7, so it still ends with the character that is also
		// stored as lastEightChar.
		this.imageUrlPreFix = imgUrl.substring(0, imgUrl.length() - 7);
		String stepStr = imgUrl.substring(imgUrl.length() - 7,
				imgUrl.length() - 4);
		// Subtracting 48, the code of '0', turns a digit character into its value, so each step
		// number can only be 0 to 9; a non-digit character yields some other number without any
		// error.
		this.curStepIndex = stepStr.charAt(0) - 48;
		this.curStepCount = stepStr.charAt(1) - 48;
		this.curStepSubIndex = stepStr.charAt(2) - 48;
		this.imageType = imgUrl.substring(imgUrl.length() - 4);
		this.setLastEightChar(imgUrl.charAt(imgUrl.length() - 8));
	}

	public String getImageUrlPreFix() {
		return imageUrlPreFix;
	}

	public void setImageUrlPreFix(String imageUrlPreFix) {
		this.imageUrlPreFix = imageUrlPreFix;
	}

	public int getCurStepIndex() {
		return curStepIndex;
	}

	public void setCurStepIndex(int curStepIndex) {
		this.curStepIndex = curStepIndex;
	}

	public int getCurStepCount() {
		return curStepCount;
	}

	public void setCurStepCount(int curStepCount) {
		this.curStepCount = curStepCount;
	}

	public int getCurStepSubIndex() {
		return curStepSubIndex;
	}

	public void setCurStepSubIndex(int curStepSubIndex) {
		this.curStepSubIndex = curStepSubIndex;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public char getLastEightChar() {
		return lastEightChar;
	}

	public void setLastEightChar(char lastEightChar) {
		this.lastEightChar = lastEightChar;
	}

}
