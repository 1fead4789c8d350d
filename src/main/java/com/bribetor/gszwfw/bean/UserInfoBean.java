/*
 * Holds the cached data of the logged-in user. Its defaults are empty strings, type "1" and both
 * flags false, so a new bean reads as a personal user who is not logged in. LoginLogic.saveUser
 * fills it from the login answer before CacheUtils stores it.
 */
package com.bribetor.gszwfw.bean;

/**
 * 登录用户的缓存信息，由CacheUtils逐项存入userinfobean
 */
public class UserInfoBean {

    /**
     * LoginLogic sets both mUserId and mUserName to the account name.
     */
    String mUserId = "";
    String mUserName = "";
    String name = "";
    /**
     * "1" personal, "2" legal person.
     */
    String mUserType = "1";
    /**
     * Defaults to false, and login leaves it as the cached bean had it.
     */
    boolean mRemeberPassword;
    /**
     * True while logged in.
     */
    boolean mIsLoading;
    /**
     * Set once the real-name check has passed.
     */
    public boolean ifIdCard;
    /**
     * businessCode and businessName are set only for legal-person logins; a personal login keeps
     * whatever the cached bean held.
     */
    String businessCode = "";
    String businessName = "";
    /**
     * For a legal person this holds the charge person's ID number.
     */
    String idCard = "";
    /**
     * The token from the login answer, also copied into the user row as its access token.
     */
    String token = "";

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getmUserType() {
        return mUserType;
    }

    public void setmUserType(String mUserType) {
        this.mUserType = mUserType;
    }

    public boolean ismRemeberPassword() {
        return mRemeberPassword;
    }

    public void setmRemeberPassword(boolean mRemeberPassword) {
        this.mRemeberPassword = mRemeberPassword;
    }

    public boolean ismIsLoading() {
        return mIsLoading;
    }

    public void setmIsLoading(boolean mIsLoading) {
        this.mIsLoading = mIsLoading;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
