/*
 * Attendee-list or video-list change event, built from a type alone or from data plus type, which
 * BaseEvent receives type first.
 */
package com.cydelix.common.events;

public class AttendeeListChangeEvent<T> extends BaseEvent<T> {
    public static final String ATTENDEE_LIST_CHANGE = "ATTENDEE_LIST_CHANGE";
    public static final String VIDEO_CHANGE_LIST_CHANGE = "VIDEO_CHANGE_LIST_CHANGE";

    public AttendeeListChangeEvent(String type){
        super(type);
    }
    public AttendeeListChangeEvent(T data, String type){
        super(type,data);
    }
}
