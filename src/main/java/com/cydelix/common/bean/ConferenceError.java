package com.cydelix.common.bean;

import java.io.Serializable;

/**
 * Request body of the stop-conference call: which user's earlier conference (by its temporary id
 * and join code) the server is to stop before the user joins again.
 */
public class ConferenceError implements Serializable {

    private int userId;
    /**
     * Write-only here; it reaches the server only in the object's serialized form.
     */
    private String tempConferenceId;
    private String pcode;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTempConferenceId(String tempConferenceId) {
        this.tempConferenceId = tempConferenceId;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
