/*
 * Pairs an RCModelUser with a connection flag. The no-arg constructor leaves user null and onLine
 * false until the setters run.
 */
package com.cydelix.common.bean.cmd2022;

import com.cydelix.common.bean.user.RCModelUser;

import java.io.Serializable;

public class RCModelUserConnectState implements Serializable {

    private RCModelUser user;
    private boolean onLine;

    public RCModelUserConnectState() {
    }


    /**
     * The user reference is stored as given, and null is accepted.
     */
    public RCModelUserConnectState(RCModelUser user, boolean onLine) {
        this.user = user;
        this.onLine = onLine;
    }

    public RCModelUser getUser() {
        return user;
    }

    public void setUser(RCModelUser user) {
        this.user = user;
    }

    public boolean getOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }
}
