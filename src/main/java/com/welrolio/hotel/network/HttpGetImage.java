/*
 * Loads a bitmap from a URL through a disk cache whose directory is on external storage when it is
 * mounted and under the app's data path otherwise. Each image is stored under a name built from
 * the last two segments of its path. A cached file is decoded directly; otherwise the image is
 * downloaded into the cache and decoded from there, and the file is deleted if any step fails.
 * URLs whose last dot comes before their last slash return null without any request.
 */
package com.welrolio.hotel.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetImage {

	private static final String TAG = "BitMapUntil";
	
	/**
	 * 根据传递的URL导入图片
	 * @param strURL， 图片的URL
	 * @return
	 */
	public static Bitmap getURLBitmap(String strURL) {
		
		System.gc();
		URL fileURL = null;
		Bitmap bitmap=null;
		if(isCommonPic(strURL))
		{
			// When isCommonPic passed with no slash, both indexes were -1, so the URL has neither
			// a slash nor a dot.
			if(strURL.lastIndexOf("/")<0)
			{
				return bitmap;
			}
			else{	
				int start=strURL.substring(0, strURL.lastIndexOf("/")).lastIndexOf("/")+1;
				String imagename=strURL.substring(start,strURL.length()).replace("/", "@");
				imagename=imagename.replace(".", "#");
				if(getFileExist(imagename))
				{
				FileInputStream fis;
				try {
					fis = new FileInputStream(getFilepath()+"/"+imagename);
					bitmap = BitmapFactory.decodeStream(fis);
					 fis.close();
				} catch (FileNotFoundException e) {
					
				} catch (IOException e) {
					
				}	 
				return bitmap;
				}
		else {
				try {
					// A malformed URL leaves fileURL null; openConnection then throws, and the
					// catch below deletes any partial file.
					fileURL = new URL(strURL);
				} catch (Exception e) {

				}

				try {
					HttpURLConnection conn = (HttpURLConnection) fileURL
							.openConnection();
					conn.connect();
					InputStream in = conn.getInputStream();
					String imagepath=getFilepath()+"/"+imagename;
					FileOutputStream fos = new FileOutputStream(imagepath);
					byte[] buffer=new byte[512];
					int count=in.read(buffer);
					// read returns -1 at end of stream, which ends the loop; 0 cannot occur with a
					// non-empty buffer.
					while(count>0)
				    {
						fos.write(buffer, 0, count);
						count=in.read(buffer);
					}
					bitmap = BitmapFactory.decodeFile(imagepath);
					 fos.close();
	
					in.close();

				} catch (Exception e) {
					new File(getFilepath()+"/"+imagename).delete();

				}
		 return bitmap;
			}
	
	  }
		}
     else return bitmap;
	}
	
	
	/**
	 * 判断图片缓存目录中是否已存在该文件
	 * @param imagename， 缓存文件名
	 * @return
	 */
	private static boolean getFileExist(String imagename)
	{
		boolean isExist=false;
		File file=new File(getFilepath());
		// list returns null when the directory cannot be read, which the loop condition treats as
		// no match.
		String[] fileNames=file.list();
		for(int i=0;fileNames!=null&&i<fileNames.length;i++)
		{
			if(fileNames[i].equals(imagename))
			{
				isExist=true;
				break;
			}
		}
		return isExist;
	}
	
	
	private static String getFilepath()
	{
		boolean hasSDCard = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		String filepath;
		if (hasSDCard) {
			filepath="/sdcard/welrolio/images/";
		} else {
			filepath="/data/data/welrolio.hotel/cache/pic/";
		}
		
		File file=new File(filepath);
		if(!file.exists())
		{
			file.mkdirs();
		}

		// getPath drops the trailing slash, so callers append "/" themselves.
		return file.getPath();
	}
	

	/**
	 * 根据传递的URL，判断URL是否为一个普通URL
	 * 如果不是，返回false
	 * 如是，返回true
	 * @param strURL， URL
	 * @return
	 */
	private static boolean isCommonPic(String strURL)
	{
		//"/"隔开  ".png"前面没有"/"
		int indexA = strURL.lastIndexOf("/");
		int indexB = strURL.lastIndexOf(".");
        // Equality only happens when both are -1, that is, a string with no slash and no dot,
        // which also passes.
        if (indexA <= indexB)
        	return true;
		return false;
	}




}
