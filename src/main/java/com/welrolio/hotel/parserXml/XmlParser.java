/*
 * Turns an XML response string into either a status string or a map, and each method runs its own
 * pull-parser loop. A "msg" element ends parsing at once with a fixed success or busy text, and a
 * "message" element returns its own text. Named scalar elements go into the map under their own
 * names. Each record element creates a model, which is filled from its declared child names and
 * added to the map's "list" at its end tag. Callers therefore have to test whether the result is a
 * String or a HashMap.
 */
package com.welrolio.hotel.parserXml;

import android.util.Log;

import com.welrolio.hotel.activity.mylashou.RelateModel;
import com.welrolio.hotel.model.SubscribeModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParser {
    /**
     * 订单
     */
	public static Object parser(String result) 
	{
		SubscribeModel model = null;
		ArrayList<SubscribeModel> list = new ArrayList<SubscribeModel>();
		byte [] data = result.getBytes();
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		/**
		 * 读取节点
		 */
		Vector<String> nodeNames = new Vector<String>();
		String notNetMsg = "服务器繁忙，请稍后重试";
		HashMap<String, Object> map = new HashMap<String, Object>();
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        XmlPullParser parser = factory.newPullParser();
	        parser.setInput(bis, "UTF-8");
	        int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				// getName is null for text and document events, so the constant-first comparisons
				// below simply fail for them.
				String nodeName = parser.getName();
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					{
						if ("msg".equals(nodeName))
						{
							String msg =  parser.nextText();
							// Both accepted success texts map to the one "操作成功" result, and any
							// other text, empty included, gives the busy notice. The finally block
							// still closes the stream on this early return.
							if (msg.equals("操作成功") || msg.equals("checkIn成功"))
							{
								return "操作成功";
							}
							else
							{
								return notNetMsg;
							}
							
						}
						else if ("message".equals(nodeName))
						{
							return parser.nextText();
						}
						else if ("count".equals(nodeName))
						{
							map.put("count", parser.nextText());
						}
						else if ("checkInCount".equals(nodeName))
						{
							map.put("checkInCount", parser.nextText());
						}
						else if ("checkInMoney".equals(nodeName))
						{
							map.put("checkInMoney", parser.nextText());
						}
						else if ("offset".equals(nodeName))
						{
							map.put("offset", parser.nextText());
						}
						else if ("order".equals(nodeName))
						{
							model = new SubscribeModel();
							nodeNames = model.getNodeName();
						}
						else
						{
							// Until the first order tag, model is null, so child elements seen
							// before it are skipped.
							if (model != null)
							{
								if (nodeNames.contains(nodeName))
								{
									// nextText leaves the parser on this child's end tag, so the
									// next() at the loop end steps past it and the switch never
									// sees that end tag.
									model.setData(nodeName, parser.nextText());
								}
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("order".equals(nodeName))
					{
						list.add(model);
					}
					break;
				}
				eventType = parser.next();
			}
		}
		catch (XmlPullParserException e)
		{
			// A malformed document stops the loop here, and the method then falls through to
			// return the map with the orders completed so far.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				bis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// "list" is put on every path that is not an early return, even when it is empty. For
		// example, <count>3</count><order>…</order> yields {count="3", list=[one model]}.
		map.put("list", list);
		return map;
		
	}
	
	/**
	 * 个人资料 
	 */
	public static Object parserProfile(String result) 
	{
		
		// Same loop as parser, but the scalars are user_id, email and money, and each profile
		// element builds a RelateModel.
		RelateModel model = null;
		ArrayList<RelateModel> list = new ArrayList<RelateModel>();
		byte [] data = result.getBytes();
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		/**
		 * 读取节点
		 */
		Vector<String> nodeNames = new Vector<String>();
		String notNetMsg = "服务器繁忙，请稍后重试";
		HashMap<String, Object> map = new HashMap<String, Object>();
		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        XmlPullParser parser = factory.newPullParser();
	        parser.setInput(bis, "UTF-8");
	        int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				String nodeName = parser.getName();
				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					{	
						if ("msg".equals(nodeName))
						{
							String msg =  parser.nextText();
							if (msg.equals("操作成功") || msg.equals("checkIn成功"))
							{
								return "操作成功";
							}
							else
							{
								return notNetMsg;
							}
							
						}
						else if ("message".equals(nodeName))
						{
							return parser.nextText();
						}
						else if ("user_id".equals(nodeName))
						{
							map.put("user_id", parser.nextText());
						}
						else if ("email".equals(nodeName))
						{
							map.put("email", parser.nextText());
						}
						else if ("money".equals(nodeName))
						{
							map.put("money", parser.nextText());
						}
						else if ("profile".equals(nodeName))
						{
							model = new RelateModel();
							nodeNames = model.getNodeName();
						}
						else
						{
							if (model != null)
							{
								if (nodeNames.contains(nodeName))
								{
									String value = parser.nextText();
									model.setData(nodeName, value);
								}
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("profile".equals(nodeName))
					{	
						list.add(model);
						Log.i("aa", "addlist");
					}
					break;
				}
				eventType = parser.next();
			}
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				bis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		map.put("list", list);
		return map;
		
	}
	
	
	
	
	
}
