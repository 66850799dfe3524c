/*
 * Serializable holder for a bind type code and a client id, exposed through plain getters and
 * setters.
 */
package com.cydelix.cbremotecontrollerv2.repository.preconference.bean;

import java.io.Serializable;

public class BoxBindInfo implements Serializable {

    /**
     * A plain int, so it reads 0 until set.
     */
    private int bindType;
    private String clientId;

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
