package com.welrolio.statistic;

/**
 * 注册用户
 */
public class RegisterInfo {
	private String userName;
	private String registeTime;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRegisteTime() {
		return registeTime;
	}

	public void setRegisteTime(String registeTime) {
		this.registeTime = registeTime;
	}
}
