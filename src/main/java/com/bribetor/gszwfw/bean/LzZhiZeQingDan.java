/*
 * Models one department's duty lists: a department name, its own list of LzZhiZeQingDanSub entries
 * and a list of sub-departments. Both lists start empty, and the setters replace them by
 * reference, while addSubDepts appends to whatever subDept list is current. main builds a sample
 * department with two sub-departments through the private helpers and prints its Gson JSON. The
 * output shows the nested shape: deptName, qingdan as an array of i_id and vc_cataname objects,
 * and subDept as an array of sub-department objects.
 */
package com.bribetor.gszwfw.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 所有部门的清单
 */
public class LzZhiZeQingDan {

    private String deptName; // 部门名称

    /**
     * Both lists are created here, so the getters return an empty list rather than null until a
     * setter replaces them.
     */
    private List<LzZhiZeQingDanSub> qingdan = new ArrayList<LzZhiZeQingDanSub>();

    private List<LzZhiZeQingDanDSub> subDept = new ArrayList<LzZhiZeQingDanDSub>();


    /**
     * 返回当前的qingdan，传入的list不会加入其中
     *
     * @param list
     * @return
     */
    public List<LzZhiZeQingDanSub> getQindDan(List<Map<String, Object>> list) {
        for (int i = 0; i < list.size(); i++) {
            LzZhiZeQingDanSub qingdan1 = new LzZhiZeQingDanSub();
            qingdan1.setI_id("");
        }

        return qingdan;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public List<LzZhiZeQingDanSub> getQingdan() {
        return qingdan;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show up here, and
     * the reverse.
     */
    public void setQingdan(List<LzZhiZeQingDanSub> qingdan) {
        this.qingdan = qingdan;
    }

    public List<LzZhiZeQingDanDSub> getSubDept() {
        return subDept;
    }

    public void setSubDept(List<LzZhiZeQingDanDSub> subDept) {
        this.subDept = subDept;
    }

    /**
     * Appends to the current subDept list; after setSubDept that is the caller's list, so the
     * caller sees the new entry too.
     */
    public void addSubDepts(LzZhiZeQingDanDSub subDept) {
        this.subDept.add(subDept);
    }


    /**
     * Sample run: the printed JSON has one qingdan entry for the top department and two subDept
     * entries with two qingdan items each.
     */
    public static void main(String[] args) {
        LzZhiZeQingDan list = new LzZhiZeQingDan();
        list.setDeptName("中共兰州市委办公厅");
        List<LzZhiZeQingDanSub> qingdan = new ArrayList<LzZhiZeQingDanSub>();
        LzZhiZeQingDanSub lzZhiZeQingDan = new LzZhiZeQingDanSub();
        lzZhiZeQingDan.setI_id("weqeqw");
        lzZhiZeQingDan.setVc_cataname("sdasds");
        qingdan.add(lzZhiZeQingDan);
        list.setQingdan(qingdan);

        list.addSubDepts(sub());
        list.addSubDepts(sub2());
        Gson gson = new Gson();
        String object = gson.toJson(list);
        System.out.println(object);
    }

    /**
     * Builds a sub-department with the entries 对外职责 and 职责边界; sub2 follows the same steps with
     * other ids and another department name.
     */
    private static LzZhiZeQingDanDSub sub() {
        List<LzZhiZeQingDanSub> qingdan = new ArrayList<LzZhiZeQingDanSub>();
        LzZhiZeQingDanSub lzZhiZeQingDan = new LzZhiZeQingDanSub();
        lzZhiZeQingDan.setI_id("57475");
        lzZhiZeQingDan.setVc_cataname("对外职责");
        qingdan.add(lzZhiZeQingDan);

        LzZhiZeQingDanSub lzZhiZeQingDan1 = new LzZhiZeQingDanSub();
        lzZhiZeQingDan1.setI_id("57476");
        lzZhiZeQingDan1.setVc_cataname("职责边界");
        qingdan.add(lzZhiZeQingDan1);


        LzZhiZeQingDanDSub subs = new LzZhiZeQingDanDSub();
        subs.setDeptName("兰州市国家保密局");
        subs.setQingdan(qingdan);
        return subs;
    }

    private static LzZhiZeQingDanDSub sub2() {
        List<LzZhiZeQingDanSub> qingdan = new ArrayList<LzZhiZeQingDanSub>();
        LzZhiZeQingDanSub lzZhiZeQingDan = new LzZhiZeQingDanSub();
        lzZhiZeQingDan.setI_id("57394");
        lzZhiZeQingDan.setVc_cataname("对外职责");
        qingdan.add(lzZhiZeQingDan);

        LzZhiZeQingDanSub lzZhiZeQingDan1 = new LzZhiZeQingDanSub();
        lzZhiZeQingDan1.setI_id("57395");
        lzZhiZeQingDan1.setVc_cataname("职责边界");
        qingdan.add(lzZhiZeQingDan1);


        LzZhiZeQingDanDSub subs = new LzZhiZeQingDanDSub();
        subs.setDeptName("兰州市档案局");
        subs.setQingdan(qingdan);
        return subs;
    }
}
