/*
 * Holds one date and its price as strings, printed as two labelled lines.
 */
package com.welrolio.hotel.model;

public class EveryDatePrice {
	
	String date;
	String Singleprice;
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getSingleprice() {
		return Singleprice;
	}
	public void setSingleprice(String singleprice) {
		this.Singleprice = singleprice;
		// Cuts at the first dot only when it is past index 0: "128.50" becomes "128", while ".5"
		// stays as it is.
		if(Singleprice.indexOf(".")>0){
			Singleprice=Singleprice.substring(0,Singleprice.indexOf("."));
		}
	}
	
	public String toString(){
		return "日期："+date+"\n价格："+Singleprice+"\n";
	}
	
	
}
