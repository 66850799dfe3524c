/*
 * Holds the state of a joined conference as plain String and int properties with matching getters
 * and setters. Nothing here checks the values or links them to each other.
 */
package com.cydelix.common.bean.cmd2016;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Changing its
 * fields or non-private methods can stop earlier serialized instances from deserializing.
 */
public class JoinConfState implements Serializable {
    /**
     * ConferenceID and ConfId are separate fields with their own accessors, and setting one never
     * updates the other.
     */
    private String ConferenceID;
    private String UserID;
    private String CurConfTitle;
    private String AUV;
    private String ConfCode;
    private String msg;
    private String ConfId;
    private String UmsUserId;
    /**
     * ProductType is a primitive int, so it reads 0 until it is set.
     */
    private int ProductType;
    private String TagList;

    public String getConferenceID() {
        return ConferenceID;
    }

    public void setConferenceID(String conferenceID) {
        ConferenceID = conferenceID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getCurConfTitle() {
        return CurConfTitle;
    }

    public void setCurConfTitle(String curConfTitle) {
        CurConfTitle = curConfTitle;
    }

    public String getAUV() {
        return AUV;
    }

    public void setAUV(String AUV) {
        this.AUV = AUV;
    }

    public String getConfCode() {
        return ConfCode;
    }

    public void setConfCode(String confCode) {
        ConfCode = confCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getConfId() {
        return ConfId;
    }

    public void setConfId(String ConfId) {
        this.ConfId = ConfId;
    }

    public String getUmsUserId() {
        return UmsUserId;
    }

    public void setUmsUserId(String umsUserId) {
        UmsUserId = umsUserId;
    }

    public void setProductType(int productType) {
        ProductType = productType;
    }

    public int getProductType() {
        return ProductType;
    }

    public void setTagList(String tagList) {
        TagList = tagList;
    }

    public String getTagList() {
        return TagList;
    }

    /**
     * The text includes ConferenceID, UserID, CurConfTitle, AUV, ConfCode, msg and TagList.
     * ConfId, UmsUserId and ProductType do not appear in it.
     */
    @Override
    public String toString() {
        return "JoinConfState{" +
                "ConferenceID='" + ConferenceID + '\'' +
                ", UserID='" + UserID + '\'' +
                ", CurConfTitle='" + CurConfTitle + '\'' +
                ", AUV='" + AUV + '\'' +
                ", ConfCode='" + ConfCode + '\'' +
                ", msg='" + msg + '\'' +
                ", TagList='" + TagList + '\'' +
                '}';
    }
}
