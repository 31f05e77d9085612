package com.welrolio.hotel.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil 
{
	/**
	 * SharedPreferences 文件名
	 */
	private static final String SP_NAME = "hoteldata";
	/**
	 * 	SharedPreferences 
	 */
	private SharedPreferences sp;
	/**
	 * 读写模式
	 */
	private static final int MODE = Context.MODE_PRIVATE;
	/**
	 * 编辑器
	 */
	private SharedPreferences.Editor editor;
	
	/**
	 * One editor is created per instance and reused for every save.
	 */
	public  SharedPreferencesUtil(Context context)
	{
		sp = context.getSharedPreferences(SP_NAME, MODE);
		editor = sp.edit();
	}
	/**
	 *  保存数据
	 * @param key 
	 * @param value
	 * @return 是否保存成功
	 */
	public boolean save(String key,String value)
	{
		editor.putString(key, value);
		// commit() writes synchronously and returns whether the write succeeded; calling it on the
		// main thread blocks on disk IO.
		return editor.commit();
	}
	
	/**
	 *  读取数据
	 * @param key
	 * @return 获取到的value 为null
	 */
	public String read(String key)
	{
		// Returns null when the key was never saved.
		return sp.getString(key, null);
	}
}
