/*
 * Lists seven example administrative approval items, each with an index from 0 to 6 that matches
 * its ordinal. The constant names are the same as those in WorkDeptInfo, but the labels here are
 * item titles.
 */
package com.bribetor.gszwfw.model;

import java.util.ArrayList;
import java.util.List;

//事项列表事项
public enum WorkItemInfo {
	ShengYuShouYang("养老机构设立许可",0),
	HuJi("食盐准运证核发",1),
	JiaoYuKeYan("设立典当行及分支机构审批",2),
	JiuYeChuangYe("外国专家来华工作许可",3),
	HunYin("设立拍卖企业审核许可",4),
	ZhuFang("设立人力资源服务机构及其业务范围、中外合资（合作）职业介绍机构审批",5),
	YiLiaoWeiSheng("从国外引进林木种子、苗木检疫、引种审批",6),
	;
	public int index;
	public String name;
	
	private WorkItemInfo(String name, int index) {
		this.index = index;
		this.name = name;
	}
	
	public String toString() {
		return name;
	}
	
	/**
	 * Returns a new list holding all seven constants in index order.
	 */
	public static List<WorkItemInfo> getList(){
		List<WorkItemInfo> apps = new ArrayList<>();
		apps.add(ShengYuShouYang);
		apps.add(HuJi);
		apps.add(JiaoYuKeYan);
		apps.add(JiuYeChuangYe);
		apps.add(HunYin);
		apps.add(ZhuFang);
		apps.add(YiLiaoWeiSheng);
		return apps;
	}
}
