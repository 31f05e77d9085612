/*
 * Builds the 42-cell month grid behind a date picker and moves it one month at a time. The
 * constructor takes a year, a zero-based month and a day, fixes the displayed month, finds the
 * grid index of that day and fills the days array through calculateDays. lastMonth and nextMonth
 * step month and year, refill the same array and count their steps in monthOffset, which
 * isCurrentMonth() and isBeforeCurrent() read. Grid index 0 is a Sunday; the month's own days are
 * plain numbers, previous-month cells are "1,<day>" and next-month cells "2,<day>".
 */
package com.welrolio.hotel.activity.calendar;

import java.util.Calendar;

public class Canlendar {

	/**
	 * One array is refilled for every month, so a reference obtained from getDays sees each new
	 * month.
	 */
	private String[] days = new String[42];    // 日历显示的日期数组., 在一个月份中最多可以有6多排。 最多最有42天可以显示。
	private int currentDay = -1;               // 当前日.
	private int currentDayIndex = -1;          // 选择日索引.
	private Calendar calendar = Calendar.getInstance();
	private int month = 0;                     // 当前月份.
	private int year = 0;                      // 当前年份.
	private boolean isCurrentMonth = true;     // 是否是当前月份. 
	private int monthOffset = 0;     // 如果为0，则表示初始月份; 如果为负数，则表示之前的月份，如果为正数，则表示之后的月份.
	private boolean isBeforeCurrentMonth = true;

	private int iYear;
	private int iMonth;
	private int iDay;

	/**
	 * Year and zero-based month that calculateDays draws; after the constructor they equal inYear
	 * and inMonth whichever branch ran.
	 */
	private int currentYear;
	private int currentMonth;

	/**
	 * @param inYear 日历表的当前年份.
	 * @param inMonth 日历表的当前月份.
	 * @param inDay 日历表的当前日.
	 */
	public Canlendar(int inYear, int inMonth, int inDay) {

		iYear = inYear;
		iMonth = inMonth;
		iDay = inDay;

		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);    // 0～11

		// Both branches leave year and month equal to the arguments; only isCurrentMonth differs,
		// true when the requested month is the system month.
		if(currentMonth == iMonth && currentYear == iYear) {
			month = currentMonth;     // 0 ~ 11.
			year = currentYear; 
			isCurrentMonth = true;
		}
		else {
			currentMonth = inMonth;
			currentYear = inYear;
			month = inMonth;      
			year = inYear;
			isCurrentMonth = false;
		}

		int todayIndex = getTodayIndex();
		// currentDayIndex starts at -1, so the grid index of inDay becomes the selected cell.
		if(currentDayIndex == -1) {
			currentDayIndex = todayIndex;
		}

