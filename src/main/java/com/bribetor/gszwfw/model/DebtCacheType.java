/*
 * Numeric code and label for each kind of cached debt data; valueBy maps only code 1 to LOU and
 * every other code to NULL.
 */
package com.bribetor.gszwfw.model;

public enum DebtCacheType {

	NULL(0,"未定义类型"), 
	LOU(1,"电子借条"), 
	DEBTS(2,"债务列表"), 
	CRIDITS(3,"债权列表"), ;

	public int index = 0;
	public String desc = "";

	DebtCacheType(int index, String desc) {
		this.index = index;
		this.desc = desc;
	}

	public static DebtCacheType valueBy(int index) {
		DebtCacheType rst = NULL;
		if (index == LOU.index) {
			rst = LOU;
		}
		return rst;
	}
}
