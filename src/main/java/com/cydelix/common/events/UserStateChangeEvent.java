/*
 * Single-type event for user state changes, with optional data given before the type and forwarded
 * type first to BaseEvent.
 */
package com.cydelix.common.events;

public class UserStateChangeEvent<T> extends BaseEvent<T> {
    public static final String STATE_CHANGE = "STATE_CHANGE";
    public UserStateChangeEvent(String type) {
        super(type);
    }
    public UserStateChangeEvent(T data, String type) {
        super(type, data);
    }
}
