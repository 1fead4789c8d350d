/*
 * Holds one work item in one of two uses. The three upper-case fields carry a hot item as the
 * server names it, and getData turns the server's rows into beans of that kind. index, icon and
 * desc describe a grid tile instead, with icon a drawable resource id.
 */
package com.bribetor.gszwfw.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 办事事项：热门事项(HOTWORKNAME/WORKTYPE/WORKVALUE)，或宫格中的一项(index/icon/desc)
 */
public class MyWorkBean {

    public String HOTWORKNAME;
    public String WORKTYPE;
    public String WORKVALUE;

    private int index;
    private int icon;
    private String desc;

    /**
     * One bean per row of the server's list, with the same keys; null gives an empty list.
     */
    public List<MyWorkBean> getData(List<Map<String, String>> datas) {
        List<MyWorkBean> list = new ArrayList<MyWorkBean>();
        if (datas == null) {
            return list;
        }
        for (Map<String, String> row : datas) {
            MyWorkBean bean = new MyWorkBean();
            // A row without one of these keys leaves that field null; other keys in the row are
            // ignored.
            bean.HOTWORKNAME = row.get("HOTWORKNAME");
            bean.WORKTYPE = row.get("WORKTYPE");
            bean.WORKVALUE = row.get("WORKVALUE");
            list.add(bean);
        }
        return list;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
