package com.qihoo360.pe.entity;

/**
 * The greeting of a "life" answer; a non-empty one takes the whole answer bubble.
 */
public class Life {
	private String greetings;

	public String getGreetings() {
		return greetings;
	}
	public void setGreetings(String greetings) {
		this.greetings = greetings;
	}
}
