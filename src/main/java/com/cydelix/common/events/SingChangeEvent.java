/*
 * Sing-mode or sing-user change event; the data constructor takes data then type and passes them
 * to BaseEvent reversed.
 */
package com.cydelix.common.events;

public class SingChangeEvent<T> extends BaseEvent<T> {
    public static final String SING_MODE_CHANGE = "SING_MODE_CHANGE";
    public static final String SING_USER_CHANGE = "SING_USER_CHANGE";

    public SingChangeEvent(String type) {
        super(type);
    }

    public SingChangeEvent(T data, String type) {
        super(type, data);
    }
}
