/*
 * Mutable holder of an API's name, a description and a call count; this class only stores the
 * count and never increments it.
 */
package com.welrolio.statistic;

/**
 * 接口调用次数
 */
public class ApiInfo {
	private String api;
	private String introduce;
	private int count;

	public String getApi() {
		return api;
	}

	public void setApi(String api) {
		this.api = api;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
