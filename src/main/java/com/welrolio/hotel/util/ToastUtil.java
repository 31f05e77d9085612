/*
 * Shows short toasts, where i is gated by LogUtil.flag while s always shows.
 */
package com.welrolio.hotel.util;

import android.content.Context;
import android.widget.Toast;

/**
 * <p>
 * Description
 * Toast 输出信息
 * </p>
 */
public class ToastUtil {

	public static void i(Context context, String text) {

		// Turning LogUtil.flag off hides these toasts too.
		if (LogUtil.flag) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void s(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

}
