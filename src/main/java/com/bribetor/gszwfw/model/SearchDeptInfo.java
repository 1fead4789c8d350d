/*
 * Lists provincial departments that can be picked when searching by publishing department. Each
 * constant pairs a display label with an int index, and toString returns the label. getList builds
 * a fresh list of the first 25 constants only, whose indexes run 0 to 24.
 */
package com.bribetor.gszwfw.model;

import java.util.ArrayList;
import java.util.List;

//查询发布部门
public enum SearchDeptInfo {
	ShengYuShouYang("省发展改革委",0),
	HuJi("省教育厅",1),
	JiaoYuKeYan("省科技厅",2),
	JiuYeChuangYe("省工信委",3),
	HunYin("省公安厅",4),
	ZhuFang("省安全厅",5),
	YiLiaoWeiSheng("省民政厅",6),
	SheBaoJiuZhu("省司法厅",7),
	JiaoTong("省财政厅",8),
	LvYou("省人社厅",9),
	ChuJingRuJing("省国土资源厅",10),
	NaShuiJiaoShui("省环保厅",11),
	ZhiYeZiGe("省建设厅",12),
	ZhengJianBanLi("省交通运输厅",13),
	ZhiShiChangQuan("省水利厅",14),
	XiaoFeiWeiQuan("省农牧厅",15),
	SiFaGongZheng("省林业厅",16),
	MinZuZongJiao("省商务厅",17),
	WenHuaTiYu("省文化厅",18),
	HuanJingQiXiang("省卫计委",19),
	BingYi("省审计厅",20),
	GongAn("省政府外事办",21),
	TuiXiu("省地税局",22),
	SiWangBinZang("省工商局",23),
	QiTa("省质监局",24),
	/**
	 * From here on every constant reuses index 24, the same value as QiTa, so index does not
	 * single out one department.
	 */
	SXWCBGDJ("省新闻出版广电局",24),
	STYJ("省体育局",24),
	SAJJ("省安监局",24),
	SSPYPJGJ("省食品药品监管局",24),
	STJJ("省统计局",24),
	SLYJ("省旅游局",24),
	SZJJ("省宗教局",24),
	SLSJ("省粮食局",24),
	SZFFZB("省政府法制办",24),
	SRFB("省人防办",24),
	SFPB("省扶贫办",24),
	SZFJRB("省政府金融办",24),
	SWWJ("省文物局",24),
	SDFSZB("省地方史志办",24),
	SZSCQJ("省知识产权局",24),
	SCHDLXXJ("省测绘地理信息局",24),
	SGGZYJYGLJ("省公共资源交易管理局",24),
	;
	/**
	 * Not unique; 25 of the 42 constants carry an index from 0 to 23 and the remaining 17 all
	 * carry 24.
	 */
	public int index;
	public String name;
	
	private SearchDeptInfo(String name, int index) {
		this.index = index;
		this.name = name;
	}
	
	public String toString() {
		return name;
	}
	
	/**
	 * Returns a new mutable list on each call, stopping at QiTa, so SXWCBGDJ through SGGZYJYGLJ
	 * never appear in it.
	 */
	public static List<SearchDeptInfo> getList(){
		List<SearchDeptInfo> apps = new ArrayList<>();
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
