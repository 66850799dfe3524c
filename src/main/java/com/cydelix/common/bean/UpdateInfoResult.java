package com.cydelix.common.bean;

import java.io.Serializable;

/**
 * Reply of the version check: status 1 when an update is offered, with its details in result.
 */
public class UpdateInfoResult implements Serializable {

    private int status;
    /**
     * No setters: both fields come only from the parsed reply.
     */
    private UpdateInfo result;

    public int getStatus() {
        return status;
    }

    public UpdateInfo getResult() {
        return result;
    }
}
