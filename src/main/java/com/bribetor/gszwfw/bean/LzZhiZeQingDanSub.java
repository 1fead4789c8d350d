/*
 * Serializable pair of an i_id and a vc_cataname, used as one duty-list entry in LzZhiZeQingDan;
 * both fields stay null until set.
 */
package com.bribetor.gszwfw.bean;

import java.io.Serializable;

public class LzZhiZeQingDanSub implements Serializable {
    private String i_id;
    private String vc_cataname;

    public String getI_id() {
        return i_id;
    }

    public void setI_id(String i_id) {
        this.i_id = i_id;
    }

    public String getVc_cataname() {
        return vc_cataname;
    }

    public void setVc_cataname(String vc_cataname) {
        this.vc_cataname = vc_cataname;
    }
}
