package com.welrolio.hotel.util;

import android.util.Log;

/**
 * <p>
 * Description
 * LogCat 的输出信息 上线时 只需要将flag = true 为false 就可以
 * </p>
 */ 
public class LogUtil 
{
	/**
	 * Also gates ToastUtil.i, so turning it off hides those toasts too.
	 */
	public static boolean flag = true;
	public static void out(String tag,String text)
	{
		if (flag)
		{
			Log.i(tag, text);
		}
	}
	public static void out(String tag,int text)
	{
		if (flag)
		{
			Log.i(tag, text+"");
		}
	}
	
}
