/*
 * Collects contact values by item name through setData. getNodeName lists the four element names
 * this model accepts and builds a new Vector on each call.
 */
package com.welrolio.hotel.activity.mylashou;

import com.welrolio.hotel.model.ModelInterface;

import java.util.HashMap;
import java.util.Vector;

/**
 * 联系人资料（<profile>节点）
 */
public class RelateModel implements ModelInterface {
	private HashMap<String, String> data = new HashMap<String, String>();

	public void setData(String item, String value) {
		data.put(item, value);
	}

	public Vector<String> getNodeName() {
		Vector<String> names = new Vector<String>();
		names.add("lashouname");
		names.add("phone");
		names.add("email");
		names.add("nationality");
		return names;
	}
}
