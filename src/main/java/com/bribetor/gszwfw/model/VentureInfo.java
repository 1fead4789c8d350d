/*
 * Maps venture types to string codes "1" to "5" with display text. valueBy turns a code back into
 * a constant and falls back to Null when nothing matches. getList leaves Null out of the list it
 * returns.
 */
package com.bribetor.gszwfw.model;

import java.util.ArrayList;
import java.util.List;

//事项列表创业类型
public enum VentureInfo {
	/**
	 * Used as a fallback value whose code and text are both empty.
	 */
	Null("", ""),
	Product("1", "产品"),
	Design("2", "设计"),
	Technology("3", "技术 "),
	Marketing("4", "营销 "),
	Operations("5", "运营 "),
	;
	public String index = "";
	public String desc = "";
	
	private VentureInfo(String index, String desc) {
		this.index = index;
		this.desc = desc;
	}
	
	public String toString() {
		return desc;
	}
	
	public static List<VentureInfo> getList(){
		List<VentureInfo> rst = new ArrayList<>();
		rst.add(Product);
		rst.add(Design);
		rst.add(Technology);
		rst.add(Marketing);
		rst.add(Operations);
		return rst;
	}
	
	/**
	 * Calls equals on each constant's code, so a null argument causes no exception and returns
	 * Null. For example, "3" gives Technology, while "7" or "" gives Null.
	 */
	public static VentureInfo valueBy(String index){
		VentureInfo info = Null;
		if(Product.index.equals(index)){
			info = Product;
		} else if(Design.index.equals(index)){
			info = Design;
		} else if(Technology.index.equals(index)){
			info = Technology;
		} else if(Marketing.index.equals(index)){
			info = Marketing;
		} else if(Operations.index.equals(index)){
			info = Operations;
		}
		return info;
	}
}
