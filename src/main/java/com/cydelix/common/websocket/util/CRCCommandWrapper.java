/*
 * A generic outgoing command envelope serialized under the JSON keys CommandID, CommandData and
 * DeviceId. The device ID is filled automatically when the wrapper is created.
 */
package com.cydelix.common.websocket.util;

import com.google.gson.annotations.SerializedName;
import com.cydelix.common.utils.ContextHolder;
import com.cydelix.common.utils.DeviceUtils;

public final class CRCCommandWrapper<CommandDataType> {
    @SerializedName("CommandID")
    private int m_iCommandID = 0;
    @SerializedName("CommandData")
    private CommandDataType m_clCommandData = null;
    /**
     * Evaluated on every construction from the application context, so ContextHolder must already
     * hold a context before any wrapper is created.
     */
    @SerializedName("DeviceId")
    private String m_sDeviceId = DeviceUtils.getDeviceId(ContextHolder.getContext()) +",Android遥控器";
    public CRCCommandWrapper(int iCmdID, CommandDataType clCmdData) {
        this.setCommandID(iCmdID);
        this.setCommandData(clCmdData);
    }

    public final int getCommandID() {
        return this.m_iCommandID;
    }

    public final void setCommandID(int iCmdID) {
        this.m_iCommandID = iCmdID;
    }

    public final CommandDataType getCommandData() {
        return this.m_clCommandData;
    }

    public final void setCommandData(CommandDataType clData) {
        this.m_clCommandData = clData;
    }
}
