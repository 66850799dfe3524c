package com.cydelix.common.bean.ptz;

import java.io.Serializable;

/**
 * A camera of the box by its index: sent with command 23 to share it or stop sharing, and received
 * with 2004 when a camera is plugged in or out.
 */
public class RCMoudlCamera implements Serializable {

    private int index;
    private boolean shared;
    /**
     * Only read, never set here: it is filled from the 2004 message, while index and shared go out
     * with command 23.
     */
    private boolean plugin;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isPlugin() {
        return plugin;
    }
}
