/*
 * Holds three categories, each with a label and a code from 1 to 3.
 */
package com.bribetor.gszwfw.model;

public enum ThsType {
	_1("借贷相关", 1),
	_2("法律相关", 2),
	_3("债后服务", 3),
	;
	public int index;
	public String name;
	
	private ThsType(String name, int index) {
		this.index = index;
		this.name = name;
	}
}
