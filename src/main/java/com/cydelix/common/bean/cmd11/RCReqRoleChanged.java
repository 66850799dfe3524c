package com.cydelix.common.bean.cmd11;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Command 11: gives a conference user a role (1 chair, 2 speaker, 3 attendee, 16 virtual).
 */
public class RCReqRoleChanged implements Serializable {

    /**
     * Gson writes this as "UserID", not "userId"; renaming the field does not change the JSON.
     */
    @SerializedName("UserID")
    private long userId;

    @SerializedName("RoleType")
    private long roleType;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setRoleType(long roleType) {
        this.roleType = roleType;
    }
}
