/*
 * Carries one statistic row between the app and Database as plain strings, one field for each
 * table column. Nothing is parsed or validated here: counts and times stay as text, and a field
 * left unset is stored as a null column value.
 */
package com.welrolio.statistic;

/**
 * 一次启动的统计记录，对应Database中的一行
 */
public class StatisticInfo {
	/**
	 * Only Database.queryAll fills this, from _id. insertData ignores it, so an object about to be
	 * inserted can leave it null.
	 */
	private String id;
	private String appkey;
	private String version;
	private String source;
	private String registertime;
	private String deviceidentifier;
	private String devicename;
	private String devicesystem;
	private String devicemodel;
	private String launchtime;
	private String staysecond;
	/**
	 * apicount, pagesta, registerInfo and purchaseInfo each hold a whole summary as one string;
	 * Database stores each in a TEXT column exactly as given.
	 */
	private String apicount;
	private String pagesta;
	private String registerInfo;
	private String purchaseInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getRegistertime() {
		return registertime;
	}

	public void setRegistertime(String registertime) {
		this.registertime = registertime;
	}

	public String getDeviceidentifier() {
		return deviceidentifier;
	}

	public void setDeviceidentifier(String deviceidentifier) {
		this.deviceidentifier = deviceidentifier;
	}

	public String getDevicename() {
		return devicename;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}

	public String getDevicesystem() {
		return devicesystem;
	}

	public void setDevicesystem(String devicesystem) {
		this.devicesystem = devicesystem;
	}

	public String getDevicemodel() {
		return devicemodel;
	}

	public void setDevicemodel(String devicemodel) {
		this.devicemodel = devicemodel;
	}

	public String getLaunchtime() {
		return launchtime;
	}

	public void setLaunchtime(String launchtime) {
		this.launchtime = launchtime;
	}

	public String getStaysecond() {
		return staysecond;
	}

	public void setStaysecond(String staysecond) {
		this.staysecond = staysecond;
	}

	public String getApicount() {
		return apicount;
	}

	public void setApicount(String apicount) {
		this.apicount = apicount;
	}

	public String getPagesta() {
		return pagesta;
	}

	public void setPagesta(String pagesta) {
		this.pagesta = pagesta;
	}

	public String getRegisterInfo() {
		return registerInfo;
	}

	public void setRegisterInfo(String registerInfo) {
		this.registerInfo = registerInfo;
	}

	public String getPurchaseInfo() {
		return purchaseInfo;
	}

	public void setPurchaseInfo(String purchaseInfo) {
		this.purchaseInfo = purchaseInfo;
	}
}
