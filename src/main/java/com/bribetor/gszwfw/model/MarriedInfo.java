/*
 * Marital status choices, each pairing a label with a boolean flag; toString returns the label, so
 * the constant displays as text.
 */
package com.bribetor.gszwfw.model;

import java.util.ArrayList;
import java.util.List;

public enum MarriedInfo {
	Married("已婚", true),
	Non_Married("未婚", false),
	;

	public boolean index;
	public String name;

	MarriedInfo(String name, boolean index) {
		this.index = index;
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Builds a new list on each call, with Married first.
	 */
	public static List<MarriedInfo> getList() {
		List<MarriedInfo> rst = new ArrayList<>();

		rst.add(Married);
		rst.add(Non_Married);

		return rst;
	}
}
