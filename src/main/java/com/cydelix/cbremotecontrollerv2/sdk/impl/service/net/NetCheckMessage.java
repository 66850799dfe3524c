/*
 * Immutable event set once through the constructor, holding whether a network is up and its
 * connection type; readers get the type through getNetConnectType.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.service.net;

/**
 * 网络状态变化事件：是否有网络和网络类型（QSNetUtils.getNetWorkConnectionType）
 */
public class NetCheckMessage {
    private boolean netConnected;
    private int netConnectType;

    public NetCheckMessage(boolean netConnected, int netConnectType) {
        this.netConnected = netConnected;
        this.netConnectType = netConnectType;
    }

    public int getNetConnectType() {
        return netConnectType;
    }
}
