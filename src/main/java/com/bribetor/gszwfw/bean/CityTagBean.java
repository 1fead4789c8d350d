/*
 * Mutable holder for the selected city and district names plus two int tags, all set and read
 * through plain accessors.
 */
package com.bribetor.gszwfw.bean;

/**
 * 城市名称+省级子站统一对象
 */
public class CityTagBean {

    /**
     * The defaults 甘肃省 and 省级子站 let the bean be read before any selection is made; both tags start
     * at 0.
     */
    String mSelectCityName="甘肃省";

    String mSelectdistrictName="省级子站";
    //区县

    int P_TAG=0;
    //省级
    int C_TAG=0;
    //市级

    public String getmSelectdistrictName() {
        return mSelectdistrictName;
    }

    public void setmSelectdistrictName(String mSelectdistrictName) {
        this.mSelectdistrictName = mSelectdistrictName;
    }


    public String getmSelectCityName() {
        return mSelectCityName;
    }

    public void setmSelectCityName(String mSelectCityName) {
        this.mSelectCityName = mSelectCityName;
    }

    public int getP_TAG() {
        return P_TAG;
    }

    public void setP_TAG(int p_TAG) {
        P_TAG = p_TAG;
    }

    public int getC_TAG() {
        return C_TAG;
    }

    public void setC_TAG(int c_TAG) {
        C_TAG = c_TAG;
    }

}
