/*
 * Holds the parameters for joining a conference: a name, box id, pcode, conference id and user UMS
 * id. The constructor keeps a string field at its default whenever the argument is null or empty.
 * The setters store any value they are given, including null. clone returns an instance of the
 * same class whose five fields equal this one's.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl;

import android.text.TextUtils;

public class JoinConferenceInfo implements Cloneable {
    private String mName = "";
    private String mBoxId = "";
    private String mPcode = "";
    private long mConferenceId = 0;
    private long mUserUMSID = 0;

    /**
     * Only non-empty strings replace the defaults. For example, new JoinConferenceInfo(null, "B1",
     * "", 5, 7) sets only the box id to "B1" among the strings, and sets the ids to 5 and 7.
     */
    public JoinConferenceInfo(String name, String boxId, String pcode, long conferenceId, long userUMSId) {
        if (!TextUtils.isEmpty(name)) {
            this.mName = name;
        }

        if (!TextUtils.isEmpty(boxId)) {
            this.mBoxId = boxId;
        }

        if (!TextUtils.isEmpty(pcode)) {
            this.mPcode = pcode;
        }

        this.mConferenceId = conferenceId;
        this.mUserUMSID = userUMSId;
    }

    public long getConferenceId() {
        return mConferenceId;
    }

    public void setConferenceId(long mConferenceId) {
        this.mConferenceId = mConferenceId;
    }

    public String getBoxId() {
        return mBoxId;
    }

    public void setBoxId(String mBoxId) {
        this.mBoxId = mBoxId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getPcode() {
        return mPcode;
    }

    public void setPcode(String mPcode) {
        this.mPcode = mPcode;
    }

    public long getUserUMSID() {
        return mUserUMSID;
    }

    public void setUserUMSID(long mUserUMSID) {
        this.mUserUMSID = mUserUMSID;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone already copies every field; the setter calls below then assign the same
        // values again from this instance.
        JoinConferenceInfo copy = (JoinConferenceInfo) super.clone();
        if (copy != null) {
            copy.setBoxId(getBoxId());
            copy.setName(getName());
            copy.setConferenceId(getConferenceId());
            copy.setPcode(getPcode());
            copy.setUserUMSID(getUserUMSID());
        }
        return copy;
    }
}
