/*
 * Holds process-wide shared state as public static, non-final fields. These cover login and
 * refetch flags, action name strings and a parameter list. They also cover hotel rule, rate and
 * price lists that stay null until some caller assigns them.
 */
package com.welrolio.hotel.util;

import com.welrolio.hotel.activity.query.HotelDatel;
import com.welrolio.hotel.activity.query.HotelDatel2;
import com.welrolio.hotel.activity.query.RuleValues;
import com.welrolio.hotel.model.EveryDatePrice;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class LogInfo 
{
	/**
	 * Static fields reset when the process restarts, so login state is false again until code sets
	 * it.
	 */
	public static boolean IS_LOGIN = false;
	public static boolean RE_GET_DATA_MYSUBSCRIBE = false;
	public static boolean RE_GET_DATA_MYFEEDBACK = false;
	public static boolean REGET_RELATE_INFO = false;
	/**
	 * Not final, so any class can reassign these action names at runtime.
	 */
	public static String START_ACTIVITY_ACTION = "com.welrolio.hotel.startactivity";
	
	/**
	 * 返回上一个activity 
	 */
	public static String BACK_ACTIVITY_ACTION = "com.welrolio.hotel.backactivity";
	
	/**
	 * 刷新查询结果列表
	 */
	public static String QUERY_RESULT_REFRESH_ACTION = "com.welrolio.hotel.refreshqueryresult";
	
	/**
	 * 详情里面切换刷新
	 * 
	 */
	public static String HOTEL_DETAIL_REFRESH_ACTION = "com.welrolio.hotel.refreshdetail";
	
	/**
	 * 介绍里面进行切换
	 * 
	 */
	public static String HOTEL_INTRODUCE_REFRESH_ACTION = "com.welrolio.hotel.refreshintroduce";
	
	public static String HOTEL_DESTINE_REFRESH_ACTION = "com.welrolio.hotel.refreshdestine";
	
	public static String MAP_REFRESH_ACTION = "com.welrolio.hotel.refreshmap";

	/**
	 * 单个酒店在map上的刷新
	 */
	public static String SINGLE_REFRESH_ACTION = "com.welrolio.hotel.refrshsinglehotel";
	
	public static String MAP_SINGLE_ACTION = "com.welrolio.hotel.refrshmapsingle";
	
	public static boolean jsonlist = false;
	/**
	 * Null until assigned, so readers must check before use.
	 */
	public static List<NameValuePair> paramsmesg;

	/**
	 * Two parallel groups follow: these lists use the nested types of HotelDatel2, and the group
	 * below uses those of HotelDatel.
	 */
	public static ArrayList<RuleValues> Rulevalues2;
	public static ArrayList<HotelDatel2.BookingRules2> bookingRules2;
	public static ArrayList<HotelDatel2.GaranteeRules2> GaranteeRules2;
	public static ArrayList<HotelDatel2.Rates2> Rates2;
	
	public static ArrayList<EveryDatePrice> list;
	public static ArrayList<RuleValues> Rulevalues;
	public static ArrayList<HotelDatel.GaranteeRules> GaranteeRules;
	public static ArrayList<HotelDatel.BookingRules> bookingRules;
	public static ArrayList<HotelDatel.Rates> Rates;
	public static String aPolicy;
}
