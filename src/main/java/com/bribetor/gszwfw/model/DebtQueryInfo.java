package com.bribetor.gszwfw.model;

/**
 * 债务查询信息，
 *
 */
public class DebtQueryInfo extends RiskInfo{

	/**
	 * Fields are public with no defaults, so strings start null and ints start at 0.
	 */
	public String pin;//  身份证号
	
	public String name;//  姓名
	
	public String phone;//  电话
	//债务统计（说明：
	//			自己欠别人）

	public int debtRate;// 借款率（被投诉）（借人还息）	、

	public int delayRate;// 拖延率（法院执行）（借人未还）、

	
	public int breakfaithRate;// 失信率（违法失信）（借款不还）	、

	
	//资金账户等级，自己账户

	public int capitalLevel;// 资金账户等级,	（上传流水）-1表示未上传
}
