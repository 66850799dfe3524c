/*
 * Event for clearing video or submitting a layout; the two-argument constructor takes data before
 * type and reorders them for BaseEvent.
 */
package com.cydelix.common.events;

public class ConferenceClearVideoEvent<T> extends BaseEvent<T> {
    public static final String CLEAR_VIDEO = "CLEAR_VIDEO";
    public static final String SUBMIT_LAYOUT = "SUBMIT_LAYOUT";

    public ConferenceClearVideoEvent(String type) {
        super(type);
    }

    public ConferenceClearVideoEvent(T data, String type) {
        super(type, data);
    }
}
