/*
 * Admin meeting event tagged by one of two type strings; the constructor takes data first and
 * passes type first to BaseEvent.
 */
package com.cydelix.common.events;

public class AdminEvent<T> extends BaseEvent<T> {
    public static final String ADMIN_CONTROL_MEETING_CHANGE = "ADMIN_CONTROL_MEETING";
    public static final String ADMIN_CONTROL_MEETING_REFRESH_UI = "ADMIN_CONTROL_MEETING_REFRESH_UI";

    public AdminEvent(T data, String type) {
        super(type, data);
    }
}
