/*
 * The package-private fields start as empty strings and a zero risk, so the getters return null
 * only if code in the package assigns null; getIcon picks the head drawable from userId alone.
 */
package com.bribetor.gszwfw.model;

import com.bribetor.gszwfw.R;

/**
 * 征信表(朋友)中的一个人，由IWPFriendsInfo.getFried按槽位生成
 */
public class IWPPersonInfo {

	String userId = "";
	String name = "";
	String work = "";
	String capital = "";
	String relation = "";
	String interest = "";
	String purpose = "";
	String other = "";
	int risk = 0;

	public String getName() {
		return name;
	}

	public String getWork() {
		return work;
	}

	public String getCapital() {
		return capital;
	}

	public String getRelation() {
		return relation;
	}

	public String getInterest() {
		return interest;
	}

	public String getPurpose() {
		return purpose;
	}

	public String getOther() {
		return other;
	}

	/**
	 * The head picture: slot "2" (钱夫人) is the female head, every other slot the default one.
	 */
	public int getIcon() {
		// equals is called on the literal, so a null userId falls through to the default head.
		if ("2".equals(userId)) {
			return R.drawable.ic_user_female_head;
		}
		return R.drawable.ic_user_default_head;
	}
}
