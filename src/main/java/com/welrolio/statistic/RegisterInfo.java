/*
 * Mutable holder of one registered user's name and registration time, both kept as strings.
 */
package com.welrolio.statistic;

/**
 * 注册用户
 */
public class RegisterInfo {
	private String userName;
	private String registerTime;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}
}
