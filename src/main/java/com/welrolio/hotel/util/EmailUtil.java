/*
 * Checks an address against one precompiled pattern and rejects null before matching.
 */
package com.welrolio.hotel.util;

import java.util.regex.Pattern;

/**
 * 邮箱格式检查
 */
public class EmailUtil {
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean checkEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
