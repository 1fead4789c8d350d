/*
 * Holds three numbered friend slots, each a group of string fields plus an integer risk, along
 * with borrowUser, useProp and income, and turns the slots into IWPPersonInfo objects.
 * getPersonInfos calls getFried for slots "1", "2" and "3" in that order, so list position equals
 * slot number minus one. copy sets the access token from a UserInfo on this instance and returns
 * it.
 */
package com.bribetor.gszwfw.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 征信表(朋友)
 */
public class IWPFriendsInfo extends RiskInfo {

	/**
	 * Record id, empty until set; not used when building person objects.
	 */
	private String id = "";
 
	/**
	 * Slot 1; getFried("1") copies capital1, relation1, interest1, purpose1, other1 and risk1,
	 * while its name and work are fixed strings.
	 */
	private String name1 = "";
	private String work1= "";
	private String capital1= "";
	private String relation1= "";
	private String interest1= "";
	private String purpose1= "";
	private String other1= "";
	private int risk1 = 0;
	
	/**
	 * Slot 2, read by getFried("2") in the same way.
	 */
	private String name2 = "";
	private String work2= "";
	private String capital2= "";
	private String relation2= "";
	private String interest2= "";
	private String purpose2= "";
	private String other2= "";
	private int risk2 = 0;
	
	/**
	 * Slot 3, read by getFried("3") in the same way.
	 */
	private String name3 = "";
	private String work3= "";
	private String capital3= "";
	private String relation3= "";
	private String interest3= "";
	private String purpose3= "";
	private String other3= "";
	private int risk3 = 0;

	/**
	 * Summary fields kept apart from the slots; getPersonInfos does not read them.
	 */
	private String borrowUser= "";
	private int useProp = 0;
	private int income = 0;
	
	/**
	 * Narrows the return type to IWPFriendsInfo so chained calls keep the subclass; only
	 * accessToken changes, and the slot fields stay as they were.
	 */
	@Override
	public IWPFriendsInfo copy(UserInfo user){
		this.accessToken = user.getAccessToken();
		return this;
	}
	
	/**
	 * Returns a new list of exactly three entries on each call; editing the list does not touch
	 * this object's fields, though each entry shares the same String references.
	 */
	public List<IWPPersonInfo> getPersonInfos(){
		List<IWPPersonInfo> rst = new ArrayList<IWPPersonInfo>();
		rst.add(getFried("1"));
		rst.add(getFried("2"));
		rst.add(getFried("3"));
		return rst;
	}
	
	/**
	 * Builds one person view from the slot named by id; for example getFried("2") gives userId "2"
	 * with capital2, relation2, interest2, purpose2, other2 and risk2.
	 */
	public IWPPersonInfo getFried(String id){
		// Fallback when id is not "1", "2" or "3": an IWPPersonInfo as its no-argument constructor
		// leaves it, so the method never returns null.
		IWPPersonInfo info = new IWPPersonInfo();
		
		// The literal is the receiver of equals, so a null id matches nothing and takes the
		// fallback instead of throwing.
		if("1".equals(id)){
			info = new IWPPersonInfo();
			info.userId = "1";
			info.name = "沙隆巴斯";
			info.work = "老总";
			info.capital = capital1;
			info.relation = relation1;
			info.interest = interest1;
			info.purpose = purpose1;
			info.other = other1;
			info.risk = risk1;
		}else if("2".equals(id)){
			info = new IWPPersonInfo();
			info.userId = "2";
			info.name = "钱夫人";
			info.work = "白领";
			info.capital = capital2;
			info.relation = relation2;
			info.interest = interest2;
			info.purpose = purpose2;
			info.other = other2;
			info.risk = risk2;
		}else if("3".equals(id)){
			info = new IWPPersonInfo();
			info.userId = "3";
			info.name = "阿土伯";
			info.work = "务农";
			info.capital = capital3;
			info.relation = relation3;
			info.interest = interest3;
			info.purpose = purpose3;
			info.other = other3;
			info.risk = risk3;
		}
		return info;  
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName1() {
		return name1;
	}
	public void setName1(String name1) {
		this.name1 = name1;
	}
	public String getWork1() {
		return work1;
	}
	public void setWork1(String work1) {
		this.work1 = work1;
	}
	public String getCapital1() {
		return capital1;
	}
	public void setCapital1(String capital1) {
		this.capital1 = capital1;
	}
	public String getRelation1() {
		return relation1;
	}
	public void setRelation1(String relation1) {
		this.relation1 = relation1;
	}
	public String getInterest1() {
		return interest1;
	}
	public void setInterest1(String interest1) {
		this.interest1 = interest1;
	}
	public String getPurpose1() {
		return purpose1;
	}
	public void setPurpose1(String purpose1) {
		this.purpose1 = purpose1;
	}
	public String getOther1() {
		return other1;
	}
	public void setOther1(String other1) {
		this.other1 = other1;
	}
	public int getRisk1() {
		return risk1;
	}
	public void setRisk1(int risk1) {
		this.risk1 = risk1;
	}
	public String getName2() {
		return name2;
	}
	public void setName2(String name2) {
		this.name2 = name2;
	}
	public String getWork2() {
		return work2;
	}
	public void setWork2(String work2) {
		this.work2 = work2;
	}
	public String getCapital2() {
		return capital2;
	}
	public void setCapital2(String capital2) {
		this.capital2 = capital2;
	}
	public String getRelation2() {
		return relation2;
	}
	public void setRelation2(String relation2) {
		this.relation2 = relation2;
	}
	public String getInterest2() {
		return interest2;
	}
	public void setInterest2(String interest2) {
		this.interest2 = interest2;
	}
	public String getPurpose2() {
		return purpose2;
	}
	public void setPurpose2(String purpose2) {
		this.purpose2 = purpose2;
	}
	public String getOther2() {
		return other2;
	}
	public void setOther2(String other2) {
		this.other2 = other2;
	}
	public int getRisk2() {
		return risk2;
	}
	public void setRisk2(int risk2) {
		this.risk2 = risk2;
	}
	public String getName3() {
		return name3;
	}
	public void setName3(String name3) {
		this.name3 = name3;
	}
	public String getWork3() {
		return work3;
	}
	public void setWork3(String work3) {
		this.work3 = work3;
	}
	public String getCapital3() {
		return capital3;
	}
	public void setCapital3(String capital3) {
		this.capital3 = capital3;
	}
	public String getRelation3() {
		return relation3;
	}
	public void setRelation3(String relation3) {
		this.relation3 = relation3;
	}
	public String getInterest3() {
		return interest3;
	}
	public void setInterest3(String interest3) {
		this.interest3 = interest3;
	}
	public String getPurpose3() {
		return purpose3;
	}
	public void setPurpose3(String purpose3) {
		this.purpose3 = purpose3;
	}
	public String getOther3() {
		return other3;
	}
	public void setOther3(String other3) {
		this.other3 = other3;
	}
	public int getRisk3() {
		return risk3;
	}
	public void setRisk3(int risk3) {
		this.risk3 = risk3;
	}
	public int getUseProp() {
		return useProp;
	}
	public void setUseProp(int useProp) {
		this.useProp = useProp;
	}
	public int getIncome() {
		return income;
	}
	public void setIncome(int income) {
		this.income = income;
	}
	public String getBorrowUser() {
		return borrowUser;
	}
	public void setBorrowUser(String borrowUser) {
		this.borrowUser = borrowUser;
	}
}
