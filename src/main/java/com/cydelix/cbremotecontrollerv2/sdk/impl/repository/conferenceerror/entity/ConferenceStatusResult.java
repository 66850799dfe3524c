package com.cydelix.cbremotecontrollerv2.sdk.impl.repository.conferenceerror.entity;

/**
 * The server's reply to a conference-status request: status (0 when it went through), msg, and the
 * result (the conference's status).
 */
public class ConferenceStatusResult<T> {
    /**
     * There are no setters; the values come only as received.
     */
    private int status;
    private String msg;
    private T result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        // result is printed with its own toString.
        return "ConferenceStatusResult{status=" + status + ", msg='" + msg + "', result=" + result + "}";
    }
}