		calculateDays(currentYear, currentMonth, currentDay);
	}
	
	// 判断显示的月份是否早于系统当前月份
	public boolean isBeforeDay() {
		Calendar calendarNow=Calendar.getInstance();
		calendarNow.set(calendarNow.get(Calendar.YEAR),calendarNow.get(Calendar.MONTH),1);
		// True when the displayed month starts before the system month. This also moves the shared
		// calendar field, which calculateDays resets before use.
		calendar.set(currentYear, currentMonth, 1);			
		return calendar.before(calendarNow);
		
	}

	/**
	  * 功能：根据年月日获取星期索引.
	  * @return 返回日期的星期索引,从0开始. 
	  */
	public int getTodayIndex() { 

		Calendar calendar = Calendar.getInstance();	
		// Calendar is lenient here, so a day past the month's end rolls into the next month, and
		// day is read back after that.
		calendar.set(currentYear, currentMonth, iDay);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		int myYear = calendar.get(Calendar.YEAR);
		int myMonth = calendar.get(Calendar.MONTH);

		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		int week = calendar.get(Calendar.DAY_OF_WEEK);  // 1 : 星期天; 2 ：星期一;... 6 ：星期五; 7： 星期六.

		// Day 1 sits at index week-1, so day d is at week+d-2; a month starting on Wednesday (week
		// 4) puts day 10 at index 12.
		int todayIndex = (week + day - 2);

		return todayIndex;
	}

	/**
	  * 功能：根据系统当前日期获取星期索引, 非日历初始月份时为-1.
	  */
	public int todayIndex() {
		Calendar calendar = Calendar.getInstance();

		int day = calendar.get(Calendar.DAY_OF_MONTH);

		int myYear = calendar.get(Calendar.YEAR);
		int myMonth = calendar.get(Calendar.MONTH);

		int todayIndex = -1;

		// Compares with the year and month given to the constructor, which navigation never
		// changes.
		if(myYear ==  iYear && myMonth == iMonth) {
			calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
			int week = calendar.get(Calendar.DAY_OF_WEEK);  // 1 : 星期天; 2 ：星期一;... 6 ：星期五; 7： 星期六.

			todayIndex = (week + day - 2);
		}

		return todayIndex;
	}

	/**
	  * 功能：获取系统当前日期
	  * @return 返回系统当前日期,格式为：yyyy-MM-dd
	  */
	public String todayData() {
		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int myYear = calendar.get(Calendar.YEAR);
		int myMonth = calendar.get(Calendar.MONTH);
		// Month is shifted from 0-11 to 1-12 and both month and day are padded to two digits.
		String todayData = (myYear + "-") + (changeMonth(myMonth + 1) + "-") + changeMonth(day);

		return todayData;
	}

	/**
	  * 功能：获取当前年份.
	  * @return 返回当前年份.
	  */
	public int getCurrentYear() {
		return currentYear;
	}

	/**
	  * 功能：获取当前月份.
	  * @return 返回当前月份.
	  */
	public int getCurrentMonth() {
		return currentMonth;
	}

	/**
	 * @param currentMonth 要格式化的数字.
	 * @return 如果小于10， 那么在前面补一个0，否则直接返回. 返回两位形式的字符串.
	 */
	public String changeMonth(int currentMonth) {

		String curMonth;

		// For example 3 gives "03" and 12 gives "12".
		if(currentMonth < 10) {
			curMonth = "0" + currentMonth;
		}
		else {
			curMonth = "" + currentMonth;
		}
		return curMonth;
	}

	/**
	 * 功能：判断显示的月份是否不早于初始月份.
	 * @return 是返回true，否则为false.
	 */
	public boolean isBeforeCurrent() {
		// A negative offset means the display is before the initial month and gives false; the
		// initial month and later ones give true.
		if(monthOffset < 0) {
			isBeforeCurrentMonth = false;
		}
		else {
			isBeforeCurrentMonth = true;
		}
		return isBeforeCurrentMonth; 
	}

	/**
	 * 功能：获取日历日期数组.
	 * @return 返回日期数组. 日期数组.
	 */
	public String[] getDays() {
		return days;
	}

	/**
	 * 功能：判断当前是否是当前月份.
	 * @return 是返回true，否则为false. 是否是当前月份.
	 */
	public boolean isCurrentMonth() {
		// Back at offset 0 the flag is set to true even when the constructor set it false, so at
		// the initial month this answers true.
		if(monthOffset == 0) {
			isCurrentMonth = true;
		}
		return isCurrentMonth;
	}

	/**
	 * 功能：获取选中日在日历上的索引.
	 * @return 返回日历上对应的索引，非当前月份时为-1.
	 */
	public int getCurrDayIndex() {
		// Overwrites the stored index with -1 while the flag is false; the adapter calls
		// isCurrentMonth() first, which can restore the flag at offset 0.
		if(!isCurrentMonth) {
			currentDayIndex = -1;
		}
		return currentDayIndex;
	}

	/**
	 * 功能：点击上个月按钮，平移日期数组，显示上个月.
	 */
	public void lastMonth() {

		// January (0) wraps to December (11) of the previous year; setting 12 and then
		// decrementing yields 11.
		if(month == 0) {
			month = 12;
			month--;
			currentMonth = month;
			year = year - 1;
			currentYear = year;
		}
		else {
			month--;
			currentMonth = month;
		}

		isCurrentMonth = false;
		monthOffset--;

		// 根据年份和月份计算出天数索引天数,然则打印出本月天数.
		calculateDays(currentYear, currentMonth, currentDay);
	}

	/**
	 * 功能：点击下个月按钮，平移日期数组，显示下个月.
	 */
	public void nextMonth() {

		// December (11) wraps to January (0) of the next year.
		if(month == 11) {    // month = 12
			month = -1;
			month++; 
			currentMonth = month;    
			year = year + 1;
			currentYear = year;
		}
		else {    // month = 0 ~ 10
			month++;
			currentMonth = month;     
		}

		isCurrentMonth = false;
		monthOffset++;

		// 根据年份和月份计算出天数索引天数,然则打印出本月天数.
		calculateDays(currentYear, currentMonth, currentDay);
	}

	/**
	  * 功能：获取指定年月的天数, month 为 0~11.
	  */
	private int getMonthDays(int year, int month) {

		// Stays 0 for a month outside 0 to 11.
		int monthDays = 0;

		switch(month + 1) {
			case 1 : case 3 : case 5 : case 7 : case 8 : case 10 : case 12 :
			monthDays = 31;
			break;
			case 4 : case 6 : case 9 : case 11 :
			monthDays = 30;
			break;
			case 2 :
			// A year divisible by 400 is leap, one divisible by 100 but not by 400 is not, and any
			// other is leap when divisible by 4.
			monthDays = (((year % 4 == 0)&&(year % 100 != 0))||(year % 400 == 0)) ? 29 : 28;
			break;
		}

		return monthDays;
	}

	/**
	 * 功能：修改天数为两位形式.
	 * @param days 求出的获取的月日期
	 * @return 返回修改后的月日期.
	 */
	public String changeDays(String days) {

		String changeDay;

		// Pads only one-character strings: "7" becomes "07", "12" is kept.
		if(days.length() == 1) {
			changeDay = "0" + days;
		}
		else {
			changeDay = days;
		}
		return changeDay;
	}

	/**
	 * 功能：根据年月计算当前月份的日期数组, 上个月的日期以"1,"开头, 下个月的日期以"2,"开头.
	 */
	private void calculateDays(int curYear, int curMonth, int curDay) {

		// 获取本月1日的星期.
		calendar.set(currentYear, currentMonth, 1);
		// The grid is built from the currentYear and currentMonth fields, not from the arguments.
		int week = calendar.get(Calendar.DAY_OF_WEEK);   // 1 : 星期日; 2 ：星期一;... 7： 星期六.

		int monthDays = getMonthDays(currentYear, currentMonth);       // 本月的总天数.
		int lastMonthEndDay;      // 上个月的最后一天为 ?; 

		// January's previous month is December of the year before.
		if(currentMonth == 0) {
			lastMonthEndDay =  getMonthDays(currentYear - 1, 11);
		}
		else {
			lastMonthEndDay =  getMonthDays(currentYear, currentMonth - 1);
		}

		// Fills days[week-2] down to days[0]; week 4 after a 31-day month gives "1,29", "1,30",
		// "1,31" at indexes 0, 1, 2, and week 1 fills nothing.
		int index = week, prevDay = lastMonthEndDay;

		// 从本月1日之前倒着填充上个月末尾的日期.
		while(index > 1) {
			days[index-2] = 1 + "," + String.valueOf(prevDay);
			index--;
			prevDay--;
		}

		int day = 1;
		for(int i = week - 1; day <= monthDays; i++, day++) {
			days[i]= String.valueOf(day);
			if(day == currentDay) {
				currentDayIndex = i;
			}
		}

		// 本月最后一天之后填充下个月的日期.
		int nextDay = 1;
		// Starts at week-1+monthDays, the cell after the last day; at most 6+31=37, so the three
		// loops together overwrite all 42 cells on every call.
		for(int i = ((1 - 1 + week) + monthDays - 1); i < days.length; i++, nextDay++) {
			days[i]= 2 + "," + String.valueOf(nextDay);
		}
	}
}
