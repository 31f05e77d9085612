/*
 * Keeps update information for the Android app (version, download location and update description)
 * in static fields, so one copy is shared across the whole process and is read without any
 * instance.
 */
package com.welrolio.hotel.model;

public class Book2 {
	/**
	 * 版本
	 */
	public static String android_version;
	
	/**
	 * 下载地址
	 */
	public static String android_download_url;
	
	/**
	 * 更新说明
	 */
	public static String android_updata_description;

	/**
	 * Each getter returns null until its matching setter has run.
	 */
	public static String getAndroid_version() {
		return android_version;
	}

	public static void setAndroid_version(String android_version) {
		Book2.android_version = android_version;
	}

	public static String getAndroid_download_url() {
		return android_download_url;
	}

	public static void setAndroid_download_url(String android_download_url) {
		Book2.android_download_url = android_download_url;
	}

	public static String getAndroid_updata_description() {
		return android_updata_description;
	}

	public static void setAndroid_updata_description(
			String android_updata_description) {
		Book2.android_updata_description = android_updata_description;
	}
	
	
	
}
