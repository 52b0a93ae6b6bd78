/*
 * Holds the time since a PC was last cleaned and how long its last boot took, with helpers that
 * turn these into days and into a minute/second pair.
 */
package com.qihoo360.pe.entity;

import android.util.Pair;

public class PcStatusInfo {
	private long uncleanTime;
	private long lastBootTime;

	public PcStatusInfo(){
		
	}
	
	public PcStatusInfo(long uncleanTime, long lastBootTime){
		this.uncleanTime = uncleanTime;
		this.lastBootTime = lastBootTime;
	}

	public long getUncleanTime() {
		return uncleanTime;
	}

	/**
	 * 得到上次清理已经过去几天
	 */
	public int getUncleanDays() {
		// Treats uncleanTime as minutes. For example, 4320 / 60 / 24 = 3.0, which gives 3 days.
		// The int cast drops any fraction, so 2000 minutes gives 1.
		return (int)(uncleanTime / 60.0 / 24.0);
	}

	public void setUncleanTime(long uncleanTime) {
		this.uncleanTime = uncleanTime;
	}

	public long getLastBootTime() {
		return lastBootTime;
	}

	/**
	 * 得到Pair<Integer, Integer> m.s.，其中“m”代表分、“s”代表秒。eg: 1.35
	 */
	public Pair<Integer, Integer> getLastBootMinuteAndSecond() {
		// Treats lastBootTime as milliseconds and truncates. For example, 95500 ms becomes 95 s,
		// which is returned as (95 / 60, 95 % 60) = (1, 35).
		int second = (int) (lastBootTime / 1000);
		return new Pair<Integer, Integer>(second / 60, second % 60);
	}

	public void setLastBootTime(long lastBootTime) {
		this.lastBootTime = lastBootTime;
	}
}
