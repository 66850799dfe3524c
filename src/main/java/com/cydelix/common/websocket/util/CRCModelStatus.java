/*
 * Seven long constants, 0 through 6, naming the states of the remote-control model; the class has
 * no behavior.
 */
package com.cydelix.common.websocket.util;

public final class CRCModelStatus {
    public static final long RCMS_NON_INIT = 0x0000000000000000L;
    public static final long RCMS_INITED = 0x0000000000000001L;
    public static final long RCMS_STARTED = 0x0000000000000002L;
    public static final long RCMS_CONNECTED = 0x0000000000000003L;
    public static final long RCMS_BINDED = 0x0000000000000004L;
    public static final long RCMS_ENTERED = 0x0000000000000005L;
    public static final long RCMS_DATAREADY = 0x0000000000000006L;
}
