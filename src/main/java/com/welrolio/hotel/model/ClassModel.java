/*
 * Pairs a display name with a Class object, and toString shows the name.
 */
package com.welrolio.hotel.model;

import android.util.Log;

public class ClassModel {
	Class classes;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Class getClasses() {
		return classes;
	}

	public void setClasses(Class classes) {
		this.classes = classes;
	}
	
	/**
	 * Compares names only and takes a ClassModel parameter; throws NullPointerException if this
	 * object's className is null.
	 */
	public boolean equals(ClassModel cc){
		return cc != null && className.equals(cc.className);
	}

	String className;

	public String toString() {
		return className;
	}
	/**
	 * Logs each call, then returns the identity hash, which ignores className.
	 */
	@Override
	public int hashCode() {
		Log.i("aa", "hashcode");
		return super.hashCode();
	}
}
