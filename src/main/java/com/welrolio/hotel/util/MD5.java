/*
 * Returns the MD5 digest of a string's UTF-8 bytes as lowercase hex.
 */
package com.welrolio.hotel.util;

import java.security.MessageDigest;

/**
 * 密码的MD5摘要（32位小写十六进制）
 */
public class MD5 {
	public static String toMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xff turns a negative byte into 0 to 255, and %02x pads to two
				// digits. So the 16 digest bytes always give 32 characters, and byte 0x0a gives
				// "0a".
				sb.append(String.format("%02x", digest[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return text;
		}
	}
}
