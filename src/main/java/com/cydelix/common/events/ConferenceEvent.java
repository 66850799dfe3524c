/*
 * Conference event keyed by enter-result, connection-status and reconnection-success type strings;
 * constructors take type first and set the inherited type and data fields directly rather than
 * passing them to a BaseEvent constructor.
 */
package com.cydelix.common.events;

public class ConferenceEvent<T> extends BaseEvent<T> {

    public static final String onEnterConferenceCommandRlt = "onEnterConferenceCommandRlt";
    public static final String onConnectStatusNotify = "onConnectStatusNotify";
    public static final String onReconnectionConferenceSuccess = "onReconnectionConferenceSuccess";

    public ConferenceEvent(String type) {
        this.type = type;
    }

    public ConferenceEvent(String type, T data) {
        this.type = type;
        this.data = data;
    }

}
