/*
 * Event for preview info, page-turn info or attendee-state changes, built from a type alone or
 * from data plus type, which BaseEvent receives type first.
 */
package com.cydelix.common.events;

public class PreviewInfoListEvent<T> extends BaseEvent<T> {
    public static final String PREVIEW_INFO = "PREVIEW_INFO";
    public static final String TURNPAGE_INFO = "TURNPAGE_INFO";
    public static final String ATTENDEESTATE_CHANGE = "ATTENDEESTATE_CHANGE";

    public PreviewInfoListEvent(String type){
        super(type);
    }
    public PreviewInfoListEvent(T data, String type){
        super(type,data);
    }
}
