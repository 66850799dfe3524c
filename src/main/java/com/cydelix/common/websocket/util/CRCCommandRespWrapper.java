/*
 * A generic response envelope whose fields are written and read under the JSON keys DeviceId,
 * CommandID, Rlt and CommandData. Callers build it with a command ID, result and payload, then
 * serialize it.
 */
package com.cydelix.common.websocket.util;

import com.google.gson.annotations.SerializedName;

public final class CRCCommandRespWrapper<T> {
    /**
     * No constructor or setter assigns this, so it stays null on locally built instances.
     */
    @SerializedName("DeviceId")
    private String m_sDeviceId;
    @SerializedName("CommandID")
    private int m_iCommandID = 0;
    /**
     * The default of 1 is always overwritten, because the only constructor sets the result.
     */
    @SerializedName("Rlt")
    private long m_lResult = 1;
    @SerializedName("CommandData")
    private T m_clCommandData = null;

    public CRCCommandRespWrapper(int iCommand, long lResult, T clData) {
        this.setCommandID(iCommand);
        this.setResult(lResult);
        this.setCommandData(clData);
    }

    public final int getCommandID() {
        return this.m_iCommandID;
    }

    public final void setCommandID(int iCommand) {
        this.m_iCommandID = iCommand;
    }

    public final long getResult() {
        return this.m_lResult;
    }

    public final void setResult(long lRlt) {
        this.m_lResult = lRlt;
    }

    public final T getCommandData() {
        return this.m_clCommandData;
    }

    public final void setCommandData(T clData) {
        this.m_clCommandData = clData;
    }
}
