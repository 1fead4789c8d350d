/*
 * Serializable holder for one sub-department: its name and its list of LzZhiZeQingDanSub entries,
 * both set through the two setters.
 */
package com.bribetor.gszwfw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 下属部门及其清单(LzZhiZeQingDan的subDept)
 */
public class LzZhiZeQingDanDSub implements Serializable {
	private String deptName; // 部门名称
	private List<LzZhiZeQingDanSub> qingdan;

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setQingdan(List<LzZhiZeQingDanSub> qingdan) {
		this.qingdan = qingdan;
	}
}
