/*
 * A generic, serializable holder for one command message: an integer command ID, an integer result
 * and a payload of any type. A new instance starts with a command ID of -1 and a result of 0 until
 * the full constructor or the setters replace them.
 */
package com.cydelix.common.websocket;

import java.io.Serializable;

public class WSDataRoot<T> implements Serializable {
    private int CommandID = -1;
    private int Rlt = 0;
    private T CommandData;

    public WSDataRoot() {
    }

    public WSDataRoot(int commandId, int rlt, T commandData) {
        CommandID = commandId;
        Rlt = rlt;
        CommandData = commandData;
    }

    public int getCommandID() {
        return CommandID;
    }

    public void setCommandID(int commandId) {
        CommandID = commandId;
    }

    public int getRlt() {
        return Rlt;
    }

    public void setRlt(int rlt) {
        Rlt = rlt;
    }

    public T getCommandData() {
        return CommandData;
    }

    public void setCommandData(T commandData) {
        CommandData = commandData;
    }
}
