/*
 * Plain holder for one guarantee rule. Every field is a public string set through its setter or
 * directly. Only IsChange has a getter, so the other values are read from the fields themselves.
 * Nothing here parses, converts or checks a value.
 */
package com.welrolio.hotel.activity.query;

/**
 * 担保规则（GaranteeRules.RuleValues）中按位置取出的各项值
 */
public class RuleValues {
	public String StartDate;
	public String EndDate;
	public String DateType;
	public String IsArriveTimeVouch;
	public String ArriveStartTime;
	public String ArriveEndTime;
	public String IsTomorrow;
	public String IsRoomCountVouch;
	public String RoomCount;
	public String VouchMoneyType;
	/**
	 * The one value with a getter; BookingTest expects a rule's change flag of "1" to reach the
	 * pending order.
	 */
	public String IsChange;
	public String TimeNum;

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public void setDateType(String dateType) {
		DateType = dateType;
	}

	public void setIsArriveTimeVouch(String isArriveTimeVouch) {
		IsArriveTimeVouch = isArriveTimeVouch;
	}

	public void setArriveStartTime(String arriveStartTime) {
		ArriveStartTime = arriveStartTime;
	}

	public void setArriveEndTime(String arriveEndTime) {
		ArriveEndTime = arriveEndTime;
	}

	public void setIsTomorrow(String isTomorrow) {
		IsTomorrow = isTomorrow;
	}

	public void setIsRoomCountVouch(String isRoomCountVouch) {
		IsRoomCountVouch = isRoomCountVouch;
	}

	public void setRoomCount(String roomCount) {
		RoomCount = roomCount;
	}

	public void setVouchMoneyType(String vouchMoneyType) {
		VouchMoneyType = vouchMoneyType;
	}

	public String getIsChange() {
		return IsChange;
	}

	public void setIsChange(String isChange) {
		IsChange = isChange;
	}

	public void setTimeNum(String timeNum) {
		TimeNum = timeNum;
	}
}
