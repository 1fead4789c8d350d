/*
 * Lists the 25 service categories used to group items in the item list. Each constant has a
 * display label and an index from 0 to 24. The indexes follow declaration order with no gaps, so
 * each index equals the constant's ordinal. toString returns the label, and getList returns a new
 * list in that same order.
 */
package com.bribetor.gszwfw.model;

import java.util.ArrayList;
import java.util.List;

//事项列表部门
public enum WorkDeptInfo {
	ShengYuShouYang("生育收养",0),
	HuJi("户籍",1),
	JiaoYuKeYan("教育科研",2),
	JiuYeChuangYe("就业创业",3),
	HunYin("婚姻",4),
	ZhuFang("住房",5),
	YiLiaoWeiSheng("医疗卫生",6),
	SheBaoJiuZhu("社保救助",7),
	JiaoTong("交通",8),
	LvYou("旅游",9),
	ChuJingRuJing("出境入境",10),
	NaShuiJiaoShui("纳税缴费",11),
	ZhiYeZiGe("职业资格",12),
	ZhengJianBanLi("证件办理",13),
	ZhiShiChangQuan("知识产权",14),
	XiaoFeiWeiQuan("消费维权",15),
	SiFaGongZheng("司法公正",16),
	MinZuZongJiao("民族宗教",17),
	WenHuaTiYu("文化体育",18),
	HuanJingQiXiang("环境气象",19),
	BingYi("兵役",20),
	GongAn("公安",21),
	TuiXiu("退休",22),
	SiWangBinZang("死亡殡葬",23),
	QiTa("其他",24),
	;
	/**
	 * Unique in this enum, unlike SearchDeptInfo, where several constants share index 24.
	 */
	public int index;
	public String name;
	
	private WorkDeptInfo(String name, int index) {
		this.index = index;
		this.name = name;
	}
	
	public String toString() {
		return name;
	}
	
	/**
	 * Builds a new mutable list on each call, so callers may change it without affecting other
	 * callers.
	 */
	public static List<WorkDeptInfo> getList(){
		List<WorkDeptInfo> apps = new ArrayList<>();
		apps.add(ShengYuShouYang);
		apps.add(HuJi);
		apps.add(JiaoYuKeYan);
		apps.add(JiuYeChuangYe);
		apps.add(HunYin);
		apps.add(ZhuFang);
		apps.add(YiLiaoWeiSheng);
		apps.add(SheBaoJiuZhu);
		apps.add(JiaoTong);
		apps.add(LvYou);
		apps.add(ChuJingRuJing);
		apps.add(NaShuiJiaoShui);
		apps.add(ZhiYeZiGe);
		apps.add(ZhengJianBanLi);
		apps.add(ZhiShiChangQuan);
		apps.add(XiaoFeiWeiQuan);
		apps.add(SiFaGongZheng);
		apps.add(MinZuZongJiao);
		apps.add(WenHuaTiYu);
		apps.add(HuanJingQiXiang);
		apps.add(BingYi);
		apps.add(GongAn);
		apps.add(TuiXiu);
		apps.add(SiWangBinZang);
		apps.add(QiTa);
		return apps;
	}
}
