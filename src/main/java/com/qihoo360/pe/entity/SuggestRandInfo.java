package com.qihoo360.pe.entity;

/**
 * The window of suggestions shown in a panel: list size, rows per page, and the current cycle with
 * its first and last index (the window wraps around the end of the list).
 */
public class SuggestRandInfo {
	private int size;
	private int pageSize;
	private int count;
	private int start;
	private int end;

	public SuggestRandInfo(int size, int pageSize) {
		this.size = size;
		this.pageSize = pageSize;
	}

	public int getSize() {
		return size;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setEnd(int end) {
		this.end = end;
	}
}
