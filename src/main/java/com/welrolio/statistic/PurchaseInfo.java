/*
 * Mutable holder of one purchase: time as a string, source as an int, and count and money as
 * doubles; nothing here computes or checks them.
 */
package com.welrolio.statistic;

/**
 * 消费记录
 */
public class PurchaseInfo {
	private String time;
	private int source;
	private double count;
	private double money;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public double getCount() {
		return count;
	}

	public void setCount(double count) {
		this.count = count;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}
}
