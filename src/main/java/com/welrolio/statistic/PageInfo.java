/*
 * Mutable holder of a page name, its visit count and a summed time kept as a long; this class
 * never updates either number itself.
 */
package com.welrolio.statistic;

/**
 * 页面访问次数及停留时间
 */
public class PageInfo {
	private String name;
	private int count;
	private long sumTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getSumTime() {
		return sumTime;
	}

	public void setSumTime(long sumTime) {
		this.sumTime = sumTime;
	}
}
