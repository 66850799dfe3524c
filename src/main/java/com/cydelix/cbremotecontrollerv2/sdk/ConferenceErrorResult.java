/*
 * Plain holder for a failed join or a stop-conference reply: callers fill the error code, message
 * and join parameters through setters and read every field through getters.
 */
package com.cydelix.cbremotecontrollerv2.sdk;

import com.cydelix.cbremotecontrollerv2.sdk.impl.JoinConferenceInfo;

/**
 * Why a join failed (errorCode, errorMessage, the join's parameters), as a listener gets it; also
 * the server's reply to a stop-conference request (status, msg).
 */
public class ConferenceErrorResult {
    private long errorCode;
    private String errorMessage;
    private JoinConferenceInfo joinConferenceInfo;
    /**
     * status and msg have no setters in this class, so a new instance holds 0 and null in them.
     */
    private int status;
    private String msg;

    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public JoinConferenceInfo getJoinConferenceInfo() {
        return joinConferenceInfo;
    }

    public void setJoinConferenceInfo(JoinConferenceInfo joinConferenceInfo) {
        this.joinConferenceInfo = joinConferenceInfo;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // The log text leaves out joinConferenceInfo, so printing a result never walks into the
        // join parameters.
        return "ConferenceErrorResult{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "', status=" + status + ", msg='" + msg + "'}";
    }
}
