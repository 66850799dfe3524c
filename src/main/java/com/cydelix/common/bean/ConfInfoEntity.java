/*
 * Holds one conference entry. The constructor fills every field. Name, box id and pcode have no
 * setters, so they can only be read afterwards. Exit status, title, user id and product type stay
 * writable through setters. A null or empty name, box id or pcode keeps its empty-string default,
 * so those three getters never return null.
 */
package com.cydelix.common.bean;

import android.text.TextUtils;

public class ConfInfoEntity {

    private String mName = "";
    private String mBoxId = "";
    private String mPcode = "";
    private long mConferenceId;
    private String confTitle;
    private boolean exitStatus;
    private int productType = 1;
    private int userId;

    /**
     * Only name, boxId and pcode fall back to ""; title is stored as given, so getConfTitle can
     * return null. productType replaces its field default of 1 with whatever is passed, 0
     * included.
     */
    public ConfInfoEntity(boolean exitStatus, String name, String boxId, String pcode, long conferenceId, String title, int userId, int productType) {
        if (!TextUtils.isEmpty(name)) {
            mName = name;
        }

        if (!TextUtils.isEmpty(boxId)) {
            mBoxId = boxId;
        }

        if (!TextUtils.isEmpty(pcode)) {
            mPcode = pcode;
        }

        mConferenceId = conferenceId;

        this.exitStatus = exitStatus;
        confTitle = title;
        this.userId = userId;
        this.productType = productType;
    }

    public long getConferenceId() {
        return mConferenceId;
    }

    public String getBoxId() {
        return mBoxId;
    }

    public String getName() {
        return mName;
    }

    public String getPcode() {
        return mPcode;
    }

    public boolean getExitStatus() {
        return exitStatus;
    }

    public void setExitStatus(boolean exitStatus) {
        this.exitStatus = exitStatus;
    }

    public String getConfTitle() {
        return confTitle;
    }

    public void setConfTitle(String confTitle) {
        this.confTitle = confTitle;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
