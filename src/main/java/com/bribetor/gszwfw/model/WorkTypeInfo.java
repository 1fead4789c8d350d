/*
 * Lists three kinds of service, for individuals, for legal persons, and administrative approval.
 * Their codes start at 1.
 */
package com.bribetor.gszwfw.model;

import java.util.ArrayList;
import java.util.List;

public enum WorkTypeInfo {
	person("个人办事", 1),
	lawer("法人办事", 2),
	approval("行政审批", 3),
	;
	/**
	 * Runs from 1 to 3, so it is one more than ordinal().
	 */
	public int index;
	public String name;
	
	private WorkTypeInfo(String name, int index) {
		this.index = index;
		this.name = name;
	}
	
	public String toString() {
		return name;
	}
	
	public static List<WorkTypeInfo> getList(){
		List<WorkTypeInfo> rst = new ArrayList<>();
		rst.add(person);
		rst.add(lawer);
		rst.add(approval);
		return rst;
	}
}
