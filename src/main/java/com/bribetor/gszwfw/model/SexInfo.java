/*
 * Maps the two sex options to display labels and codes 1 and 2. getList returns a new list in that
 * order, and toString gives the label.
 */
package com.bribetor.gszwfw.model;

import java.util.ArrayList;
import java.util.List;

public enum SexInfo {
	man("男", 1),
	female("女", 2);

	public int index;
	public String name;
	
	private SexInfo(String name, int index) {
		this.index = index;
		this.name = name;
	}
	
	public String toString() {
		return name;
	}
	
	public static List<SexInfo> getList(){
		List<SexInfo> rst = new ArrayList<>();
		rst.add(man);
		rst.add(female);
		return rst;
	}
}
