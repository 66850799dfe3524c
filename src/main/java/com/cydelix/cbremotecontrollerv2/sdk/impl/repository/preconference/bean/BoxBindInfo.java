/*
 * Holds one box binding record as a serializable pair: an integer bind type and a client id
 * string, each read and written through a plain getter and setter.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.bean;

import java.io.Serializable;

public class BoxBindInfo implements Serializable{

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
