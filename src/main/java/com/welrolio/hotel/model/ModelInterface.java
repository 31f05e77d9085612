/*
 * Lets a model be filled one named item at a time and report its node names.
 */
package com.welrolio.hotel.model;

import java.util.Vector;

public interface ModelInterface {
	// 函数功能：设置节点数据
	public void setData(String item, String value);

	// 函数功能：获取节点名称的集合
	public Vector<String> getNodeName();
}
