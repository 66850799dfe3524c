package com.cydelix.common.bean.cmd26;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Command 26: turns the preview page by hand, 1 to the next page, 2 to the previous one.
 */
public class RCReqManualTurnPage implements Serializable {

    /**
     * Only 1 or 2 per the class note; sent as "Action" whatever the field is named.
     */
    @SerializedName("Action")
    private int action;

    public void setAction(int action) {
        this.action = action;
    }
}
