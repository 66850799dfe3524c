/*
 * Connection status codes as long constants numbered 0 through 7, with static predicates that test
 * a status value against them. The predicates compare with ==, so only the exact constant values
 * match.
 */
package com.cydelix.common.websocket.util;

public final class CConnectStatusCode {

    public static final long CSC_CONNECTED = 0x0000000000000000L;
    public static final long CSC_DISCONNECTED_LOCAL_ERROR = 0x0000000000000001L;
    public static final long CSC_DISCONNECTED_REMOTE_ERROR = 0x0000000000000002L;
    public static final long CSC_RECONNECTTING = 0x0000000000000003L;
    public static final long CSC_BINDED = 0x0000000000000004L;
    public static final long CSC_UNBINDED = 0x0000000000000005L;
    public static final long CSC_KICKOUTED = 0x0000000000000006L;
    public static final long CSC_HADUSER = 0x0000000000000007L;

    /**
     * Only CONNECTED (0) and BINDED (4) count as normal; RECONNECTTING, KICKOUTED, HADUSER and any
     * unknown value all count as abnormal.
     */
    public static final boolean isNormalStatus(long lStatus) {
        return ((CConnectStatusCode.CSC_CONNECTED == lStatus) ||
                (CConnectStatusCode.CSC_BINDED == lStatus));
    }

    public static final boolean isAbnormalStatus(long lStatus) {
        return !CConnectStatusCode.isNormalStatus(lStatus);
    }

    /**
     * Returns true only when the status is RECONNECTTING.
     */
    public static final boolean isReconnecting(long lStatus) {
        return (CConnectStatusCode.CSC_RECONNECTTING == lStatus);
    }

    public static final boolean isBinded(long lStatus) {
        return (CConnectStatusCode.CSC_BINDED == lStatus);
    }

    public static final boolean isUnBinded(long lStatus) {
        // True for every value except BINDED, not just UNBINDED; for example CONNECTED (0) and
        // RECONNECTTING (3) also return true.
        return CConnectStatusCode.CSC_BINDED != lStatus;
    }

    public static final boolean isKickouted(long lStatus) {
        return CConnectStatusCode.CSC_KICKOUTED == lStatus;
    }

    public static final boolean isHadUser(long lStatus) {
        return CConnectStatusCode.CSC_HADUSER == lStatus;
    }
}
