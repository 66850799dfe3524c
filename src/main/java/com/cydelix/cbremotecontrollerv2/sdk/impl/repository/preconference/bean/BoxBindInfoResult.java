package com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.bean;

/**
 * The server's reply to a bind, unbind or bind-check request: code (0 when it went through), msg,
 * and the box's bind state.
 */
public class BoxBindInfoResult {
    /**
     * Success is reported in code, not status. Compare it with 0.
     */
    private int code;
    private String msg;
    private BoxBindInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public BoxBindInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BoxBindInfoResult{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
