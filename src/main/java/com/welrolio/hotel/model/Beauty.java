/*
 * Holds one room offering as strings (name, network and breakfast descriptions, rate, room and
 * reservation status) plus a list of per-date prices. The to* methods return the same fields as
 * the matching getters.
 */
package com.welrolio.hotel.model;

import java.util.ArrayList;

public class Beauty {

	public String getResvStatus() {
		return ResvStatus;
	}

	public void setResvStatus(String resvStatus) {
		ResvStatus = resvStatus;
	}

	public ArrayList<EveryDatePrice> getEveryprice() {
		return everyprice;
	}

	public void setEveryprice(ArrayList<EveryDatePrice> everyprice) {
		this.everyprice = everyprice;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNetDesc() {
		return NetDesc;
	}

	public void setNetDesc(String NetDesc) {
		this.NetDesc = NetDesc;
	}

	public String getBreakfastDesc() {
		return BreakfastDesc;
	}

	public void setBreakfastDesc(String BreakfastDesc) {
		this.BreakfastDesc = BreakfastDesc;
	}

	public String getRate() {
		return Rate;
	}

	public void setRate(String Rate) {
		this.Rate = Rate;
	}

	public String getRoom() {
		return Room;
	}

	public void setRoom(String Room) {
		this.Room = Room;
	}

	public String toResvStatus() {
		return ResvStatus;
	}

	/**
	 * Puts a fixed label before name, so an unset name prints as the label followed by null.
	 */
	public String toString() {
		return "房型：" + name;

	}

	public String toRate() {
		return Rate;
	}

	public String toRoom() {
		return Room;
	}

	String name;
	String NetDesc;
	String BreakfastDesc;
	String Rate;
	String Room;
	String ResvStatus;

	/**
	 * Starts as an empty list, so callers can add prices without calling the setter; setEveryprice
	 * replaces the list reference rather than copying into it.
	 */
	public ArrayList<EveryDatePrice> everyprice = new ArrayList<EveryDatePrice>();

}
