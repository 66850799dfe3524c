package com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.confinfopop;

/**
 * The conference service's reply with a meeting's information: status (0 when it went through),
 * msg, and the meeting (Result).
 */
public class ConfInfoPopData {
    /**
     * With no setters these come only from parsing the reply; an unfilled instance has status 0
     * and null msg and result.
     */
    private int status;
    private String msg;
    private Result result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }
}
