/*
 * Connection-related event whose type is one of the status strings below, optionally with data.
 * The constants fall into binding status, socket lifecycle, network reachability, HTTP outcomes
 * and four further connection statuses. Constructors take data before type and forward type first
 * to BaseEvent.
 */
package com.cydelix.common.events;

public class WebSocketEvent<T> extends BaseEvent<T> {

    public static final String STATUS_BIND = "STATUS_BIND";
    public static final String STATUS_UNBIND = "STATUS_UNBIND";
    public static final String STATUS_BIND_QUIT = "STATUS_BIND_QUIT";

    public static final String CONNECTION_FAILURE = "CONNECTION_FAILURE";
    public static final String CONNECTION_OPEN = "CONNECTION_OPEN";
    public static final String CONNECTION_CLOSING = "CONNECTION_CLOSING";
    public static final String CONNECTION_CLOSED = "CONNECTION_CLOSED";

    public static final String NET_CONNECT = "NET_CONNECT";
    public static final String NET_DISCONNECT = "NET_DISCONNECT";

    /**
     * Three separate HTTP outcomes; each value is just its name, so a listener must compare
     * against the exact constant it handles.
     */
    public static final String HTTP_FAILURE = "HTTP_FAILURE";
    public static final String HTTP_EXCEPTION = "HTTP_EXCEPTION";
    public static final String HTTP_ERROR = "HTTP_ERROR";

    public static final String STATUS_UNAUTHORIZED = "STATUS_UNAUTHORIZED";
    public static final String CONNECT_BOX_UNBIND = "CONNECT_BOX_UNBIND";
    public static final String CONNECT_KICKOUT = "CONNECT_KICKOUT";
    public static final String CONNECT_MULTI_CONTROL = "CONNECT_MULTI_CONTROL";


    public WebSocketEvent(String type) {
        super(type);
    }

    public WebSocketEvent(T data, String type) {
        super(type, data);
    }

}
