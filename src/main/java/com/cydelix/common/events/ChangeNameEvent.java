/*
 * Name-change event with type CHANGE_NAME and optional data, given before the type in the
 * two-argument constructor.
 */
package com.cydelix.common.events;

public class ChangeNameEvent<T> extends BaseEvent<T> {
    public static final String CHANGE_NAME = "CHANGE_NAME";

    public ChangeNameEvent(String type){
        super(type);
    }
    public ChangeNameEvent(T data, String type){
        super(type,data);
    }
}
